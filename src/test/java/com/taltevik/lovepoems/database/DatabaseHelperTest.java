/*
 * Checks DatabaseHelper through its return values and cursors. The tests fix four behaviours: post
 * keys are not unique in its table, deleteData removes every row with a given key, deleteFav
 * reports how many rows its id removed, and checkTitle matches titles exactly.
 */
package com.taltevik.lovepoems.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper helper;

    @Before
    public void setUp() {
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Closes the cursor even when getCount throws, so no test leaks one.
     */
    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void samePostKeyTwiceGivesTwoRowsAndDeleteDataRemovesByPostKey() {
        assertTrue(helper.insertData("k1", "Rose", "poem", "Burns"));
        // The same key a second time still succeeds and adds another row, giving 3 rows in all.
        assertTrue(helper.insertData("k1", "Rose", "poem", "Burns"));
        assertTrue(helper.insertData("k2", "Night", "poem", "Byron"));
        assertEquals(3, count(helper.getFavorites()));

        // Both k1 rows go, which leaves k2 as the only row.
        helper.deleteData("k1");
        Cursor left = helper.getFavorites();
        try {
            assertTrue(left.moveToFirst());
            assertEquals(1, left.getCount());
            assertEquals("k2", left.getString(left.getColumnIndexOrThrow("postKey")));
        } finally {
            left.close();
        }
    }

    @Test
    public void deleteFavGivesTheRowsRemovedById() {
        helper.insertData("k1", "Rose", "poem", "Burns");
        Cursor cursor = helper.getFavorites();
        cursor.moveToFirst();
        String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        cursor.close();

        // The first delete removes the one row and returns 1, and the second finds nothing and
        // returns 0.
        assertEquals(Integer.valueOf(1), helper.deleteFav(id));
        assertEquals(Integer.valueOf(0), helper.deleteFav(id));
        assertEquals(0, count(helper.getFavorites()));
    }

    @Test
    public void checkTitleMatchesTheExactTitleOnly() {
        helper.insertData("k1", "Rose", "poem", "Burns");

        assertEquals(1, count(helper.checkTitle("Rose")));
        // A difference in case or a prefix of the title both give zero rows.
        assertEquals(0, count(helper.checkTitle("rose")));
        assertEquals(0, count(helper.checkTitle("Ros")));
    }
}
