/*
 * Connects a city-picking screen to its data: each public method subscribes to one stream and
 * hands what it emits to a matching CityView callback. The streams are the event bus for city
 * switches, the city repository for provinces and letter groups, and the remote city-list
 * endpoint. Each chain is tied to the host activity's lifecycle through rxlifecycle, so emissions
 * stop reaching the view once that lifecycle ends. Each chain also passes through
 * ThreadTransformers.rxSchedulers before subscribing, and none of the complete callbacks adds
 * handling of its own.
 */
package com.syvevan.presenter;

import android.text.TextUtils;

import com.syvevan.api.ApiService;
import com.syvevan.manager.CityRepository;
import com.syvevan.model.City;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Letter;
import com.syvevan.model.Province;
import com.syvevan.rx.RxBus;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.CityView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.functions.Func1;

public class CityPresenter extends BasePresenter<CityView, RxAppCompatActivity> {
    public CityPresenter(CityView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    /**
     * Unlike the other loaders, this uses bindToLifecycle, which ends the subscription at the
     * event opposite to the one current when it was made. For example, subscribing during onCreate
     * ends it at onDestroy, but subscribing during onResume ends it at onPause, so city-switch
     * events stop arriving while the screen is paused.
     */
    public void observeCitySwitch() {
        RxBus.getInstance().toObservable(SwitchCityEvent.class)
                .compose(host.bindToLifecycle())
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<SwitchCityEvent>() {
                    @Override
                    public void success(SwitchCityEvent event) {
                        view.onSwitchCity(event);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    /**
     * Maps the repository's whole province list down to the name of the province that contains the
     * given city, and delivers that to returnCity. The success parameter is called cityName, but
     * the value it holds is the province name from findProvinceName.
     */
    public void loadProvinceName(final City city) {
        CityRepository.getInstance().getProvinces().map(new Func1<List<Province>, String>() {
            @Override
            public String call(List<Province> provinces) {
                return findProvinceName(city, provinces);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY)).compose(ThreadTransformers.<String>rxSchedulers())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void success(String cityName) {
                        view.returnCity(cityName);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    /**
     * Search results arrive as the same List<Letter> shape as loadHotCities and go to the same
     * showLetters callback, so the view receives both kinds of list through one method.
     */
    public void searchCities(final String search) {
        CityRepository.getInstance().search(search).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<List<Letter>>rxSchedulers())
                .subscribe(new SimpleSubscriber<List<Letter>>() {
                    @Override
                    public void success(List<Letter> letters) {
                        view.showLetters(letters);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    public void loadHotCities() {
        CityRepository.getInstance().getLetters().compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<List<Letter>>rxSchedulers())
                .subscribe(new SimpleSubscriber<List<Letter>>() {
                    @Override
                    public void success(List<Letter> letters) {
                        view.showLetters(letters);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    public void loadCityList() {
        ApiClient.createService(ApiService.class).getCityList()
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<Content<List<City>>>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<Content<List<City>>>>() {
                    @Override
                    public void success(HttpResult<Content<List<City>>> result) {
                        // Unwraps two layers: HttpResult.data is a Content, and its own data field
                        // is the city list handed to the view.
                        view.showCities(result.data.data);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    /**
     * Scans provinces in list order and each one's cities, returning the first province holding a
     * city whose name matches; if two provinces share a city name, the earlier one wins.
     * TextUtils.equals treats two null names as equal. An empty string is returned when nothing
     * matches.
     */
    private String findProvinceName(City city, List<Province> provinceList) {
        for (Province province : provinceList) {
            List<City> cityList = province.cities;
            for (City eachCity : cityList) {
                if (TextUtils.equals(eachCity.name, city.name)) {
                    return province.name;
                }
            }
        }
        return "";
    }
}
