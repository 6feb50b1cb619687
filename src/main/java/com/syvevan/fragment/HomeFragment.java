/*
 * Runs the home tab: a list of recommended jobs whose header carries a banner pager with a
 * radio-button indicator, a vertically scrolling headline ticker, a grid of earn-money entries and
 * several shortcut links. The presenter fetches the data and calls back into the show methods,
 * which fill the adapters and header views. Jobs are not fetched on start; they wait for the
 * location-permission answer and, if it is granted, for the first location fix, so that the
 * request can carry coordinates. cityInfo and recruitParam are shared by the location listener,
 * the city-switch result and pull-to-refresh, and together they decide what the next job request
 * asks for.
 */
package com.syvevan.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.SearchAct;
import com.syvevan.act.SignAct;
import com.syvevan.act.SwitchCityAct;
import com.syvevan.act.WeJobAct;
import com.syvevan.act.msg.SystemMsgAct;
import com.syvevan.act.recuit.JobDetailAct;
import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.HomeAdapter;
import com.syvevan.adapter.vp.HomeVpAdapter;
import com.syvevan.manager.CityManager;
import com.syvevan.manager.UserManager;
import com.syvevan.presenter.HomeFragmentPresenter;
import com.syvevan.rx.RxBus;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.RadioGroupUtils;
import com.syvevan.util.ScreenUtil;
import com.syvevan.util.StringUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.Logger;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.update.AppUpdater;
import com.syvevan.view.HomeView;
import com.syvevan.view.MainNavigator;
import com.syvevan.model.Banner;
import com.syvevan.model.EarnMoney;
import com.syvevan.model.HeadLine;
import com.syvevan.model.Job;
import com.syvevan.model.RecruitParam;
import com.syvevan.model.User;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.transformer.AccordionTransformer;
import com.syvevan.widget.HomeGetMoneyView;
import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.ViewSpeedPagerView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeFragment extends BaseFragment<HomeFragmentPresenter> implements HomeView {


    @Bind(R.id.home_recycler)
    XRecyclerView mRecyclerView;
    @Bind(R.id.home_search)
    LinearLayout mHomeSearch;
    @Bind(R.id.home_city)
    TextView mCity;
    @Bind(R.id.home_sign)
    ImageView mSign;
    @Bind(R.id.home_introduce_)
    ImageTextLRView mIntroduce_;


    private HomeLocationListener locationListener;
    private LocationClient locationClient;
    /**
     * Shared with CityManager's stored event; the location listener and the city-switch result
     * both change it in place.
     */
    private SwitchCityEvent cityInfo;

    private ViewSpeedPagerView viewPager;
    private HomeVpAdapter bannerAdapter;
    private List<Banner> banners;
    private RadioGroup indicatorGroup;
    /**
     * Re-read on every resume so that openWebUrl sends the current session id.
     */
    private User user;
    private ImageView bannerEmpty;

    private HomeAdapter jobAdapter;
    private List<Job> jobs;
    private int indicatorMargin;
    /**
     * Set after the first banner load, so a later refresh does not move the pager back to its
     * starting page.
     */
    private boolean bannerPositioned;
    /**
     * 定位到市
     */
    private boolean cityLocated;
    /**
     * False until the permission answer arrives; while false, a refresh leaves the job request to
     * the permission and location path.
     */
    private boolean locationRequested;
    /**
     * 请求完整的地址失败的标识
     */
    private boolean locationFailed;
    /**
     * Starts true because the header is the first row; the scroll listener flips it as the header
     * leaves and re-enters the top.
     */
    private boolean headerVisible=true;
    private RecruitParam recruitParam;


    private TextView wcsText;
    private TextView asgText;
    private TextView zmcText;
    private ImageView zmcImage;
    private LinearLayout earnMoneyContainer;
    private ScrollView scrollView;
    private LinearLayout headlineContainer;
    /**
     * Number of real headlines; the container also holds two trailing copies, which this count
     * leaves out.
     */
    private int headlineCount;
    /**
     * Height of one headline row in pixels; both the row layout and the ticker scroll offsets use
     * it.
     */
    private int headlineHeight;
    private List<HeadLine> headLines;
    /**
     * Last earn-money entry whose title matched the simple title resource; it stays null if none
     * matched, and the click handler then does nothing.
     */
    private EarnMoney simpleEarnMoney;
    private BaseAct activity;
    private LinearLayout hotBuyContainer;
    private ImageView toWeJobImage;
    private ImageView toZmcImage;
    private ImageView toJobsImage;
    private MainNavigator navigator;


    public static HomeFragment newInstance(){

        return new HomeFragment();
    }

    @Override
    protected void initViews(){
        // The presenter must exist before initData, which starts its loads straight away.
        presenter = new HomeFragmentPresenter(this , this);
    }

    @Override
    protected void initData(){
        // The location listener and openCitySwitch read and change this same object later.
        cityInfo = CityManager.getInstance().getSwitchCityEvent();
        mCity.setText(cityInfo.city);
        recruitParam = new RecruitParam();
        recruitParam.recommend = 1;
        // the server's pages start at 1, as refresh sets it
        recruitParam.pageIndex = 1;
        presenter.loadHeadLines();
        presenter.loadBanners();
        presenter.loadEarnMoney();

        navigator = (MainNavigator) getActivity();
        activity = (BaseAct) getActivity();
        indicatorMargin = DensityUtil.dpToPx(getContext(), 6);

        // Inflated without a parent, so it takes its size from the layout params set below and
        // from the header slot of the list.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_head, null);
        viewPager = (ViewSpeedPagerView) headView.findViewById(R.id.home_vp);

        int width=ScreenUtil.getDisplayMetrics(getActivity()).widthPixels;
        // The banner is a third of the screen width; a 1080-pixel-wide screen gives a 1080 x 360
        // pager.
        int height = width / 3;
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(width, height);
        viewPager.setLayoutParams(layoutParams);

        banners = new ArrayList<Banner>();
        bannerAdapter = new HomeVpAdapter(banners, getActivity());
        viewPager.setAdapter(bannerAdapter);
        viewPager.setPageTransformer(false, new AccordionTransformer());

        indicatorGroup = (RadioGroup) headView.findViewById(R.id.home_rg);
        bannerEmpty = (ImageView) headView.findViewById(R.id.home_banner_empty);
        wcsText = (TextView) headView.findViewById(R.id.home_wcs);
        zmcText = (TextView) headView.findViewById(R.id.home_zmc);
        asgText = (TextView) headView.findViewById(R.id.home_asg);
        zmcImage = (ImageView) headView.findViewById(R.id.home_zmc_img);
        toZmcImage = (ImageView) headView.findViewById(R.id.home_to_zmc);
        toWeJobImage = (ImageView) headView.findViewById(R.id.home_to_we_job);
        toJobsImage = (ImageView) headView.findViewById(R.id.home_to_jobs);
        earnMoneyContainer = (LinearLayout) headView.findViewById(R.id.home_get_money_container);
        scrollView = (ScrollView) headView.findViewById(R.id.home_scroll);
        headlineContainer = (LinearLayout) headView.findViewById(R.id.home_headline);
        hotBuyContainer = (LinearLayout) headView.findViewById(R.id.home_hot_buy_con);
        // The header is added before the adapter is set.
        mRecyclerView.addHeaderView(headView);
        jobs = new ArrayList<Job>();
        jobAdapter = new HomeAdapter(getActivity(), jobs, R.layout.home_item);
        XRecyclerViewUtils.setupRefreshAndLoadMore(mRecyclerView, new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(jobAdapter);


    }

    @Override
    public void scrollHeadLine(int number) {
        // The timer's counter is folded into 0..headlineCount, and each step scrolls one row from
        // (currentHead - 1) rows down to currentHead rows down. With 3 headlines, number 3 gives
        // currentHead 3 and scrolls from 2 to 3 rows, onto the copy of the first headline.
        int currentHead =number % (headlineCount + 1);
        ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{ (currentHead - 1) * headlineHeight, currentHead * headlineHeight });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400);
        animator.start();
        // On the final step the view sits on the appended copy of the first headline, so jumping
        // back to offset 0 after a second shows the same text and the loop starts over.
        if(currentHead == headlineCount){
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 1000);
        }
    }

    @Override
    public void showHomeJobs(List<Job> list) {
        // Ends the pull-to-refresh spinner whichever page this result belongs to.
        mRecyclerView.refreshComplete();

        // Page 1 means a fresh load after a start or a refresh, so the old rows are dropped; later
        // pages are appended.
        if(recruitParam.pageIndex == 1){
            jobs.clear();
        }

        // A short page is taken as the last one. If pageSize were 10 and 7 jobs arrived, load-more
        // would be switched off.
        if(list.size() < recruitParam.pageSize){
            mRecyclerView.setNoMore(true);
        }

        jobs.addAll(list);
        jobAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLocationPermission(boolean granted) {
        // Recorded before either branch so that a pull-to-refresh from now on also reloads the
        // jobs.
        locationRequested = true;
        if(!granted) {
            // Denied: jobs load at once with no coordinates. Granted: the location listener loads
            // them once it has a fix or gives up.
            presenter.loadJobs(recruitParam);
        } else {
            startLocation();
        }
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.home_fragment;
    }

    /**
     * 显示banner图
     */
    @Override
    public void showHomeBanners(List<Banner> list) {

        int size = list.size();
        if(size > 0) {
            bannerEmpty.setVisibility(View.GONE);
        } else {
            bannerEmpty.setVisibility(View.VISIBLE);
        }
        banners.clear();
        banners.addAll(list);
        bannerAdapter.notifyDataSetChanged();

        // Rebuilds the indicator with one radio button per banner, so its children line up with
        // the banner indexes that onPageSelected checks.
        RadioGroupUtils.setupRadioButtons(getActivity(), indicatorGroup, indicatorMargin, size);
        // After the banners and their indicator are in: onPageSelected reads both.
        if(!bannerPositioned) {
            // Starts far from page 0. With 3 banners the pager opens on page 300, and 300 % 3 is
            // 0, so the first banner and the first indicator button are selected.
            viewPager.setCurrentItem(size * 100);
            bannerPositioned = true;
        }
        // Called on every load, refreshes included.
        presenter.startBannerTimer();
    }

    @Override
    public void showEarnMoney(List<EarnMoney> list) {
        // Rows are rebuilt from scratch, so a refresh never stacks them.
        earnMoneyContainer.removeAllViews();
        int size = list.size();
        // 每行两个, 左右各一个
        for(int i = 0 ; i < size ; i += 2){
            // With 5 entries the rows are (0,1), (2,3) and (4 alone).
            final EarnMoney earnMoney = list.get(i);
            // Each entry is checked as it is laid out, so simpleEarnMoney ends up as the last
            // matching entry in the list.
            cacheSimpleEarnMoney(earnMoney);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_earn_money, null);
            HomeGetMoneyView left = (HomeGetMoneyView) view.findViewById(R.id.home_left);
            left.setTitle(earnMoney.title);
            left.setDesc(earnMoney.content);
            left.setImage(earnMoney.image);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleEarnMoneyClick(earnMoney);
                }
            });
            // an odd count leaves the last row's right-hand place empty
            if(i + 1 == size){
                view.findViewById(R.id.home_right).setVisibility(View.INVISIBLE);
                earnMoneyContainer.addView(view);
                break;
            }
            final EarnMoney earnMoney2 = list.get(i + 1);
            cacheSimpleEarnMoney(earnMoney2);
            HomeGetMoneyView right = (HomeGetMoneyView) view.findViewById(R.id.home_right);
            right.setTitle(earnMoney2.title);
            right.setDesc(earnMoney2.content);
            right.setImage(earnMoney2.image);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {handleEarnMoneyClick(earnMoney2);
                }
            });
            earnMoneyContainer.addView(view);
        }
    }

    @Override
    protected void setListeners(){

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts paging so that showHomeJobs clears the old rows when the first page
                // comes back.
                recruitParam.pageIndex = 1;
                presenter.loadBanners();
                presenter.loadHeadLines();
                presenter.loadEarnMoney();
                if(locationRequested){
                    presenter.loadJobs(recruitParam);
                }
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request; showHomeJobs appends whatever comes
                // back.
                recruitParam.pageIndex++;
                presenter.loadJobs(recruitParam);
            }
        });

        // Asked once listeners are in place; the answer arrives in onLocationPermission.
        presenter.requestLocationPermission();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Child 0 is the topmost visible row, and its id tells whether the header or a job
                // row is at the top.
                View view = mRecyclerView.getChildAt(0);
                if(view != null) {
                    int id = view.getId();
                    if (id == R.id.home && !headerVisible) {
                        headerVisible = true;
                        // Runs only on the change from hidden to visible, so the banner pages are
                        // redrawn once each time the header comes back, not on every scroll.
                        bannerAdapter.notifyDataSetChanged();
                    } else if (id == R.id.home_item && headerVisible) {
                        headerVisible = false;
                    }
                }
            }
        });
        jobAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int index) {
                openJobDetail((Job) data);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {}

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int i) {
                // The pager's page numbers run far beyond the banner count, so they are folded
                // back. With 3 banners, page 301 gives 1, and a remainder of -1 is corrected to 2.
                int size = banners.size();
                i = i % size;
                if (i < 0) {
                    i += size;
                }
                RadioButton radioButton = (RadioButton) indicatorGroup.getChildAt(i);
                radioButton.setChecked(true);
            }
        });
        mIntroduce_.setOnMoreClickListener(new ImageTextLRView.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                navigator.onSwitchTab(1);
            }
        });
        RxView.clicks(mHomeSearch).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openSearch();
            }
        });
        RxView.clicks(wcsText).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Both this text and the image beside it open the cached simple entry; before
                // showEarnMoney has run it is null and the click is ignored.
                handleEarnMoneyClick(simpleEarnMoney);
            }
        });
        RxView.clicks(toWeJobImage).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                handleEarnMoneyClick(simpleEarnMoney);
            }
        });
        RxView.clicks(asgText).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                navigator.selectThirdTab();
            }
        });
        RxView.clicks(toJobsImage).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                navigator.selectThirdTab();
            }
        });
        RxView.clicks(zmcText).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                navigator.openZmc();
            }
        });
        RxView.clicks(zmcImage).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                navigator.openZmc();
            }
        });
        RxView.clicks(toZmcImage).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                navigator.openZmc();
            }
        });
        RxView.clicks(mCity).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openCitySwitch();
            }
        });
        RxView.clicks(mSign).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openSign();
            }
        });
        RxView.clicks(headlineContainer).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Tapping anywhere in the headline ticker opens the message screen, not a single
                // headline.
                Intent intent = new Intent(getActivity(), SystemMsgAct.class);
                startActivity(intent);
                ((BaseAct) getActivity()).slideInFromRight();
            }
        });
    }

    /**
     * 跳转到签到页
     */
    private void openSign() {
        startActivity(new Intent(getActivity(), SignAct.class));
        ((BaseAct)getActivity()).slideUpFromBottom();
    }

    @Override
    public void showHeadLines(List<HeadLine> list) {
        headlineContainer.removeAllViews();
        headLines = list;
        headlineCount = list.size();
        // Must be set before the rows are added, because addHeadLineView sizes each row from it.
        headlineHeight = DensityUtil.dpToPx(getActivity(), 25);
        int drawablePadding = DensityUtil.dpToPx(getActivity(), 6);
        for(int i = 0 ; i < headlineCount ; i++){
            addHeadLineView(list.get(i), drawablePadding);
        }
        // Copies of the first two headlines go after the real ones so the ticker's last step lands
        // on the first headline again. One headline or none is shown still, with no timer.
        if(headlineCount >= 2){
            addHeadLineView(list.get(0), drawablePadding);
            addHeadLineView(list.get(1), drawablePadding);
            // The count handed to the timer matches the modulus scrollHeadLine uses.
            presenter.startHeadLineTimer(headlineCount + 1);
        }
    }

    @Override
    public void showNextBanner() {
        // Moves one page ahead with animation; the modulo in onPageSelected keeps the indicator in
        // range however high the page number gets.
        int currentItem = viewPager.getCurrentItem();
        currentItem += 1;
        viewPager.setCurrentItem(currentItem, true);
    }

    @Override
    public void finishRefresh() {
        mRecyclerView.refreshComplete();
    }

    /**
     * 处理跳转到app或网页的逻辑
     */
    private void handleEarnMoneyClick(EarnMoney earnMoney) {
        // Nothing happens unless checkLogin returns true and an entry is given; whatever
        // checkLogin shows when it returns false is left to it.
        if(activity.checkLogin() && earnMoney != null) {
            // An entry of type "APP" starts a download from its androidUrl through AppUpdater. Any
            // other type opens its url in the web screen, or shows a not-finished toast when the
            // url is null or empty.
            if(TextUtils.equals(earnMoney.appType, "APP")){
                AppUpdater appUpdater = new AppUpdater(getActivity(), earnMoney.androidUrl, 0, "com.m3fire.fbi", "", "", "");
                appUpdater.start();
            }else {
                String url = earnMoney.url;
                if(!TextUtils.equals(url , null) && !TextUtils.equals(url , "")){
                    openWebUrl(url);
                }else {
                    ToastUtils.showToastRes(getActivity(), R.string.no_finish, true);
                }
            }

        }
    }


    private void addHeadLineView(HeadLine headline, int drawablePadding) {
        TextView textView = new TextView(getActivity());
        // Every row is exactly headlineHeight tall, which the ticker's scroll offsets depend on.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headlineHeight));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_headline, 0, 0, 0);
        textView.setCompoundDrawablePadding(drawablePadding);
        textView.setSingleLine();
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.text_gray_small));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(headline.name);
        headlineContainer.addView(textView);
    }

    /**
     * 将简单赚钱的赚钱缓存到成员变量中
     */
    private void cacheSimpleEarnMoney(EarnMoney earnMoney) {
        // Matched by display title against a string resource, so the cache only works when the
        // server title equals that text exactly.
        if(earnMoney.title.equals(getString(R.string.home_simple_title))) {
            simpleEarnMoney = earnMoney;
        }
    }

    /**
     * 打开工作详情
     */
    private void openJobDetail(Job job) {
        Intent intent = new Intent(getActivity(), JobDetailAct.class);
        // The detail screen receives only the job id under the key "id".
        intent.putExtra("id", job.id);
        startActivity(intent);

        ((BaseAct) getActivity()).slideInFromRight();
    }

    private void openWebUrl(String urlStr) {
        String url ;
        // The session token and the current coordinates are appended as query parameters, starting
        // with '&' when the url already has a query and with '?' when it does not. A url with no
        // '?' ends up as url?accessToken=…&lat=…&lng=….
        if(urlStr.contains("?")){
             url = StringUtils.concat(urlStr, "&accessToken=", user.sessionId,
                    "&lat=", cityInfo.latitude,"&lng=", cityInfo.longitude);
        }else{
             url = StringUtils.concat(urlStr, "?accessToken=", user.sessionId, "&lat=", cityInfo.latitude,"&lng=", cityInfo.longitude);
        }
        Logger.log(" ---> " + url);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The finished url reaches WeJobAct under the key "url".
        navigateTo(WeJobAct.class, bundle);
        activity.slideInFromRight();
    }

    private void showCity(String city) {
        // Names longer than three characters are cut to three plus "..."; a five-character name
        // shows its first three characters followed by "...".
        if(city.length() > 3){
            city = StringUtils.concat(city.substring(0, 3), "...");
        }
       mCity.setText(city);
    }

    @Override
    public void onResume(){
        super.onResume();
        user = UserManager.getInstance().getUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the city switch started in openCitySwitch, and result code 1 means a
        // city was picked and returned under "city".
        if(requestCode == 0){
            switch(resultCode){
                case 1:
                    SwitchCityEvent event = (SwitchCityEvent) data.getSerializableExtra("city");
                    showCity(event.city);
                    // Only the name and province are taken from the picked city; the coordinates
                    // from the last fix stay in cityInfo and in recruitParam.
                    cityInfo.city = event.city;
                    cityInfo.province = event.province;

                    navigator.refreshRecruit();
                    // Starting a refresh runs onRefresh, which goes back to page 1 and reloads
                    // every section.
                    mRecyclerView.refresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 跳转到城市切换页
     */
    private void openCitySwitch() {
        Intent intent = new Intent(getActivity(), SwitchCityAct.class);
        // Sends the current city info so the picker can show it; the choice comes back through
        // onActivityResult with request code 0.
        intent.putExtra("cityInfo", cityInfo);
        startActivityForResult(intent, 0);
        ((BaseAct)getActivity()).slideUpFromBottom();
    }

    private void openSearch() {
        Intent intent = new Intent(getActivity().getApplicationContext(), SearchAct.class);
        // The search screen receives the flag 1 under the key "flag".
        intent.putExtra("flag", 1);
        startActivity(intent);
        ((BaseAct)getActivity()).animateAlpha();
    }

    /**
     * 开启百度自动定位
     */
    private void startLocation() {
        locationClient = new LocationClient(getActivity().getApplicationContext());
        locationListener = new HomeLocationListener();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationOption = new LocationClientOption();
        // Asks for an address with each fix and for a fix every 5000 ms, so the listener keeps
        // being called until onDestroy stops the client.
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setScanSpan(5000);
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }


    /**
     * 百度自动定位监听
     */
    class HomeLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location){
            // A fix with no location or no city falls back to loading jobs without coordinates;
            // locationFailed makes that fallback happen only once across the repeated callbacks.
            if(location == null) {
                if(!locationFailed) {
                    presenter.loadJobs(recruitParam);
                    locationFailed = true;
                }
            } else {
                String city = location.getCity();
                if(city == null && !locationFailed) {
                    presenter.loadJobs(recruitParam);
                    locationFailed = true;
                } else if(city != null){
                    String locationHint = location.getAddrStr();
                    // A fixed two-character prefix at the start of the address is dropped before
                    // it is stored as the location hint.
                    if (locationHint.startsWith("中国")) {
                        locationHint = locationHint.substring(2);
                    }
                    cityInfo.locationHint = locationHint;
                    cityInfo.latitude = location.getLatitude();
                    cityInfo.longitude = location.getLongitude();
                    cityInfo.currentCity = city;
                    // Every good fix updates the coordinates used by later job requests and by
                    // openWebUrl, and saves them through CityManager, even after the first one.
                    recruitParam.lat = cityInfo.latitude;
                    recruitParam.lng = cityInfo.longitude;

                    CityManager.getInstance().saveCityInfo(cityInfo);
                    // Only the first good fix sets the shown city and province, loads jobs and
                    // posts cityInfo on the RxBus. It runs even after a fallback load, so jobs are
                    // then loaded again with coordinates.
                    if(!cityLocated) {
                        cityLocated = true;
                        String citySuffix = getResources().getString(R.string.city);
                        String province = location.getProvince();
                        // A province ending in the city suffix resource loses its last character,
                        // which assumes the suffix is one character long.
                        if (province.endsWith(citySuffix)){
                            province = province.substring(0, province.length() - 1);
                        }
                        cityInfo.province = province;
                        // The label is updated through post so the change runs on the view's own
                        // thread.
                        mCity.post(new Runnable() {
                            @Override
                            public void run() {
                                showCity(cityInfo.city);
                            }
                        });
                        cityInfo.city = city;
                        presenter.loadJobs(recruitParam);
                        RxBus.getInstance().post(cityInfo);
                    }
                }
            }
        }

        @Override public void onConnectHotSpotMessage(String s, int i) {}

    }

    @Override
    public void onDestroy(){
        // The listener is unregistered and the client stopped before the fragment goes away;
        // otherwise the 5-second updates would keep calling into this destroyed fragment.
        if(locationClient != null){
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }


    @Override
    public void onStop(){
        super.onStop();
    }
}
