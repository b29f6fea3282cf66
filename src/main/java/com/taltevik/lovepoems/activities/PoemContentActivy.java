/*
 * Reads the four extras into fields, shows title, poem and poet, and ties the favorite button to
 * the Room FavoritesDao keyed by the post key. Each press looks the key up, inserts a Favorites
 * row built from the fields when it is absent or deletes by key when present, then reads the row
 * again to set the label. The label therefore follows what is stored, not a flag kept in the
 * activity.
 */
package com.taltevik.lovepoems.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.taltevik.lovepoems.R;
import com.taltevik.lovepoems.database.AppDatabase;
import com.taltevik.lovepoems.database.Favorites;
import com.taltevik.lovepoems.database.FavoritesDao;

/**
 * Shows one poem from the extras title, poem, poet and post_key that both adapters send. Its
 * button saves the poem to favorites, or removes it when it is saved already.
 */
public class PoemContentActivy extends Activity {

    private String title;
    private String poem;
    private String poet;
    /**
     * The key used for every lookup, insert and delete on the favorites table.
     */
    private String postKey;
    private Button favoriteButton;
    private FavoritesDao favoritesDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_content);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        poem = intent.getStringExtra("poem");
        poet = intent.getStringExtra("poet");
        postKey = intent.getStringExtra("post_key");

        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.poem)).setText(poem);
        ((TextView) findViewById(R.id.poet)).setText(poet);

        // The DAO and the button must both be set before showFavoriteState runs, since it uses
        // both.
        favoritesDao = AppDatabase.getInstance(this).favoritesDao();
        favoriteButton = findViewById(R.id.favorite_button);
        favoriteButton.setOnClickListener(view -> toggleFavorite());
        showFavoriteState();
    }

    private void toggleFavorite() {
        // A null row means the poem is not saved yet, so this press adds it.
        if (favoritesDao.selectById(postKey) == null) {
            Favorites favorites = new Favorites();
            favorites.postKey = postKey;
            favorites.title = title;
            favorites.poem = poem;
            favorites.poet = poet;
            favoritesDao.insert(favorites);
        } else {
            favoritesDao.deleteById(postKey);
        }
        showFavoriteState();
    }

    // The label says what the next press will do.
    private void showFavoriteState() {
        favoriteButton.setText(favoritesDao.selectById(postKey) == null
                ? R.string.add_to_favorites : R.string.remove_from_favorites);
    }
}
