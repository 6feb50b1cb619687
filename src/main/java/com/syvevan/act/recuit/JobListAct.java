/*
 * Shows a paged list of jobs of one type and lets the user narrow it with four drop-down filters
 * (area, position, salary or settlement period, and sort order) and a search page. initData builds
 * a RecruitParam query and asks the presenter to load the filter options and jobs, and the results
 * arrive through the RecruitFilterView callbacks, which fill the popups and the jobs list shared
 * with the adapter. Each filter pick writes into the same params and re-runs the query through
 * applyFilters, while pull-to-refresh and load-more only change params.pageIndex. The open popup
 * is tracked by activePicker, activeFilterView and each label's Boolean tag, and a fading
 * transparent mask behind it closes the popup on tap.
 */
package com.syvevan.act.recuit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.SearchAct;
import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.HomeAdapter;
import com.syvevan.manager.CityManager;
import com.syvevan.model.Area;
import com.syvevan.model.Job;
import com.syvevan.model.Post;
import com.syvevan.model.PostItem;
import com.syvevan.model.RecruitParam;
import com.syvevan.model.Target;
import com.syvevan.presenter.JobSearchPresenter;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.joblist.AreaPopup;
import com.syvevan.joblist.JobListPopup;
import com.syvevan.joblist.PostPopup;
import com.syvevan.joblist.SalarySettlePopup;
import com.syvevan.joblist.StringPopup;
import com.syvevan.view.RecruitFilterView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 职位列表界面，展示兼职/全职的职位信息
 */
public class JobListAct extends BaseAct<JobSearchPresenter>
        implements RecruitFilterView {

    /**
     * These fields are package-private because JobListAct$$ViewBinder, in the same package,
     * assigns them directly during bind and nulls them on unbind.
     */
    @Bind(R.id.job_list_search)
    LinearLayout mSearch;
    @Bind(R.id.job_list_city_container)
    LinearLayout mCityContainer;
    @Bind(R.id.job_list_city)
    TextView mCity;
    @Bind(R.id.job_list_pos_container)
    LinearLayout mPosContainer;
    @Bind(R.id.job_list_pos)
    TextView mPos;
    @Bind(R.id.job_list_salary_container)
    LinearLayout mSalaryContainer;
    @Bind(R.id.job_list_salary)
    TextView mSalary;
    @Bind(R.id.job_list_order_container)
    LinearLayout mOrderContainer;
    @Bind(R.id.job_list_order)
    TextView mOrder;
    @Bind(R.id.job_list_content)
    TextView mContent;
    @Bind(R.id.list_empty)
    LinearLayout mNoData;
    @Bind(R.id.job_list_recycler)
    XRecyclerView mRecycler;
    @Bind(R.id.job_list_transparent)
    View mBg;
    @Bind(R.id.job_list_container)
    LinearLayout mContainer;

    /**
     * 职位brief列表
     */
    private List<Job> jobs;
    /**
     * Built over the jobs list itself, so showFilterJobs edits that list in place and then calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private HomeAdapter adapter;
    /**
     * 地区/职位/薪金结算方式筛选框
     */
    // 地区选择
    private JobListPopup cityPicker;
    // 职位
    private JobListPopup posPicker;
    // 薪金结算方式
    private JobListPopup salaryPicker;
    /**
     * 排序方式筛选框
     */
    // 排序方式
    private JobListPopup orderPicker;
    // 最近一次打开的筛选框
    private JobListPopup activePicker;
    // 最近一次打开筛选框的TextView
    private TextView activeFilterView;
    /**
     * 查询参数
     */
    private RecruitParam params;
    /**
     * 遮罩动画播放时间
     */
    private int animDuration = 300;
    /**
     * Its city becomes cityName and is also the name passed when loading areas.
     */
    private SwitchCityEvent cityEvent;
    /**
     * 列表元素文本
     */
    private String posLabel;
    /**
     * Set in initData to the salary text when listType is 1 and to the settlement text otherwise.
     * applyFilters treats a header still showing it as no salary or settlement filter.
     */
    private String salaryLabel;
    /**
     * While mOrder shows this untouched header, applyFilters leaves params.orderField as it was.
     */
    private String orderLabel;
    /**
     * Marks the no-restriction option. Picking it resets the header to its default label, and
     * applyFilters then sends an empty value for that filter.
     */
    private String limitText;
    /**
     * Used as params.settleAccount and as the preselected settlement option when hotAreaId is 16.
     */
    private String oneDayText;
    /**
     * The three order texts are compared with the chosen sort option in applyFilters to choose
     * params.orderField.
     */
    private String orderTimeText;
    private String orderSalaryText;
    private String orderDistanceText;
    /**
     * The current city name. It is inserted as the first area option, and selecting it sends an
     * empty area so the query is not narrowed by area.
     */
    private String cityName;
    /**
     * 列表类型
     */
    private int listType;

    @Override
    protected int getLayoutId() {
        return R.layout.job_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new JobSearchPresenter(this, this);
    }

    @Override
    protected void initData() {
        // Each int extra defaults to -1 when absent, and searchName is null when absent, which
        // updateSearchLabel treats as no search.
        Intent intent = getIntent();
        listType = intent.getIntExtra("flag", -1);
        int hotPid = intent.getIntExtra("hotPosId", -1);
        int hotAid = intent.getIntExtra("hotAreaId", -1);
        String searchName = intent.getStringExtra("searchName");
        cityEvent = CityManager.getInstance().getSwitchCityEvent();
        cityName = cityEvent.city;
        mCity.setText(cityName);

        // params must be filled before updateSearchLabel, which reads params.searchName, and
        // before any of the loads below.
        params = new RecruitParam();
        params.fullPart = listType;
        params.hotAreaId = hotAid;
        params.hotPosId = hotPid;
        params.searchName = searchName;
        updateSearchLabel();

        // The pickers are created here, before initListener attaches their listeners and before
        // the presenter callbacks fill them.
        cityPicker = new AreaPopup(this);
        salaryPicker = new SalarySettlePopup(this);
        orderPicker = new StringPopup(this);
        posPicker =  new PostPopup(this);
        Resources resources = getResources();
        posLabel = resources.getString(R.string.job_list_pos);
        orderLabel = resources.getString(R.string.job_list_order);
        limitText = resources.getString(R.string.limit);
        orderTimeText = resources.getString(R.string.job_list_order_time);
        orderDistanceText = resources.getString(R.string.job_list_order_distance);
        orderSalaryText = resources.getString(R.string.job_list_order_salary);
        oneDayText = resources.getString(R.string.job_list_one_day);

        // 加载兼职/全职的薪资/结算周期列表
        if (listType == 1) {
            salaryLabel = resources.getString(R.string.job_list_salary);
            presenter.loadTargets("moneySortCode");
        }
        else {
            salaryLabel = resources.getString(R.string.job_list_settle);
            mSalary.setText(salaryLabel);
            presenter.loadTargets("settleAccountCode");
        }

        // 热门区域为16时，结算方式默认为job_list_one_day
        if (params.hotAreaId == 16) {
            params.settleAccount = oneDayText;
            mSalary.setText(oneDayText);
        }

        // These loads answer later through showFilterPosts, showFilterAreas and showFilterNames.
        presenter.loadHotPosts(listType);
        presenter.loadAreas(cityEvent.city);
        presenter.loadSortOptions();
        initToolbar(0);

        jobs = new ArrayList<>();
        adapter = new HomeAdapter(this, jobs, R.layout.home_item);
        XRecyclerViewUtils.setupRefreshAndLoadMore(mRecycler,
                new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // params.pageIndex is the only paging state. Refresh resets it to 1, load-more increments
        // it before loading, and showFilterJobs reads it to decide whether to replace or append.
        mRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            // 刷新，从第一页开始加载
            @Override
            public void onRefresh() {
                params.pageIndex = 1;
                presenter.loadJobs(params);
            }

            // 加载下一页
            @Override
            public void onLoadMore() {
                params.pageIndex++;
                presenter.loadJobs(params);
            }
        });

        // Starts the first load. It comes after setLoadingListener so that the refresh reaches
        // onRefresh.
        mRecycler.refresh();
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                openJobDetail((Job) data);
            }
        });

        cityPicker.setOnItemSelectListener(new JobListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(Object object) {
                // Only the label changes here. applyFilters derives params.area from it, so
                // picking the first entry, the current city, yields an empty area.
                Area area = (Area) object;
                mCity.setText(area.name);
                applyFilters();
            }
        });

        posPicker.setOnItemSelectListener(new JobListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(Object object) {
                // The picker can deliver either a Post or a PostItem. Both branches store the id
                // as hotPosId and show the default header when the name equals limitText.
                if (object instanceof Post) {
                    Post pos = (Post) object;
                    params.hotPosId = pos.id;
                    if (TextUtils.equals(pos.name, limitText))
                        mPos.setText(posLabel);
                    else
                        mPos.setText(pos.name);
                    applyFilters();
                }
                else {
                    PostItem pos = (PostItem) object;
                    params.hotPosId = pos.id;
                    if (TextUtils.equals(pos.name, limitText))
                        mPos.setText(posLabel);
                    else
                        mPos.setText(pos.name);
                    applyFilters();
                }
            }
        });

        salaryPicker.setOnItemSelectListener(new JobListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(Object object) {
                Target target = (Target)object;
                // The header text itself carries the choice, and applyFilters reads it back into
                // pay or settleAccount.
                if (TextUtils.equals(limitText, target.content))
                    mSalary.setText(salaryLabel);
                else
                    mSalary.setText(target.content);
                applyFilters();
            }
        });

        orderPicker.setOnItemSelectListener(new JobListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(Object object) {
                // The chosen string becomes the header, which applyFilters maps to
                // params.orderField.
                mOrder.setText(object.toString());
                applyFilters();
            }
        });

        // 点击了搜索框
        RxView.clicks(mSearch)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void click) {
                        openSearchPage();
                    }
                });

        // 点击了透明遮罩，关闭筛选框
        RxView.clicks(mBg)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    // A tap on the mask dismisses the city popup directly, and hideMask then
                    // closes whichever popup was last marked active.
                    @Override
                    public void call(Void click) {
                        cityPicker.dismiss();
                        hideMask();
                    }
                });

        // 点击了地点筛选框
        RxView.clicks(mCityContainer)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void click) {
                        // canOpenFilter closes the popup and returns false when this filter is
                        // already open, so a second tap toggles it shut. When opening, the other
                        // three labels are reset and their popups dismissed so that only this one
                        // stays open.
                        if (canOpenFilter(mCity)) {
                            ((AreaPopup) cityPicker).show(mContainer);
                            setFilterState(mCity, true, cityPicker);
                            setFilterState(mPos, false, posPicker);
                            setFilterState(mSalary, false, salaryPicker);
                            setFilterState(mOrder, false, orderPicker);
                        }
                    }
                });

        // 点击了职位筛选框
        RxView.clicks(mPosContainer)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void click) {
                        // AreaPopup and PostPopup are shown through their own show method after a
                        // cast, while the salary and order pickers use showAt.
                        if (canOpenFilter(mPos)) {
                            ((PostPopup)posPicker).show(mContainer);
                            setFilterState(mCity, false, cityPicker);
                            setFilterState(mPos, true, posPicker);
                            setFilterState(mSalary, false, salaryPicker);
                            setFilterState(mOrder, false, orderPicker);
                        }
                    }
                });

        // 点击了薪资筛选框
        RxView.clicks(mSalaryContainer)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void click) {
                        if (canOpenFilter(mSalary)) {
                            salaryPicker.showAt(mContainer);
                            setFilterState(mCity, false, cityPicker);
                            setFilterState(mPos, false, posPicker);
                            setFilterState(mSalary, true, salaryPicker);
                            setFilterState(mOrder, false, orderPicker);
                        }
                    }
                });

        // 点击了排列顺序筛选框
        RxView.clicks(mOrderContainer)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void click) {
                        if (canOpenFilter(mOrder)) {
                            orderPicker.showAt(mContainer);
                            setFilterState(mCity, false, cityPicker);
                            setFilterState(mPos, false, posPicker);
                            setFilterState(mSalary, false, salaryPicker);
                            setFilterState(mOrder, true, orderPicker);
                        }
                    }
                });
    }

    /**
     * 设置TextView控件的状态
     * @param textView  TextView控件对象
     * @param active    是否选中状态（筛选框被打开）
     * @param picker    筛选框对象
     */
    private void setFilterState(TextView textView, boolean active, JobListPopup picker) {
        // The padding is set in both states so the arrow icon keeps a 5 dp gap from the text.
        textView.setCompoundDrawablePadding(DensityUtil.dpToPx(this, 5.0F));
        if (active) {
            // Only the active branch records the picker and label. Closing does not clear them, so
            // hideMask can later close the last opened filter again.
            activePicker = picker;
            activeFilterView = textView;
            textView.setTextColor(getResources().getColor(R.color.colorAccent));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.job_list_up, 0);
            // canOpenFilter reads this Boolean tag to tell that the filter is open.
            textView.setTag(true);
            showMask();
        }
        else {
            // picker is null when called from canOpenFilter, which has already dismissed
            // activePicker itself.
            if (picker != null)
                picker.dismiss();
            textView.setTag(false);
            textView.setTextColor(getResources().getColor(R.color.text_gray_small));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.job_list_down, 0);
        }
    }

    /**
     * 展示地点筛选项
     * @param areas 地点列表
     */
    @Override
    public void showFilterAreas(List<Area> areas) {
        // An Area carrying only cityName is put first, and choosing it makes applyFilters send an
        // empty area. The incoming list is modified in place.
        Area nowCity = new Area();
        nowCity.name = cityName;
        areas.add(0, nowCity);
        cityPicker.setItems(areas);
    }

    /**
     * 展示职位筛选项
     * @param posts 职位列表
     */
    @Override
    public void showFilterPosts(List<Post> posts) {
        PostPopup popup = (PostPopup) posPicker;
        // The current hotPosId goes to setData so the popup can mark the preselected entry, and
        // the header is then updated from the entry it reports.
        popup.setData(posts, params.hotPosId, listType);
        Object posSelected = popup.getSelected();
        if (posSelected instanceof Post) {
            Post post = (Post) posSelected;
            // A Post whose id is 0 keeps the default header, while a PostItem's name is always
            // shown.
            if (post.id != 0)
                mPos.setText(post.name);
        }
        else {
            PostItem postItem = (PostItem) posSelected;
            mPos.setText(postItem.name);
        }
    }

    /**
     * 展示薪金结算周期的筛选项
     * @param targets 结算周期列表
     */
    @Override
    public void showFilterTargets(List<Target> targets) {
        // Defaults to the first entry. With hotAreaId 16, the first target whose content equals
        // oneDayText is used instead: if it sits at position 2, the popup preselects index 2.
        int index = 0;
        if (params.hotAreaId == 16) {
            for (int i = 0, size = targets.size(); i < size; i++) {
                Target target = targets.get(i);
                if (TextUtils.equals(target.content, oneDayText)) {
                    index = i;
                    break;
                }
            }
        }
        ((SalarySettlePopup)salaryPicker).setData(targets, index);
    }

    /**
     * 展示排序方式筛选项
     * @param names 排序方式列表
     */
    @Override
    public void showFilterNames(List<String> names) {
        orderPicker.setItems(names);
    }

    @Override
    public void showFilterJobs(List<Job> list) {
        // Stops the refresh or load-more indicator before the data changes.
        mRecycler.refreshComplete();
        // Page 1 replaces the list, and later pages append to it.
        if (params.pageIndex == 1)
            jobs.clear();

        jobs.addAll(list);
        adapter.notifyDataSetChanged();

        // A short page marks the end. If pageSize were 10 and 7 jobs arrived, load-more would be
        // turned off. An empty result with no jobs loaded does not set it and shows mNoData
        // instead.
        if (list.size() < params.pageSize && jobs.size() != 0)
            mRecycler.setNoMore(true);

        if (jobs.size() == 0)
            mNoData.setVisibility(View.VISIBLE);
        else
            mNoData.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the search page started by openSearchPage, and result code 10
        // carries a new name extra.
        if (requestCode == 0
                && resultCode == 10) {
            String name = data.getStringExtra("name");
            params.searchName = name;
            params.clear();
            // Refreshing reloads through onRefresh, starting again from page 1.
            mRecycler.refresh();
            updateSearchLabel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    /**
     * 展示详情页
     * @param brief 职位简要信息
     */
    private void openJobDetail(Job brief) {
        Intent intent = new Intent(this, JobDetailAct.class);
        // Only the job id is passed to the detail screen.
        intent.putExtra("id", brief.id);
        startActivity(intent);
        slideInFromRight();
    }

    /**
     * 是否可以打开筛选项，如果已经打开了，回到初始状态
     * @param text  点击的按钮
     * @return 筛选项未打开时返回true
     */
    private boolean canOpenFilter(TextView text) {
        // 之前的筛选项已经打开了，恢复为默认状态
        Object tag = text.getTag();
        // A true tag means this filter's popup is open. It is closed, the mask hidden, and false
        // tells the caller not to reopen it.
        if (tag != null && (boolean) tag) {
            activePicker.dismiss();
            setFilterState(text, false, null);
            hideMask();
            return false;
        }
        return true;
    }

    /**
     * 更新搜索框的文本显示
     */
    private void updateSearchLabel() {
        // A non-null searchName is shown in mContent. null leaves mContent unchanged and centres
        // the search box.
        if (params.searchName != null) {
            mSearch.setGravity(Gravity.LEFT);
            mSearch.setGravity(Gravity.CENTER_VERTICAL);
            mContent.setText(params.searchName);
        }
        else {
            mSearch.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 打开搜索页
     */
    private void openSearchPage() {
        Intent intent = new Intent(JobListAct.this, SearchAct.class);
        intent.putExtra("flag", listType);
        intent.putExtra("isFromJobList", true);
        // The current searchName and list type go to the search page. Its result returns to
        // onActivityResult with request code 0.
        intent.putExtra("searchName", params.searchName);
        startActivityForResult(intent, 0);
        animateAlpha();
    }

    /**
     * 展示透明遮罩
     */
    private void showMask() {
        // Fades in only when hidden, so switching directly between filters does not replay the
        // animation.
        if (mBg.getVisibility() != View.VISIBLE) {
            mBg.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mBg, "alpha", 0f, 1f).setDuration(animDuration)
                    .start();
        }
    }

    /**
     * 应用筛选项，刷新列表展示。包括地点，职位，薪资/结算周期，排列顺序
     */
    private void applyFilters() {
        // Every filter is read back from the header texts, not from the picked objects, so those
        // texts hold the filter state.
        String areaStr = mCity.getText().toString().trim();
        String budget = mSalary.getText().toString().trim();
        String order = mOrder.getText().toString().trim();

        // Selecting the current city gives an empty area, meaning no area filter. Any other area
        // name is sent as it is.
        if (!TextUtils.equals(cityName, areaStr))
            params.area = areaStr;
        else
            params.area = "";

        // listType 1 fills pay and other types fill settleAccount. The other field is left
        // unchanged.
        if (listType == 1) {
            // 未选择或选择了不限时，薪资筛选值设置为空
            if (TextUtils.equals(salaryLabel, budget)
                    || TextUtils.equals(limitText, budget))
                params.pay = "";
            else
                params.pay = budget;
        }
        else {
            if (TextUtils.equals(salaryLabel, budget)
                    || TextUtils.equals(limitText, budget))
                params.settleAccount = "";
            else
                params.settleAccount = budget;
        }

        // While the order header still shows orderLabel, the previous orderField is kept. Any text
        // other than the distance or salary option, the time option for example, maps to
        // createTime.
        if (!TextUtils.equals(orderLabel, order)) {
            // 按距离、薪资排序，其余按发布时间排序
            if (TextUtils.equals(orderDistanceText, order))
                params.orderField = "distance";
            else if (TextUtils.equals(orderSalaryText, order))
                params.orderField = "payment";
            else
                params.orderField = "createTime";
        }

        // refresh goes through onRefresh, which resets pageIndex to 1 and reloads with the updated
        // params.
        mRecycler.refresh();
        hideMask();
    }

    @Override
    public void finishRefresh() {
        mRecycler.refreshComplete();
    }

    /**
     * 关闭当前打开的筛选框，并隐藏透明遮罩
     */
    private void hideMask() {
        // Resets the last opened label and dismisses its popup, which also covers closing after a
        // selection.
        if (activeFilterView != null)
            setFilterState(activeFilterView, false, activePicker);
        // 逐渐消失的动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBg,
                "alpha", 1f, 0f).setDuration(animDuration);
        // mBg stays VISIBLE until the 300 ms fade ends, and only then is it set to GONE.
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
