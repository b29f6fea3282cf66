/*
 * Declares the Room operations on the favorites table, where rows are found by the _id column that
 * holds each poem's post key.
 */
package com.taltevik.lovepoems.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface FavoritesDao {

    /**
     * REPLACE overwrites an existing row with the same post key. insertAll below keeps the default
     * ABORT and fails on a duplicate instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Favorites favorites);

    @Insert
    long[] insertAll(List<Favorites> favorites);

    @Update
    int update(Favorites favorites);

    @Query("DELETE FROM "+Favorites.TABLE_NAME+" WHERE "+Favorites.COLUMN_ID+" = :id")
    int deleteById(String id);

    @Query("DELETE FROM "+Favorites.TABLE_NAME)
    void deleteAll();

    @Query("SELECT COUNT(*) FROM "+Favorites.TABLE_NAME)
    int count();

    @Query("SELECT * FROM "+Favorites.TABLE_NAME)
    List<Favorites> selectAll();

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM "+Favorites.TABLE_NAME+" WHERE "+Favorites.COLUMN_ID+" = :id")
    Favorites selectById(String id);
}
