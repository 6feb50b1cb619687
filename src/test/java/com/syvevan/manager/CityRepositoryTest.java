/*
 * Loads the shipped city data through the CityRepository singleton and checks three views of it in
 * one pass: the letter index, a keyword search over that index, and the province tree down to
 * districts. Each call returns an observable, and the test blocks on its single emission so every
 * check runs synchronously.
 */
package com.syvevan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvevan.model.City;
import com.syvevan.model.Letter;
import com.syvevan.model.Province;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Reads the city and province data shipped in the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class CityRepositoryTest {

    @Test
    public void lettersSearchAndProvincesComeFromTheShippedData() {
        CityRepository repository = CityRepository.getInstance();

        List<Letter> letters = repository.getLetters().toBlocking().single();
        assertEquals("B", letters.get(0).name);
        assertEquals("北京市", letters.get(0).citys.get(0).name);

        // Only the matching cities stay, each under its own letter, in the index order.
        List<Letter> found = repository.search("州").toBlocking().single();
        // The keyword "州" leaves three letter groups. Under S only one city remains, so a search
        // drops cities inside a group as well as whole groups that have no match.
        assertEquals(3, found.size());
        assertEquals("G", found.get(0).name);
        assertEquals("广州市", found.get(0).citys.get(0).name);
        assertEquals("H", found.get(1).name);
        assertEquals("S", found.get(2).name);
        assertEquals(1, found.get(2).citys.size());
        assertEquals("苏州市", found.get(2).citys.get(0).name);
        // A keyword that matches nothing yields an empty list, not a list of empty letter groups.
        assertTrue(repository.search("无此城").toBlocking().single().isEmpty());

        List<Province> provinces = repository.getProvinces().toBlocking().single();
        Province guangdong = null;
        // The province is found by name rather than by position, so the province order in the
        // assets does not matter here.
        for (Province p : provinces) {
            if (p.name.equals("广东省")) {
                guangdong = p;
            }
        }
        // These indexes follow the asset order: Shenzhen is the province's second city and Nanshan
        // is that city's third district.
        City shenzhen = guangdong.cities.get(1);
        assertEquals("深圳市", shenzhen.name);
        assertEquals("南山区", shenzhen.areaList.get(2).name);
    }
}
