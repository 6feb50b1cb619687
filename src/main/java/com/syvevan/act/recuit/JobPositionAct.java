/*
 * Shows a job's workplace on a Baidu map, draws a route to it from the user's first location fix,
 * hands navigation to an installed map app and starts the job application. initData reads the
 * JobDetail extra and asks the presenter for location permission; onLocationPermission stores the
 * answer and, when granted, starts the LocationClient. The first usable fix in LocationReceiver
 * sets the start and end nodes, runs a walking search and checks the first radio button. Later
 * radio changes call searchRoute, and RoutePlanSearch results come back through the listener set
 * in initListener to the show*Route methods, which draw the first route line. Orientation readings
 * only turn the my-location arrow, reusing the position stored from that fix, and applying goes
 * through MyResumeAct under request code 0, whose result onActivityResult handles.
 */
package com.syvevan.act.recuit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.self.info.MyResumeAct;
import com.syvevan.util.overlay.DrivingOverlay;
import com.syvevan.util.overlay.TransitOverlay;
import com.syvevan.util.overlay.WalkingOverlay;
import com.syvevan.presenter.JobApplyPresenter;
import com.syvevan.util.CoordinateConverter;
import com.syvevan.util.PackageUtils;
import com.syvevan.util.StringUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.JobApplyView;
import com.syvevan.model.CovertLatLng;
import com.syvevan.model.JobDetail;
import com.syvevan.model.PcaInfo;
import com.syvevan.widget.LoadingView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.iShangGang.iShangGang.R;

import java.util.List;


/**
 * 描述：工作地点页面
 */
public class JobPositionAct extends BaseAct<JobApplyPresenter> implements SensorEventListener, JobApplyView {
    @Bind(R.id.job_position_map)
    MapView mMapView;

    @Bind(R.id.job_position_address)
    TextView mAddress;

    @Bind(R.id.job_position_distance)
    TextView mDistance;

    @Bind(R.id.job_position_go)
    TextView mGo;

    @Bind(R.id.job_position_apply)
    TextView mApply;

    @Bind(R.id.job_position_loading)
    LoadingView mLoading;

    @Bind(R.id.job_position_rg)
    RadioGroup mRg;

    /**
     * Created only in startLocate, so it stays null when permission is refused; onDestroy checks
     * for that.
     */
    LocationClient locationClient;
    public LocationReceiver locationListener = new LocationReceiver();
    BaiduMap baiduMap;                   //BaiduMap控制器

    private RoutePlanSearch routePlanSearch;            //搜索工具类
    /**
     * startNode and endNode stay null until the first fix, and searchRoute refuses to search while
     * either is missing.
     */
    private PlanNode startNode;         //起点
    private PlanNode endNode;           //终点
    private JobDetail jobDetail;        //招聘实体

    /**
     * Set from onLocationPermission; while false, searchRoute shows the open-location toast and searches
     * nothing.
     */
    private boolean locationReady;
    /**
     * Cleared by the first accepted fix, after which every later fix from the 5000 ms scan is
     * ignored.
     */
    private boolean firstLocate = true;                 //是否是第一次定位
    /**
     * The accepted fix, null until then. openNavigation checks it, and transit searches take their
     * city from it.
     */
    private BDLocation location;                        //MapBaidu位置信息

    /**
     * Both stay 0 until the first fix; onSensorChanged reuses them with accuracy to rebuild the
     * location data.
     */
    private double latitude = 0;        //维度
    private double longitude = 0;       //经度
    private float accuracy;             //地图定位范围
    /**
     * Degrees from the orientation sensor, truncated to int; the first fix also puts it into its
     * location data.
     */
    private int direction = 0;          //方向角
    private LatLng startPoint;          //起点
    private LatLng endPoint;            //终点
    /**
     * Last data given to the map; searchRoute re-applies it after baiduMap.clear().
     */
    private MyLocationData locationData;
    private MyLocationConfiguration.LocationMode locationMode;
    private SensorManager sensorManager;
    private boolean skipRouteCheck = true;  //是否忽略第一次路线搜索

    @Override
    protected int getLayoutId() {
        return R.layout.job_position;
    }

    /**
     * The flag is kept even when false, so that searchRoute shows the open_location toast instead
     * of searching.
     */
    @Override
    public void onLocationPermission(boolean isChecked) {
        locationReady = isChecked;
        if (isChecked) startLocate();
    }

    @Override
    protected void initData() {
        initToolbar(R.string.jd_address);
        // The caller must put a JobDetail under "detail"; without one, jobDetail is null and the
        // next line throws.
        jobDetail = (JobDetail) getIntent().getSerializableExtra("detail");
        mAddress.setText(jobDetail.name);
        mDistance.setText(jobDetail.company.name);
        // An applyStatus of 0 or more counts as already applied throughout this class, so the
        // button gets the submitted text and gray background from the start.
        if (jobDetail.applyStatus >= 0) {
            mApply.setText(R.string.jd_submit_ed);
            mApply.setBackgroundResource(R.color.btn_gray);
        }
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Locating doesn't start here; it starts from onLocationPermission once permission is
        // granted.
        presenter.requestLocationPermission();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // NORMAL mode reaches the map through the first fix's MyLocationConfiguration. The route
        // search created next must exist before initListener sets its result listener on it.
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        //初始化路线搜索
        routePlanSearch = RoutePlanSearch.newInstance();
    }

    @Override
    protected void initListener() {
        RxView.clicks(mGo).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openNavigation();
            }
        });
        RxView.clicks(mApply).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                applyJob();
            }
        });
        RxRadioGroup.checkedChanges(mRg).compose(bindToLifecycle()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                // The first emission only clears the flag. Every later checked id goes to
                // searchRoute, which still does nothing until locating is allowed and a fix
                // exists.
                if (!skipRouteCheck)
                    searchRoute(checkedId);
                else skipRouteCheck = false;
            }
        });
        // Walking, transit and driving results are drawn; mass-transit, indoor and biking results
        // are never requested here and are ignored.
        routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                showWalkingRoute(walkingRouteResult);
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                showTransitRoute(transitRouteResult);
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                showDrivingRoute(drivingRouteResult);
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new JobApplyPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onApplySuccess() {
        // Both outcomes hide the loader shown when submission started in onActivityResult. Success
        // also sets applyStatus to 0, so a later tap on mApply only shows the already-submitted
        // toast.
        mLoading.setVisibility(View.GONE);
        jobDetail.applyStatus = 0;
        mApply.setText(R.string.jd_submit_ed);
        startActivity(new Intent(this, JobApplyResultAct.class));
        slideInFromRight();
    }

    @Override
    public void onApplyFailure() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The arrow is redrawn only when the azimuth moves more than 1 degree from the previous
     * reading. For example, 90.0 then 91.5 redraws with direction 91, while 90.0 then 90.8 does
     * not. lastAzimuth is updated on every event, so a slow turn in steps under 1 degree never
     * redraws.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        double azimuth = event.values[0];
        if (Math.abs(azimuth - lastAzimuth) > 1) {
            direction = (int) azimuth;
            locationData = new MyLocationData.Builder().accuracy(accuracy).direction(direction).latitude(latitude).longitude(longitude).build();
            baiduMap.setMyLocationData(locationData);
        }
        lastAzimuth = azimuth;
    }

    /**
     * Starts at 0.0, so the first reading redraws unless its azimuth is within 1 degree of 0.
     */
    private Double lastAzimuth = 0.0;

    /**
     * 定位请求回调函数
     * BDLocation 定位结果
     */
    public class LocationReceiver implements BDLocationListener {
        //接收异步返回的定位结果，参数是BDLocation类型参数
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mMapView is null after onDestroy, so late callbacks stop here. Server errors and
            // fixes without a city are also dropped, and the city is needed later for transit
            // search.
            if (bdLocation == null || mMapView == null || bdLocation.getLocType() == BDLocation.TypeServerError)//错误位置
                return;
            if (bdLocation.getCity() == null)
                return;
            // Only the first accepted fix sets location; later ones return before touching the
            // map, so the start point never follows the user.
            if (firstLocate) {              //首次定位后更新不再重新定位
                firstLocate = false;
                location = bdLocation;
            } else
                return;
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            accuracy = bdLocation.getRadius();
            locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(direction)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locationData);
            // The true argument turns on the direction arrow, and null keeps the default marker
            // icon.
            MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true, null);
            baiduMap.setMyLocationConfiguration(config);
            // The job's coordinates arrive as strings; Double.parseDouble throws if either is null
            // or not a number.
            double lat = Double.parseDouble(jobDetail.latitude);
            double lng = Double.parseDouble(jobDetail.longtitude);
            startPoint = new LatLng(latitude, longitude);
            endPoint = new LatLng(lat, lng);
            startNode = PlanNode.withLocation(startPoint);
            endNode = PlanNode.withLocation(endPoint);
            //设置默认的步行方式，只单次规划
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
            // Checking the first button shows the walking choice, to match the search started
            // above. The check is posted to mRg's message queue instead of being made inside the
            // location callback.
            mRg.post(new Runnable() {
                @Override
                public void run() {
                    ((RadioButton) mRg.getChildAt(0)).setChecked(true);
                }
            });
        }

        @Override
        public void onConnectHotSpotMessage(String message, int errorCode) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            switch (resultCode) {
                // Request code 0 comes from applyJob. Code 40 means the resume page already
                // submitted, so this page only marks the job applied and passes 40 back to its own
                // caller through setResult.
                case 40:
                    //简历页已完成投递
                    jobDetail.applyStatus = 0;
                    mApply.setText(R.string.jd_submit_ed);
                    mApply.setBackgroundResource(R.color.btn_gray);
                    setResult(resultCode);
                    break;
            }
            // 20: submission is done from this page. The loading view stays visible until
            // onApplySuccess or onApplyFailure hides it.
            if (resultCode == 20) {
                //由本页提交申请
                mLoading.setVisibility(View.VISIBLE);
                presenter.applyJob(jobDetail.id);
            }
        }
    }

    @Override
    protected void onResume() {
        // The MapView must receive the activity's onResume, onPause and onDestroy calls. The
        // orientation listener registered on each resume is removed in onStop.
        mMapView.onResume();
        super.onResume();
        //为系统的方向传感器注册监听器
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        //取消注册传感器监听
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // locationClient exists only if permission was granted. Setting mMapView to null after
        // destroying it makes any later LocationReceiver callback return early.
        if (locationClient != null)
            locationClient.stop();
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        routePlanSearch.destroy();
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 启动定位
     */
    private void startLocate() {
        // Requests bd09ll coordinates, Baidu's latitude and longitude system used by the map, and
        // repeats fixes every 5000 ms, though LocationReceiver acts on only the first.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        //配置定位SDK各配置参数：打开GPS
        option.setOpenGps(true);
        //设置返回经纬度坐标类型为百度经纬度坐标
        option.setCoorType("bd09ll");
        //设置需要地址信息
        option.setIsNeedAddress(true);
        option.setScanSpan(5000);           //设置发起定位请求的间隔，单位ms
        locationClient.setLocOption(option);//设置定位参数
        locationClient.start();//调用此方法开始定位
    }

    /**
     * 查询路线
     *
     * @param id 选中的出行方式按钮id
     */
    private void searchRoute(int id) {
        // Two guards with different toasts: permission not granted, then no fix yet. Passing both
        // also means location is set, which the transit case needs for its city.
        if (!locationReady) {
            ToastUtils.showToastRes(this, R.string.open_location, true);
            return;
        }
        if (startNode == null || endNode == null) {
            ToastUtils.showToastRes(JobPositionAct.this, R.string.jp_no_location, true);
            return;
        }
        // Clearing removes the previous route overlay, and the stored location data is re-applied
        // after it. An id that matches none of the three buttons leaves the map cleared with no
        // search.
        baiduMap.clear();
        if (locationData != null)
            baiduMap.setMyLocationData(locationData);
        switch (id) {
            case R.id.job_position_driver:
                //采用驾车方式搜索路线
                routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
                break;
            case R.id.job_position_transit:
                //采用公交方式搜索路线
                routePlanSearch.transitSearch(new TransitRoutePlanOption().from(startNode).city(location.getCity()).to(endNode));
                break;
            case R.id.job_position_walk:
                //采用步行方式搜索路线
                routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
                break;
        }
    }

    /**
     * 显示公交路线
     *
     * @param result BaiduMap搜索结果
     */
    private void showTransitRoute(TransitRouteResult result) {
        // A failed or null result gets the no_result toast from checkResult, and an empty list
        // gets the same toast. Otherwise only the first route line is drawn, its overlay handles
        // marker clicks and the map zooms to fit it.
        if (checkResult(result)) {
            //获取结果列表
            List<TransitRouteLine> routeLines = result.getRouteLines();
            if (routeLines.size() == 0) {
                ToastUtils.showToastRes(this, R.string.no_result, true);
            } else {
                TransitRouteLine routeLine = routeLines.get(0);
                TransitOverlay overlay = new TransitOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                /*设置路线数据*/
                overlay.setData(routeLine);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    /**
     * 显示驾车路线
     *
     * @param result BaiduMap搜索结果
     */
    private void showDrivingRoute(DrivingRouteResult result) {
        // Same steps as the transit case, with a DrivingOverlay for the first driving line.
        if (checkResult(result)) {
            //获取结果列表
            List<DrivingRouteLine> routeLines = result.getRouteLines();
            if (routeLines.size() == 0) {
                ToastUtils.showToastRes(this, R.string.no_result, true);
            } else {
                DrivingRouteLine routeLine = routeLines.get(0);
                DrivingOverlay overlay = new DrivingOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(routeLine);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    /**
     * 显示步行路线
     *
     * @param result BaiduMap搜索结果
     */
    private void showWalkingRoute(WalkingRouteResult result) {
        // Same steps with a WalkingOverlay; this also handles the walking search started by the
        // first fix.
        if (checkResult(result)) {
            //获取结果列表
            List<WalkingRouteLine> routeLines = result.getRouteLines();
            if (routeLines.size() == 0) {
                ToastUtils.showToastRes(this, R.string.no_result, true);
            } else {
                WalkingRouteLine routeLine = routeLines.get(0);
                WalkingOverlay overlay = new WalkingOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(routeLine);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    /**
     * 判断百度地图搜索结果
     *
     * @param result BaiduMap搜索结果对象
     * @return true 获取正常
     */
    private boolean checkResult(SearchResult result) {
        // True only when result is non-null and its error is NO_ERROR. On false the toast is
        // already shown, so callers just skip drawing.
        boolean isAvailable = true;
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToastRes(this, R.string.no_result, true);
            isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * 申请职位
     */
    private void applyJob() {
        // Nothing happens unless checkLogin() returns true. The resume page opens with isApply and
        // the job id under request code 0, and onActivityResult handles what it returns.
        if (!checkLogin()) return;
        if (jobDetail.applyStatus >= 0)
            ToastUtils.showToastRes(this, R.string.jd_submit_ed, true);
        else {
            Intent intent = new Intent(this, MyResumeAct.class);
            intent.putExtra("isApply", true);
            intent.putExtra("id", jobDetail.id);
            startActivityForResult(intent, 0);
            slideInFromRight();
        }
    }

    /**
     * 打开导航
     */
    private void openNavigation() {
        // Needs the first fix, because its address string names the start point.
        if (location == null)
            ToastUtils.showToastRes(this, R.string.jp_no_location, true);
        else {
            List<PcaInfo> addr = jobDetail.address.addr;
            // The end name is the first addr entry's province, city and area plus addressInfo. If
            // addr is null, addressPCA plus addressInfo are used instead, and an empty addr list
            // leaves jobAddr empty.
            String jobAddr = "";
            if (addr != null) {
                if (addr.size() > 0) {
                    PcaInfo info = addr.get(0);
                    jobAddr = StringUtils.concat(info.province, info.city, info.area, jobDetail.addressInfo);
                }
            } else jobAddr = StringUtils.concat(jobDetail.addressPCA, jobDetail.addressInfo);
            // The Baidu Map app is tried first, through BaiduMapRoutePlan with the raw points. The
            // com.autonavi.minimap package is tried second, with points converted by
            // CoordinateConverter into a route URI aimed only at that package. With neither
            // installed, a toast is shown.
            if (PackageUtils.isAppInstalled(this, "com.baidu.BaiduMap")) {
                BaiduMapRoutePlan.openBaiduMapTransitRoute(new RouteParaOption()
                                .startPoint(startPoint)
                                .startName(location.getAddrStr())
                                .endPoint(endPoint)
                                .endName(jobAddr)
                        , this
                );
            } else if (PackageUtils.isAppInstalled(this, "com.autonavi.minimap")) {
                String appName = getResources().getString(R.string.app_name);
                CovertLatLng start = CoordinateConverter.toCovertLatLng(startPoint);
                CovertLatLng end = CoordinateConverter.toCovertLatLng(endPoint);
                // The URI carries the app's name as source, the converted start and end
                // coordinates with their names, and the fixed dev and t parameters.
                String url = StringUtils.concat("androidamap://route?sourceApplication=",
                        appName,
                        "&slat=", start.lat,
                        "&slon=", start.lng,
                        "&sname=", location.getAddrStr(),
                        "&dlat=", end.lat,
                        "&dlon=", end.lng,
                        "&dname=", jobAddr,
                        "&dev=0&t=1");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            } else ToastUtils.showToastRes(this, R.string.no_baiduMap, true);
        }
    }
}
