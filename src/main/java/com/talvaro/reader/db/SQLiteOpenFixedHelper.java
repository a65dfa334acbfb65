package com.talvaro.reader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The base of the app's database helper: one database file of a fixed name and version, created
 * and upgraded by the subclass.
 */
public abstract class SQLiteOpenFixedHelper extends SQLiteOpenHelper {

    public SQLiteOpenFixedHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
