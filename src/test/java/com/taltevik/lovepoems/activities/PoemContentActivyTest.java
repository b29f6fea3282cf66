/*
 * Opens PoemContentActivy with all four extras and checks the three text views and the button
 * label. It then presses the button twice against the real Room DAO. The first press must store
 * the poem under its post key and switch the label to remove. The second press must delete the row
 * and switch the label back.
 */
package com.taltevik.lovepoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.taltevik.lovepoems.R;
import com.taltevik.lovepoems.database.AppDatabase;
import com.taltevik.lovepoems.database.Favorites;
import com.taltevik.lovepoems.database.FavoritesDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoemContentActivyTest {

    @Test
    public void showsTheExtrasAndTheButtonSavesThenRemovesTheFavorite() {
        FavoritesDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).favoritesDao();
        // Clears rows left by earlier tests, so the first press inserts rather than deletes.
        dao.deleteAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoemContentActivy.class)
                .putExtra("title", "A Red, Red Rose")
                .putExtra("poem", "O my Luve is like a red, red rose")
                .putExtra("poet", "Robert Burns")
                .putExtra("post_key", "poem1");
        // setup runs the lifecycle through resume, so the views and the initial label are in place
        // before the asserts.
        PoemContentActivy activity = Robolectric.buildActivity(PoemContentActivy.class, intent).setup().get();

        assertEquals("A Red, Red Rose", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("O my Luve is like a red, red rose", ((TextView) activity.findViewById(R.id.poem)).getText().toString());
        assertEquals("Robert Burns", ((TextView) activity.findViewById(R.id.poet)).getText().toString());
        Button button = activity.findViewById(R.id.favorite_button);
        assertEquals(activity.getString(R.string.add_to_favorites), button.getText().toString());

        button.performClick();
        // Reads straight from the DAO to show that the press stored the row, not just that the
        // label changed.
        Favorites saved = dao.selectById("poem1");
        assertEquals("A Red, Red Rose", saved.title);
        assertEquals("O my Luve is like a red, red rose", saved.poem);
        assertEquals("Robert Burns", saved.poet);
        assertEquals(activity.getString(R.string.remove_from_favorites), button.getText().toString());

        button.performClick();
        // A null lookup shows the second press deleted the row.
        assertNull(dao.selectById("poem1"));
        assertEquals(activity.getString(R.string.add_to_favorites), button.getText().toString());
    }
}
