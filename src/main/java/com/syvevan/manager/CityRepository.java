/*
 * Serves city data parsed from bundled JSON resources as Rx observables. The letter-grouped cities
 * are read and parsed once and kept in memory. Later getLetters calls and every search reuse that
 * list, so a search only finds results after getLetters has emitted. Search builds new letter
 * groups that hold only the cities whose name contains the key. Provinces are read and parsed
 * again on every call.
 */
package com.syvevan.manager;

import android.text.TextUtils;

import com.syvevan.act.CustomApplication;
import com.syvevan.model.City;
import com.syvevan.model.Letter;
import com.syvevan.model.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CityRepository {

    private static CityRepository instance;

    /**
     * Replaced by the parse step in getLetters and empty until then.
     */
    private List<Letter> letters = new ArrayList<>();
    private List<Province> provinces = new ArrayList<>();
    private Gson gson = new Gson();

    private CityRepository() {
    }

    public static CityRepository getInstance() {
        if (instance == null) {
            instance = new CityRepository();
        }
        return instance;
    }

    /**
     * Returns the group with this name, or a new empty group that is not yet in the list, so
     * callers must add it themselves.
     */
    private Letter findOrCreateLetter(List<Letter> list, String name) {
        for (Letter l : list) {
            if (TextUtils.equals(name, l.name)) {
                return l;
            }
        }
        Letter group = new Letter();
        group.name = name;
        group.citys = new ArrayList<>();
        return group;
    }

    private String readAssetFile(String fileName) throws IOException {
        // Loads the file as a classpath resource through the class loader, so the name passed in
        // includes its assets/ folder prefix.
        InputStream is = CustomApplication.getInstance().getApplicationContext().getClass()
                .getClassLoader().getResourceAsStream(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, which leaves the JSON meaning unchanged.
                sb.append(line);
            }
        } finally {
            reader.close();
        }

        return sb.toString();
    }

    private List<Letter> filterByName(List<Letter> list, String key) {
        List<Letter> result = new ArrayList<>();
        for (Letter letter : list) {
            for (City city : letter.citys) {
                if (city.name.contains(key)) {
                    Letter group = findOrCreateLetter(result, letter.name);
                    group.citys.add(city);
                    // A size of one means the group was just created, so it is added to the result
                    // only once. Example: two matches under B create the group on the first match
                    // and only append to it on the second.
                    if (group.citys.size() == 1) {
                        result.add(group);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The list reference is captured when search is called, so a search built before getLetters
     * has parsed its data filters the empty initial list.
     */
    public Observable<List<Letter>> search(final String key) {
        return Observable.just(letters)
                .map(new Func1<List<Letter>, List<Letter>>() {
                    @Override
                    public List<Letter> call(List<Letter> letters) {
                        return filterByName(letters, key);
                    }
                }).flatMap(new Func1<List<Letter>, Observable<List<Letter>>>() {
                    @Override
                    public Observable<List<Letter>> call(List<Letter> letters) {
                        // Passes the filtered list through unchanged.
                        return Observable.just(letters);
                    }
                });
    }

    public Observable<List<Letter>> getLetters() {
        // The cache is used only when it is non-empty, so a file that parses to an empty list is
        // read again on the next call.
        if (letters.size() > 0) {
            return Observable.just(letters);
        }
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String response = readAssetFile("assets/city");
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).flatMap(new Func1<String, Observable<List<Letter>>>() {
            @Override
            public Observable<List<Letter>> call(String s) {
                // Replaces the shared list that later getLetters and search calls read.
                letters = gson.fromJson(s, new TypeToken<List<Letter>>(){}.getType());
                return Observable.just(letters);
            }
        });
    }

    public Observable<List<Province>> getProvinces() {
        if (provinces.size() > 0) {
            return Observable.just(provinces);
        }
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String response = readAssetFile("assets/province");
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).flatMap(new Func1<String, Observable<List<Province>>>() {
            @Override
            public Observable<List<Province>> call(String s) {
                // The parsed list is returned but not stored in provinces.
                return Observable.just((List<Province>) gson.fromJson(s, new TypeToken<List<Province>>(){}.getType()));
            }
        });
    }
}
