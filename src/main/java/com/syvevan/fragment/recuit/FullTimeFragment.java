/*
 * Shows a paged job list for one kind of recruitment, chosen by the flag argument. Above the list
 * sits a header with a looping banner pager and its radio-button indicators, a search box, a grid
 * of hot-area shortcuts and a grid of job categories. initData inflates the header and builds the
 * shared lists and adapters, and setListeners wires the callbacks and starts the first refresh.
 * The JobListPresenter answers through the ClassifyView callbacks showJobs, showBanners,
 * showClassifies, showNextBanner and finishRefresh. recruitParam carries the page index shared by
 * refresh, load-more and showJobs, and each tap opens another activity, passing flag on where that
 * screen filters by it.
 */
package com.syvevan.fragment.recuit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.SearchAct;
import com.syvevan.act.msg.SpecialMsgAct;
import com.syvevan.act.recuit.JobDetailAct;
import com.syvevan.act.recuit.JobListAct;
import com.syvevan.act.recuit.PostClassifyAct;
import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.HomeAdapter;
import com.syvevan.adapter.vp.HomeVpAdapter;
import com.syvevan.fragment.BaseFragment;
import com.syvevan.presenter.JobListPresenter;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.RadioGroupUtils;
import com.syvevan.util.ScreenUtil;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.model.Banner;
import com.syvevan.model.Classify;
import com.syvevan.model.HotArea;
import com.syvevan.model.Job;
import com.syvevan.model.RecruitParam;
import com.syvevan.transformer.AccordionTransformer;
import com.syvevan.view.ClassifyView;
import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.ViewSpeedPagerView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;


public class FullTimeFragment extends BaseFragment<JobListPresenter> implements ClassifyView {

    @Bind(R.id.ft_recycler)
    XRecyclerView mRecycler;
    @Bind(R.id.ft_like_)
    ImageTextLRView mLike_;

    private HomeAdapter jobAdapter;
    private ViewSpeedPagerView bannerPager;
    private HomeVpAdapter bannerAdapter;
    private List<Job> jobs;
    private List<Banner> banners;

    /**
     * Set once the pager has been moved to its starting offset, so later banner reloads keep the
     * current page.
     */
    private boolean bannerScrolled;

    private RadioGroup bannerIndicator;
    private ImageView bannerEmptyView;
    /**
     * Gap between banner indicator buttons in pixels, converted from 5dp in initData.
     */
    private int indicatorMargin;

    private LinearLayout searchContainer;
    private LinearLayout hotAreaContainer;
    private LinearLayout classifyContainer;
    private ImageTextLRView hotJobView;

    private List<HotArea> hotAreas;

    /**
     * flag is read from the arguments in initData and picks the hot areas, the category loader and
     * the extras passed to other screens; spanCount is how many cells each grid row holds.
     */
    private int flag, spanCount = 4;

    private RecruitParam recruitParam;

    /**
     * Whether the header was the first visible child at the last scroll, so the banner adapter is
     * refreshed only on the move back to the top.
     */
    private boolean listAtTop = true;

    /**
     * flag is kept in the arguments bundle and read back in initData, so a fragment built without
     * this factory has no arguments for initData to read.
     */
    public static FullTimeFragment newInstance(int flag) {
        FullTimeFragment fragment = new FullTimeFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    private void startJobList(int hotPosId, int hotAreaId) {
        Intent intent = new Intent(getActivity(), JobListAct.class);
        // A zero id means none, so that extra is left out; hot areas pass a zero post id and
        // categories pass a zero area id.
        if (hotAreaId != 0) {
            intent.putExtra("hotAreaId", hotAreaId);
        }
        if (hotPosId != 0) {
            intent.putExtra("hotPosId", hotPosId);
        }
        intent.putExtra("flag", flag);
        startActivity(intent);
        ((BaseAct) getActivity()).slideInFromRight();
    }

    private void startJobDetail(Job job) {
        Intent intent = new Intent(getActivity(), JobDetailAct.class);
        intent.putExtra("id", job.id);
        startActivity(intent);
        ((BaseAct) getActivity()).slideInFromRight();
    }

    private void startSpecialMsg() {
        Intent intent = new Intent(getActivity(), SpecialMsgAct.class);
        startActivity(intent);
        ((BaseAct) getActivity()).slideInFromRight();
    }

    private void startPostClassify() {
        Intent intent = new Intent(getActivity(), PostClassifyAct.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
        ((BaseAct) getActivity()).slideInFromRight();
    }

    private void startSearch() {
        Intent intent = new Intent(getActivity(), SearchAct.class);
        // Search opens with the anim extra set to 1 and its own slide animation instead of the
        // right-to-left slide the other screens use.
        intent.putExtra("anim", 1);
        intent.putExtra("flag", flag);
        startActivity(intent);
        ((BaseAct) getActivity()).slideInSearch();
    }

    /**
     * Fills hotAreaContainer with tappable icon-and-text cells for the current flag, starting a
     * new row every four cells; a flag other than 1 or 2 leaves the list empty and adds no rows.
     * It needs flag and hotAreaContainer set, so initData calls it after both.
     */
    private void initHotAreas() {
        hotAreas = new ArrayList<>();
        // 1 = full time, 2 = part time
        switch (flag) {
            case 1:
                hotAreas.add(new HotArea(R.mipmap.ft_hot, R.string.recuit_hot_job, 5));
                hotAreas.add(new HotArea(R.mipmap.ft_nearby, R.string.recuit_ft_nearby, 12));
                hotAreas.add(new HotArea(R.mipmap.ft_latest, R.string.recuit_ft_latest, 13));
                hotAreas.add(new HotArea(R.mipmap.ft_hurry, R.string.recuit_ft_hurry, 8));
                break;
            case 2:
                hotAreas.add(new HotArea(R.mipmap.pt_weekend, R.string.recuit_pt_weekend, 14));
                hotAreas.add(new HotArea(R.mipmap.pt_student, R.string.recuit_pt_student, 15));
                hotAreas.add(new HotArea(R.mipmap.pt_day, R.string.recuit_pt_day, 16));
                hotAreas.add(new HotArea(R.mipmap.pt_nearby, R.string.recuit_pt_nearby, 17));
                break;
        }

        int size = hotAreas.size();
        DisplayMetrics metrics = ScreenUtil.getDisplayMetrics(getActivity());
        // Each cell takes an equal share of the screen width, e.g. 1080 px / 4 = 270 px wide, and
        // 80dp tall.
        int width = metrics.widthPixels / spanCount;
        LinearLayout linearLayout = null;
        for (int i = 0; i < size; i++) {
            // four items per row
            if (i % 4 == 0) {
                linearLayout = new LinearLayout(getActivity());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                hotAreaContainer.addView(linearLayout);
            }
            final HotArea hotArea = hotAreas.get(i);
            LinearLayout item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.recuit_ft_area_item, null);
            item.setBackgroundResource(R.drawable.selector_touch);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hot area id goes to JobListAct as hotAreaId, with no post id.
                    startJobList(0, hotArea.id);
                }
            });
            int height = DensityUtil.dpToPx(getActivity(), 80f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            item.setLayoutParams(params);
            item.setGravity(Gravity.CENTER);
            ImageView imageView = (ImageView) item.findViewById(R.id.ftha_image);
            TextView textView = (TextView) item.findViewById(R.id.ftha_text);
            imageView.setImageResource(hotArea.drawable);
            textView.setText(hotArea.text);
            // linearLayout is not null here because index 0 always opens a new row.
            linearLayout.addView(item);
        }
    }

    @Override
    protected void initViews() {
        presenter = new JobListPresenter(this, this);
    }

    @Override
    public void showClassifies(List<Classify> classifies) {
        // Old rows are removed first, so each refresh rebuilds the category grid instead of
        // appending to it.
        classifyContainer.removeAllViews();
        DisplayMetrics metrics = ScreenUtil.getDisplayMetrics(getActivity());
        int widthPixels = metrics.widthPixels;
        int margin = (int) getResources().getDimension(R.dimen.self_margin);
        // Five margins come off the width before it is split into four columns, and each cell also
        // carries one margin on its right; e.g. 1080 px with a 20 px margin gives (1080 - 100) / 4
        // = 245 px per cell.
        int width = (widthPixels - margin * 5) / spanCount;
        int height = DensityUtil.dpToPx(getActivity(), 35f);
        // One LayoutParams object is shared by every cell, so all cells get the same size and
        // margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.bottomMargin = DensityUtil.dpToPx(getActivity(), 12f);
        layoutParams.rightMargin = margin;
        int size = classifies.size();
        LinearLayout linearLayout = null;
        for (int i = 0; i < size; i++) {
            // A new row starts every spanCount items; with 6 categories the rows hold 4 and 2.
            if (i % spanCount == 0) {
                linearLayout = new LinearLayout(getActivity());
                classifyContainer.addView(linearLayout);
            }
            final Classify classify = classifies.get(i);
            TextView classifyTextView = new TextView(getActivity());
            classifyTextView.setGravity(Gravity.CENTER);
            classifyTextView.setBackgroundResource(R.drawable.shape_switch_city);
            classifyTextView.setLayoutParams(layoutParams);
            classifyTextView.setText(classify.name);
            classifyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A category passes its id as the post id and no area id.
                    startJobList(classify.id, 0);
                }
            });
            linearLayout.addView(classifyTextView);
        }
    }

    @Override
    protected void initData() {
        // flag must be read first, because initHotAreas, recruitParam and the click handlers all
        // depend on it.
        flag = getArguments().getInt("flag");
        recruitParam = new RecruitParam();
        recruitParam.fullPart = flag;
        indicatorMargin = DensityUtil.dpToPx(getContext(), 5f);

        // The header is inflated on its own and handed to the XRecyclerView, so its sub-views are
        // looked up from it rather than from the fragment layout.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.recuit_full_part_time_header, null);

        searchContainer = (LinearLayout) header.findViewById(R.id.ft_pt_search);

        hotAreaContainer = (LinearLayout) header.findViewById(R.id.ft_hot_area_container);

        hotJobView = (ImageTextLRView) header.findViewById(R.id.ft_hot_job);
        classifyContainer = (LinearLayout) header.findViewById(R.id.ft_hot_job_container);

        bannerPager = (ViewSpeedPagerView) header.findViewById(R.id.ft_vp);
        banners = new ArrayList<>();
        // The adapter holds the banners list itself, so showBanners refreshes the pager by
        // changing this list in place and notifying.
        bannerAdapter = new HomeVpAdapter(banners, getActivity());
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setPageTransformer(false, new AccordionTransformer());

        DisplayMetrics metrics = ScreenUtil.getDisplayMetrics(getActivity());
        int widthPixels = metrics.widthPixels;
        // Banner height is one seventh of the screen width, e.g. 1080 px gives 154 px; the empty
        // placeholder gets the same params so it fills the same space when there are no banners.
        int height = widthPixels / 7;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels, height);
        bannerPager.setLayoutParams(layoutParams);
        bannerIndicator = (RadioGroup) header.findViewById(R.id.ft_rg);
        bannerEmptyView = (ImageView) header.findViewById(R.id.ft_banner_empty);
        bannerEmptyView.setLayoutParams(layoutParams);

        initHotAreas();

        mRecycler.addHeaderView(header);

        XRecyclerViewUtils.setupRefreshAndLoadMore(mRecycler, new LinearLayoutManager(getActivity()));
        jobs = new ArrayList<>();
        // jobs is likewise shared with the adapter and is only changed in place by showJobs.
        jobAdapter = new HomeAdapter(getActivity(), jobs, R.layout.home_item);
        mRecycler.setAdapter(jobAdapter);
    }

    @Override
    public void showJobs(List<Job> data) {
        // Runs for both refresh and load-more results, so the refresh indicator is cleared either
        // way.
        mRecycler.refreshComplete();
        // Page 1 means a refresh, so the old jobs are dropped before the new ones are appended.
        if (recruitParam.pageIndex == 1) {
            jobs.clear();
        }

        // A short page marks the end of the list, e.g. 7 results with a page size of 10 turns
        // load-more off.
        if (data.size() < recruitParam.pageSize) {
            mRecycler.setNoMore(true);
        }

        jobs.addAll(data);
        jobAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.recuit_full_time;
    }

    @Override
    public void showBanners(List<Banner> data) {
        // An empty list shows the placeholder image in place of the pager.
        int size = data.size();
        if (size > 0) {
            bannerEmptyView.setVisibility(View.GONE);
        } else {
            bannerEmptyView.setVisibility(View.VISIBLE);
        }
        banners.clear();
        banners.addAll(data);
        bannerAdapter.notifyDataSetChanged();
        RadioGroupUtils.setupRadioButtons(getActivity(), bannerIndicator, indicatorMargin, size);
        // start far from position 0 so the looping pager can scroll both ways (after the banners
        // and their indicator are in: onPageSelected reads both)
        if (!bannerScrolled) {
            // E.g. 3 banners start at item 300, which maps to index 0; the flag makes this jump
            // happen only on the first call, whatever the size.
            bannerPager.setCurrentItem(size * 100);
            bannerScrolled = true;
        }
        presenter.startBannerTimer();
    }

    @Override
    protected void setListeners() {
        // Refresh resets to page 1 and reloads jobs, banners and categories; load-more only
        // advances the page and asks for jobs.
        mRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recruitParam.pageIndex = 1;
                presenter.loadJobs(recruitParam);
                presenter.loadBanners(flag);

                // Full-time lists load categories with loadClassifies, and every other flag uses
                // loadClassifiesByType.
                if (flag == 1) {
                    presenter.loadClassifies();
                } else {
                    presenter.loadClassifiesByType();
                }
            }

            @Override
            public void onLoadMore() {
                recruitParam.pageIndex++;
                presenter.loadJobs(recruitParam);
            }
        });

        // Starting a refresh after the listener is set loads the first page, the banners and the
        // categories.
        mRecycler.refresh();

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildAt(0) is the first laid-out child, so its id tells whether the header or
                // a job row is at the top of the screen.
                View firstChild = mRecycler.getChildAt(0);
                if (firstChild != null) {
                    if (firstChild.getId() == R.id.recuit && !listAtTop) {
                        listAtTop = true;
                        // The banner pages are rebound once each time the header comes back to the
                        // top.
                        bannerAdapter.notifyDataSetChanged();
                    } else if (firstChild.getId() == R.id.home_item && listAtTop) {
                        listAtTop = false;
                    }
                }
            }
        });

        jobAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {
                startJobDetail((Job) data);
            }
        });

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // map the looping pager position back onto the indicator buttons
                int size = banners.size();
                // E.g. with 3 banners, position 301 gives 1; a negative remainder is shifted up by
                // size so the index stays in 0..size-1.
                int realPosition = position % size;
                realPosition = realPosition < 0 ? realPosition + size : realPosition;
                RadioButton radioButton = (RadioButton) bannerIndicator.getChildAt(realPosition);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bannerAdapter.setOnBannerClickListener(new HomeVpAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(View view) {
                startSpecialMsg();
            }
        });

        hotJobView.setOnMoreClickListener(new ImageTextLRView.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                startPostClassify();
            }
        });

        // Search taps are observed through RxBinding, and bindToLifecycle ties the subscription to
        // the fragment's lifecycle.
        RxView.clicks(searchContainer)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        startSearch();
                    }
                });
    }

    @Override
    public void showNextBanner() {
        // Advances one page with smooth scrolling; the large starting offset from showBanners
        // leaves room for many such steps.
        int item = bannerPager.getCurrentItem() + 1;
        bannerPager.setCurrentItem(item, true);
    }

    @Override
    public void finishRefresh() {
        // Stops the refresh indicator on its own, without touching the list.
        mRecycler.refreshComplete();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Public entry point that starts the list's refresh, which runs onRefresh and reloads
     * everything from page 1.
     */
    public void refresh() {
        mRecycler.refresh();
    }
}
