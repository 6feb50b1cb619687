/*
 * Runs a city picker over a RecyclerView with three fixed leading rows, one per index label "当前",
 * "历史" and "热门", followed by one row per Letter group. It adds a side letter index, a pinned
 * section header and a search box. initData starts presenter loads and builds the adapter over the
 * letters and hotCities lists, and showLetters, showCities and onSwitchCity feed results back. A
 * city tap records most picks as recent, then confirmCity either closes at once or asks the
 * presenter for the province. The province arrives in returnCity and is returned with result code
 * 1.
 */
package com.syvevan.act;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.adapter.SwitchCityAdapter;
import com.syvevan.db.SelectCityDao;
import com.syvevan.manager.CityManager;
import com.syvevan.model.City;
import com.syvevan.model.Letter;
import com.syvevan.presenter.CityPresenter;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.KeyboardUtil;
import com.syvevan.view.CityView;
import com.syvevan.widget.LetterView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 切换城市界面
 */
public class SwitchCityAct extends BaseAct<CityPresenter> implements CityView {

    @Bind(R.id.sc_input) EditText mInput;
    @Bind(R.id.sc_container) LinearLayout mContainer;
    @Bind(R.id.sc_letter) LetterView mLetter;
    @Bind(R.id.sc_center) TextView mCenter;
    @Bind(R.id.sc_top) TextView mTop;
    @Bind(R.id.sc_recycler) RecyclerView mRecycler;

    private SwitchCityAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * 30dp in pixels. The pinned header is pushed up once the first visible row's bottom rises
     * above this height.
     */
    private int topHeight;  // 置顶View的高度

    /**
     * Letter groups in list order, shared with the adapter. Because of the three leading rows,
     * adapter position = index + 3.
     */
    private List<Letter> letters;
    private List<City> hotCities;

    private SelectCityDao selectCityDao;
    private SwitchCityEvent cityInfo;

    /**
     * Set by the city click listener before confirmCity runs, and read again in returnCity, which
     * needs it non-null.
     */
    private City selectedCity;

    @Override
    protected int getLayoutId() {
        return R.layout.switch_city;
    }

    @Override
    public void onSwitchCity(SwitchCityEvent event) {
        adapter.setEvent(event);
    }

    /**
     * Replaces the contents instead of appending, so a repeated load does not duplicate groups.
     */
    @Override
    public void showLetters(List<Letter> letters) {
        this.letters.clear();
        this.letters.addAll(letters);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        initToolbar(R.string.sc_city);

        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.switch_city_close);

        Intent intent = getIntent();
        cityInfo = (SwitchCityEvent) intent.getSerializableExtra("cityInfo");

        selectCityDao = new SelectCityDao();

        presenter.observeCitySwitch();

        // 获取热门城市
        presenter.loadHotCities();
        // 获取城市列表
        presenter.loadCityList();

        topHeight = DensityUtil.dpToPx(this, 30);

        letters = new ArrayList<>();
        hotCities = new ArrayList<>();

        adapter = new SwitchCityAdapter(this, letters, hotCities, cityInfo, selectCityDao.getRecentCities());

        layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(adapter);
    }

    /**
     * Presenter callback carrying selectedCity's province. The result under "city" pairs the
     * picked city's name with that province and uses result code 1.
     */
    @Override
    public void returnCity(String provinceName) {
        Intent intent = new Intent();
        SwitchCityEvent event = new SwitchCityEvent();
        event.city = selectedCity.name;
        event.province = provinceName;
        intent.putExtra("city", event);
        setResult(1, intent);
        finish();
    }

    @Override
    public void showCities(List<City> cities) {
        adapter.addHotCities(cities);
    }

    @Override
    protected void initListener() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Rows 0-2 have no letter, so the pinned header hides. For a first visible row p ≥
                // 3, it shows letters[p-3].name. If that row's bottom is above topHeight, the
                // header shifts up by the difference: topHeight 90 and bottom 40 give topMargin
                // -50, so the next section pushes it out.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position != 0 && position != 1 && position != 2) {
                    View itemView = mRecycler.getChildAt(0);
                    if (itemView != null) {
                        Letter letter = letters.get(position - 3);
                        mTop.setVisibility(View.VISIBLE);
                        mTop.setText(letter.name);
                        int bottom = itemView.getBottom();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTop.getLayoutParams();
                        if (bottom < topHeight) {
                            params.topMargin = bottom - topHeight;
                        } else {
                            params.topMargin = 0;
                        }
                        mTop.setLayoutParams(params);
                    }
                } else {
                    mTop.setVisibility(View.GONE);
                }
            }
        });
        // Hides the container and focuses the input with the keyboard shown, switching the screen
        // into typing mode.
        RxView.clicks(mContainer)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mContainer.setVisibility(View.GONE);
                        mInput.requestFocus();
                        KeyboardUtil.showKeyboard(SwitchCityAct.this);
                    }
                });
        // Filters before mapping, so only IME search actions read the text. The trimmed text,
        // which may be empty, goes to searchCities after the keyboard is hidden.
        RxTextView.editorActions(mInput)
                .compose(bindToLifecycle())
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer actionId) {
                        return actionId == EditorInfo.IME_ACTION_SEARCH;
                    }
                })
                .map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        return mInput.getText().toString().trim();
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        KeyboardUtil.hideKeyboard(SwitchCityAct.this);
                        // 搜索
                        presenter.searchCities(s);
                    }
                });
        // Reacts only when the trimmed text becomes empty, reloading hot cities. Non-empty changes
        // do nothing here.
        RxTextView.textChangeEvents(mInput)
                .compose(bindToLifecycle())
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                    @Override
                    public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        String s = mInput.getText().toString().trim();
                        if (TextUtils.equals(s, "")) {
                            // 展示热门城市
                            presenter.loadHotCities();
                        }
                    }
                });
        // While the index is dragged, the overlay shows the current letter and the list jumps to
        // it. Releasing hides the overlay.
        mLetter.setOnLetterListener(new LetterView.OnLetterListener() {
            @Override
            public void onTouchReleased() {
                mCenter.setVisibility(View.GONE);
            }

            @Override
            public void onLetterChanged(String letter) {
                mCenter.setVisibility(View.VISIBLE);
                mCenter.setText(letter);
                scrollToLetter(letter);
            }
        });
        adapter.setCityClickListener(new SwitchCityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(City city, int type) {
                // Type-2 picks are not inserted into recent storage, but every pick still becomes
                // selectedCity and goes to confirmCity.
                if (type != 2) {
                    selectCityDao.insertCity(city);
                }
                selectedCity = city;
                confirmCity();
            }
        });
    }

    /**
     * The three section labels scroll to positions 0, 1 and 2. Any other letter is matched
     * case-insensitively against group names, and the first match scrolls to its index + 3, so
     * index 3 goes to position 6. An unmatched letter leaves the list where it is. Offset 0 puts
     * the row at the top.
     */
    private void scrollToLetter(String letter) {
        if (TextUtils.equals(letter, "当前")) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else if (TextUtils.equals(letter, "历史")) {
            layoutManager.scrollToPositionWithOffset(1, 0);
        } else if (TextUtils.equals(letter, "热门")) {
            layoutManager.scrollToPositionWithOffset(2, 0);
        } else {
            int count = letters.size();
            int pos = -1;
            for (int i = 0; i < count; i++) {
                String name = letters.get(i).name;
                if (letter.equalsIgnoreCase(name)) {
                    pos = i; break;
                }
            }

            if (pos != -1) {
                layoutManager.scrollToPositionWithOffset(pos + 3, 0);
            }
        }
    }

    private void confirmCity() {
        // Picking the current city just closes. Otherwise the province is looked up, and
        // returnCity returns the result.
        if (TextUtils.equals(CityManager.getInstance().getSwitchCityEvent().city, selectedCity.name)) {
            finish();
        } else {
            presenter.loadProvinceName(selectedCity);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new CityPresenter(this, this);
    }

    /**
     * Both exits, an immediate close from confirmCity and the close after returnCity, slide down
     * through this method.
     */
    @Override
    public void finish() {
        super.finish();
        slideDownToBottom();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
