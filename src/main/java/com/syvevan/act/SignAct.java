/*
 * Builds a sign-in calendar. initData adds a seven-cell weekday header in code, then attaches a
 * seven-column grid whose adapter fills its own day list. There are no listeners and no presenter,
 * and the screen closes by sliding down.
 */
package com.syvevan.act;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.adapter.SignAdapter;
import com.iShangGang.iShangGang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到界面
 */
public class SignAct extends BaseAct {

    @Bind(R.id.sign_weekend) LinearLayout mContainer;
    @Bind(R.id.sign_recycler) RecyclerView mRecycler;

    /**
     * Seven header labels, one per grid column, in the order they are added to the header row.
     */
    private String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};

    private SignAdapter signAdapter;
    private List<String> dayList;

    @Override
    protected int getLayoutId() {
        return R.layout.sign;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.sign_title);

        for (String weekDay : weekDays) {
            TextView tv = new TextView(this);
            // Weight 1 on every cell splits the header row into seven equal columns.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            tv.setLayoutParams(params);
            // Size 15 is in scaled pixels, the default unit of setTextSize(float).
            tv.setTextSize(15);
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setText(weekDay);
            tv.setGravity(Gravity.CENTER);
            mContainer.addView(tv);
        }

        dayList = new ArrayList<>();
        signAdapter = new SignAdapter(this, dayList, R.layout.sign_item);
        // The span of 7 matches the seven header cells, so each grid column sits under one weekday
        // label.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        mRecycler.setAdapter(signAdapter);
        // dayList starts empty, and fillDays on the attached adapter supplies the days.
        signAdapter.fillDays();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void finish() {
        super.finish();
        slideDownToBottom();
    }
}
