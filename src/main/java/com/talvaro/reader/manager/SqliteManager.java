/*
 * Keeps a search history in a SQLite table with an autoincrement id and a name column. addRecords
 * appends one row, delRecords removes rows by name, deleteAllRecords empties the table, and
 * getRecordsList returns the names newest first. Each method gets the database from the helper and
 * closes the helper in a finally block, so no connection stays open after a call returns.
 */
package com.talvaro.reader.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录：每次搜索一行，最新的在前。每次操作后关闭数据库
 */
public class SqliteManager {

    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "records";

    private final SQLiteOpenHelper helper;

    public SqliteManager(Context context) {
        // The helper holds the application context, so it keeps no activity alive.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
            }

            // At version 1 there is nothing to migrate, so raising DB_VERSION without adding steps
            // here leaves the table unchanged.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addRecords(String record) {
        ContentValues values = new ContentValues();
        values.put("name", record);
        try {
            // The name is not checked for duplicates, so searching the same text twice stores two
            // rows and both are listed.
            helper.getWritableDatabase().insert(TABLE, null, values);
        } finally {
            helper.close();
        }
    }

    public void delRecords(String record) {
        try {
            // Deletes every row whose name equals record, so a search stored twice disappears in
            // one call.
            helper.getWritableDatabase().delete(TABLE, "name = ?", new String[]{record});
        } finally {
            helper.close();
        }
    }

    public void deleteAllRecords() {
        try {
            helper.getWritableDatabase().delete(TABLE, null, null);
        } finally {
            helper.close();
        }
    }

    public List<String> getRecordsList() {
        List<String> list = new ArrayList<>();
        // Ids from AUTOINCREMENT only grow, so "id DESC" puts the most recent insert first.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name"}, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            // The cursor is closed before the helper, and both close even if reading a row throws.
            cursor.close();
            helper.close();
        }
        return list;
    }
}
