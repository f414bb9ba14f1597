/*
 * SQLite helper at version 1; SQLiteOpenHelper calls onCreate once, the first time the file is
 * opened, to build both tables.
 */
package com.eldanix.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: the home page's tabs and the chat sessions.
 */
public class QDDbHelper extends SQLiteOpenHelper {

    public QDDbHelper(Context context) {
        super(context, "eldanix.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: the DAOs read by index, so id is 0, name 1, status 2, sort 3 and
        // chat_ids 4.
        db.execSQL("CREATE TABLE tab (id TEXT PRIMARY KEY, name TEXT, status INTEGER, sort INTEGER, chat_ids TEXT)");
        db.execSQL("CREATE TABLE session (id TEXT PRIMARY KEY, name TEXT, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
