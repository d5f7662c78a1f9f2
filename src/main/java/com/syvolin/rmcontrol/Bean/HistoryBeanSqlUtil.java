/*
 * Keeps the recognition history in one SQLite table whose primary key is the image path. Each
 * operation opens a new helper and a writable database and closes it before returning, so no
 * connection is held between calls. add replaces any row with the same path, searchAll returns
 * rows in rowid order, and delByID removes a row by its path.
 */
package com.syvolin.rmcontrol.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvolin.rmcontrol.App.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the history records in SQLite, keyed by the image path, in the order they were added.
 */
public class HistoryBeanSqlUtil {
    private static final String TABLE = "history";
    private static HistoryBeanSqlUtil instance;

    public static synchronized HistoryBeanSqlUtil getInstance() {
        if (instance == null) {
            instance = new HistoryBeanSqlUtil();
        }
        return instance;
    }

    private SQLiteDatabase open() {
        return new DbHelper(MyApp.getContext()).getWritableDatabase();
    }

    public void add(HistoryBean bean) {
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put("imgPath", bean.getImgPath());
        values.put("time", bean.getTime());
        values.put("result", bean.getResult());
        // CONFLICT_REPLACE deletes the old row with the same imgPath and inserts a new one, so a
        // repeated path gets a new rowid and moves to the end of searchAll's order.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public List<HistoryBean> searchAll() {
        List<HistoryBean> list = new ArrayList<>();
        SQLiteDatabase db = open();
        // Ordering by rowid gives the oldest record first; an empty table gives an empty list, not
        // null.
        Cursor cursor = db.query(TABLE, new String[]{"imgPath", "time", "result"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            // The column indexes follow the projection above: 0 is imgPath, 1 is time and 2 is
            // result.
            list.add(new HistoryBean(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return list;
    }

    public void delByID(String imgPath) {
        SQLiteDatabase db = open();
        db.delete(TABLE, "imgPath = ?", new String[]{imgPath});
        db.close();
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1 with an empty onUpgrade: raising the number alone would leave an existing
            // table exactly as it is.
            super(context, "history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (imgPath TEXT PRIMARY KEY, time TEXT, result TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
