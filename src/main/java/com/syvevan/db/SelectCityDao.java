/*
 * Records selected city names in select_city_info and reads back up to three of them. Each call
 * opens and closes its own connection to the same database that the history table uses.
 */
package com.syvevan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvevan.act.CustomApplication;
import com.syvevan.model.City;
import com.syvevan.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCityDao {

    private AsgDbHelper dbHelper;

    public SelectCityDao() {
        Context context = CustomApplication.getInstance().getApplicationContext();
        dbHelper = new AsgDbHelper(context, "asg", null, 2);
    }

    public List<City> getRecentCities() {
        List<City> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // limit 0, 3 means offset 0 and count 3, so at most three names come back. Each insert
        // adds a new row, so distinct lists a city that was picked again only once.
        String sql = StringUtils.concat("select distinct name from ", "select_city_info", " order by _id desc limit 0, 3");
        Cursor cur = db.rawQuery(sql, new String[]{});
        while (cur.moveToNext()) {
            City city = new City();
            city.name = cur.getString(0);
            list.add(city);
        }
        cur.close();
        db.close();
        return list;
    }

    public boolean insertCity(City city) {
        ContentValues values = new ContentValues();
        values.put("name", city.name);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long r = db.insert("select_city_info", null, values);
        db.close();

        // A positive row id means the row was stored, because insert returns -1 on failure.
        return r > 0;
    }
}
