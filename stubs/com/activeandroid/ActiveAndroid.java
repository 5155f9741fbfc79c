// Stand-in for ActiveAndroid's entry point (the ORM is not served by a registry): a small ORM on android.database.sqlite.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the one database file the models are kept in.
 */
public final class ActiveAndroid {

    static final String DATABASE_NAME = "Application.db";
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /**
     * Opens (or creates) the database in the app's database dir; tables are made on first use.
     * Nothing is logged, whatever loggingEnabled says.
     */
    public static synchronized void initialize(Context context, boolean loggingEnabled) {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        TableInfo.clear();
    }

    static synchronized SQLiteDatabase getDatabase() {
        return database;
    }
}
