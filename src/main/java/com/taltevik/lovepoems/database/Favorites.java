/*
 * Room entity for one favourite poem, stored as a row of the favorites table and keyed by its post
 * key.
 */
package com.taltevik.lovepoems.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = Favorites.TABLE_NAME)
public class Favorites {

    public static final String TABLE_NAME = "favorites";

    @Ignore
    public static final String COLUMN_ID = "_id";

    /**
     * The post key lives in the _id column and cannot be null as the primary key. A second row
     * with the same key is replaced or rejected, depending on which DAO insert is used.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = COLUMN_ID)
    public String postKey;

    @ColumnInfo(name = COLUMN_POEM)
    public String poem;

    @ColumnInfo(name = COLUMN_TITLE)
    public String title;

    @ColumnInfo(name = COLUMN_POET)
    public String poet;

    /**
     * Annotations above may use these constants before their declaration because they are
     * compile-time constants.
     */
    public static final String COLUMN_POEM = "poem";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_POET = "poet";


}
