/*
 * Drives MainActivity under Robolectric against a two-poem JSON file and the real Room favorites
 * table. setUp points the database client at the file and empties favorites, and tearDown restores
 * the earlier property. The lists fill from posted callbacks and background work, so each test
 * polls the main looper with runUntil before it checks rows, visibility and the intent that a
 * clicked row starts.
 */
package com.taltevik.lovepoems.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.taltevik.lovepoems.R;
import com.taltevik.lovepoems.database.AppDatabase;
import com.taltevik.lovepoems.database.Favorites;
import com.taltevik.lovepoems.database.FavoritesDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String sampleDatabase;
    private FavoritesDao dao;

    @Before
    public void setUp() throws Exception {
        // The children a and b sort with a before b, which lets the first test check that the list
        // shows the last child on top.
        File database = folder.newFile("poems.json");
        Files.write(database.toPath(), ("{\"Love Poems\": {\"Poems\": {"
                + "\"a\": {\"key\": \"a\", \"title\": \"First\", \"poem\": \"First lines\", \"poet\": \"Ann\"},"
                + "\"b\": {\"key\": \"b\", \"title\": \"Second\", \"poem\": \"Second lines\", \"poet\": \"Ben\"}"
                + "}}}").getBytes(StandardCharsets.UTF_8));
        // setProperty returns the earlier value, which is kept so tearDown can put it back.
        sampleDatabase = System.setProperty(FirebaseDatabase.FILE_PROPERTY, database.getPath());
        dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).favoritesDao();
        // Favorites persist in the shared Room instance across tests, so each test starts with an
        // empty table.
        dao.deleteAll();
    }

    @After
    public void tearDown() {
        // The property is cleared rather than set to null, because System.setProperty rejects a
        // null value.
        if (sampleDatabase == null) {
            System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        } else {
            System.setProperty(FirebaseDatabase.FILE_PROPERTY, sampleDatabase);
        }
    }

    // Runs the main looper until the condition holds: the favorites arrive from a background task.
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most ten seconds, sleeping 10 ms between idles so background work can post
        // to the looper. The final assert fails with "timed out" if the condition never held.
        long end = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        assertTrue("timed out", condition.getAsBoolean());
    }

    // The rows of a list, top of the screen first.
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // A child's index need not match its layout position, so sorting by top gives the order on
        // screen.
        rows.sort(Comparator.comparingInt(View::getTop));
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.poemTitle)).getText().toString();
    }

    private static void assertOpens(MainActivity activity, View row, String title, String poem, String poet, String postKey) {
        // The click must start PoemContentActivy with the four extras that activity reads.
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoemContentActivy.class.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("title"));
        assertEquals(poem, started.getStringExtra("poem"));
        assertEquals(poet, started.getStringExtra("poet"));
        assertEquals(postKey, started.getStringExtra("post_key"));
    }

    @Test
    public void poemListShowsTheTitlesLastChildOnTopAndOpensAPoem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View allPoems = activity.findViewById(R.id.all_poems_container);
        RecyclerView list = allPoems.findViewById(R.id.poems_recylerview);
        runUntil(() -> list.getChildCount() == 2);

        // The progress bar is hidden once the poems have arrived.
        assertEquals(View.GONE, allPoems.findViewById(R.id.pb).getVisibility());
        List<View> rows = rows(list);
        // Key b sorts after a, yet Second is on top, so the list shows the last child first.
        assertEquals(Arrays.asList("Second", "First"), Arrays.asList(title(rows.get(0)), title(rows.get(1))));
        assertOpens(activity, rows.get(0), "Second", "Second lines", "Ben", "b");
    }

    @Test
    public void favoritesShowTheMessageWhenEmptyAndASavedPoemAfterResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View favoritesScreen = activity.findViewById(R.id.favorites_container);
        TextView message = favoritesScreen.findViewById(R.id.tv);
        // With no favorites stored, the empty message shows.
        runUntil(() -> message.getVisibility() == View.VISIBLE);
        LifecycleRegistry favoritesView = (LifecycleRegistry) activity.getSupportFragmentManager()
                .findFragmentById(R.id.favorites_container).getViewLifecycleOwner().getLifecycle();
        // This count is taken before the resume and compared after it, to check that resuming adds
        // no observer to the fragment's view lifecycle.
        int observers = favoritesView.getObserverCount();

        Favorites favorite = new Favorites();
        favorite.postKey = "b";
        favorite.title = "Second";
        favorite.poem = "Second lines";
        favorite.poet = "Ben";
        dao.insert(favorite);
        // The row is inserted straight through the DAO, and the pause and resume is what makes the
        // favorites screen show it.
        controller.pause().resume();
        RecyclerView list = favoritesScreen.findViewById(R.id.fav_recylerview);
        runUntil(() -> list.getChildCount() == 1);

        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.GONE, favoritesScreen.findViewById(R.id.image).getVisibility());
        assertEquals(observers, favoritesView.getObserverCount());
        assertEquals("Second", title(list.getChildAt(0)));
        assertOpens(activity, list.getChildAt(0), "Second", "Second lines", "Ben", "b");

        dao.deleteById("b");
        controller.pause().resume();
        // After the only favorite is deleted, a resume brings the message back and leaves the list
        // empty.
        runUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void poemsArrivingAfterTheScreenIsClosedAreDropped() {
        // The activity is destroyed before the looper runs, so any posted poem data arrives after
        // the screen is gone. The test passes when idling then throws nothing.
        Robolectric.buildActivity(MainActivity.class).create().start().stop().destroy();

        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecreatedActivityKeepsOneOfEachFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate hands a saved state to onCreate, so no fragments are added again and only the
        // two restored ones remain.
        controller.recreate();

        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
