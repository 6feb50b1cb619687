package com.syvevan.view;

import com.syvevan.model.City;
import com.syvevan.model.Letter;
import com.syvevan.rx.event.SwitchCityEvent;

import java.util.List;

/**
 * Receives city switch events, letter groups, the chosen city's province and city lists.
 */
public interface CityView {
    void onSwitchCity(SwitchCityEvent event);
    void showLetters(List<Letter> letters);
    void returnCity(String province);
    void showCities(List<City> citys);
}
