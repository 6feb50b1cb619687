/*
 * Lists, adds and deletes rows of history_info, grouped by an integer flag. Each method opens its
 * own connection from a helper bound to the application context and closes it before returning, so
 * the methods need no call order or setup.
 */
package com.syvevan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvevan.act.CustomApplication;
import com.syvevan.model.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {

    private AsgDbHelper dbHelper;
    /**
     * Reused query builder that is cleared at the start of every listing.
     */
    private StringBuffer sql;

    public HistoryDao() {
        Context context = CustomApplication.getInstance().getApplicationContext();
        dbHelper = new AsgDbHelper(context, "asg", null, 2);
        sql = new StringBuffer();
    }

    public List<History> listHistory(int flag) {
        List<History> list = new ArrayList<>();
        sql.setLength(0);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Descending _id puts the most recently inserted row first. The flag column is not
        // selected, so it is not set on the returned items.
        sql.append("select _id, content from history_info where flag = ? order by _id desc");
        Cursor cur = db.rawQuery(sql.toString(), new String[]{String.valueOf(flag)});
        // When there is no cursor, the database is still closed and an empty list is returned.
        if (cur == null) {
            db.close();
            return list;
        }
        while (cur.moveToNext()) {
            History history = new History();
            history.id = cur.getInt(0);
            history.content = cur.getString(1);
            list.add(history);
        }
        cur.close();
        db.close();
        return list;
    }

    public boolean insertHistory(History history) {
        ContentValues values = new ContentValues();
        values.put("content", history.content);
        values.put("flag", history.flag);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long r = db.insert("history_info", null, values);
        db.close();
        // insert returns the new row id, or -1 on failure, so only a positive id counts as
        // success.
        return r > 0;
    }

    public boolean deleteByFlag(int flag) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long count = db.delete("history_info", "flag = ?", new String[] { String.valueOf(flag) });
        db.close();
        // Returns false when no row had that flag, not only when the delete failed.
        return count > 0;
    }
}
