package com.taltevik.lovepoems.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.taltevik.lovepoems.R;
import com.taltevik.lovepoems.fragments.AllPoemsFrag;
import com.taltevik.lovepoems.fragments.FavoritePoemsFrag;

/**
 * The launcher screen: all poems above, favorites below.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A re-created activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.all_poems_container, new AllPoemsFrag())
                    .add(R.id.favorites_container, new FavoritePoemsFrag())
                    .commit();
        }
    }
}
