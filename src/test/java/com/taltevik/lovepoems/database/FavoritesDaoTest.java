/*
 * Exercises the Room FavoritesDao against the shared database, which is emptied before each test.
 * The cases fix the conflict rules: a single insert replaces a row with the same key, while
 * insertAll aborts and rolls back the whole batch. update and deleteById return the number of rows
 * they affected, which is 0 when the key is absent.
 */
package com.taltevik.lovepoems.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDaoTest {

    private FavoritesDao dao;

    /**
     * Poem and poet are derived from the title, so a test can tell which insert's row was kept.
     */
    static Favorites favorite(String postKey, String title) {
        Favorites favorites = new Favorites();
        favorites.postKey = postKey;
        favorites.title = title;
        favorites.poem = "poem of " + title;
        favorites.poet = "poet of " + title;
        return favorites;
    }

    @Before
    public void setUp() {
        dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).favoritesDao();
        dao.deleteAll();
    }

    @Test
    public void insertReplacesTheRowWithTheSameKey() {
        dao.insert(favorite("k1", "First"));
        // Same key, so this insert replaces the first row and does not add a second one.
        dao.insert(favorite("k1", "Second"));

        assertEquals(1, dao.count());
        Favorites stored = dao.selectById("k1");
        assertEquals("Second", stored.title);
        assertEquals("poem of Second", stored.poem);
        assertEquals("poet of Second", stored.poet);
        assertNull(dao.selectById("absent"));
    }

    @Test
    public void insertAllRollsBackTheWholeBatchOnADuplicateKey() {
        dao.insert(favorite("k2", "Kept"));
        try {
            // k1 is new but k2 already exists, so the batch throws and k1 is rolled back with it.
            dao.insertAll(Arrays.asList(favorite("k1", "New"), favorite("k2", "Duplicate")));
            fail("a duplicate key must abort the batch");
        } catch (SQLiteConstraintException expected) {
        }
        assertEquals(1, dao.count());
        assertNull(dao.selectById("k1"));
        assertEquals("Kept", dao.selectById("k2").title);

        // With no clash both rows go in, and insertAll returns one entry per row.
        assertEquals(2, dao.insertAll(Arrays.asList(favorite("k1", "A"), favorite("k3", "B"))).length);
        assertEquals(3, dao.count());
    }

    @Test
    public void updateDeleteByIdAndDeleteAll() {
        // Updating a key that is not stored changes nothing and returns 0.
        assertEquals(0, dao.update(favorite("k1", "Absent")));
        dao.insert(favorite("k1", "Old"));
        dao.insert(favorite("k2", "Other"));
        assertEquals(1, dao.update(favorite("k1", "New")));
        assertEquals("New", dao.selectById("k1").title);

        assertEquals(1, dao.deleteById("k1"));
        assertEquals(0, dao.deleteById("k1"));
        assertEquals(1, dao.count());

        dao.deleteAll();
        assertEquals(0, dao.count());
    }
}
