/*
 * Inserts five city picks through SelectCityDao and reads back the recent list, which holds at
 * most three distinct names, newest first.
 */
package com.syvevan.db;

import static org.junit.Assert.assertEquals;

import com.syvevan.model.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectCityDaoTest {

    @Test
    public void keepsTheThreeNewestDistinctCities() {
        SelectCityDao dao = new SelectCityDao();
        // The repeated last name counts only once, so the oldest pick, 北京市, is the one that drops
        // out.
        for (String name : new String[]{"北京市", "上海市", "广州市", "深圳市", "深圳市"}) {
            dao.insertCity(new City(name));
        }

        List<City> recent = dao.getRecentCities();
        assertEquals(3, recent.size());
        assertEquals("深圳市", recent.get(0).name);
        assertEquals("广州市", recent.get(1).name);
        assertEquals("上海市", recent.get(2).name);
    }
}
