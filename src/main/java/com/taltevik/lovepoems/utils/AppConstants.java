/*
 * Name and schema version for the app's local database.
 */
package com.taltevik.lovepoems.utils;

public class AppConstants {

    public static final String DATABASE_NAME = "ample_poems";

    public static final int DATABASE_VERSION = 2;
}
