/*
 * Provides one shared Room database named ample_poems that holds the favorites table, built lazily
 * on the first call to getInstance.
 */
package com.taltevik.lovepoems.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {Favorites.class}, version = AppDatabase.DATABASE_VERSION, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {


    public static final int DATABASE_VERSION = 2;

    public static final String DATABASE_NAME = "ample_poems";


    private static AppDatabase appDatabaseInstance;

    public abstract FavoritesDao favoritesDao();

    // Synchronized so that two first calls cannot build two instances. Using the application
    // context keeps the singleton from holding an activity. Destructive migration drops and
    // recreates the tables when the version changes, which loses stored favourites.
    public static synchronized AppDatabase getInstance (Context context) {
        if (appDatabaseInstance == null) {
            appDatabaseInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }

        return appDatabaseInstance;
    }
}
