/*
 * Province entry for a picker view, holding a name and its cities; each CityBean holds a city name
 * and a list of area names.
 */
package com.syvevan.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {
    /**
     * name : 省份
     * city : [{"name":"北京","area":["东城","西城","崇文","宣武","朝阳"]}]
     */

    private String name;
    /**
     * The field name city matches the JSON key, while its accessors are named getCityList and
     * setCityList.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker shows this text for the row, which here is the province name.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CityBean {
        /**
         * name : 城市
         * area : ["东城","西城","崇文","宣武","朝阳"]
         */

        private String name;
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
