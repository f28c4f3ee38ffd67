/*
 * Shows a trip confirmation screen: the chosen start and end points are marked on a map, and a
 * driving route between them is drawn. The screen also fetches fare estimates, and lets the rider
 * choose now or a booked time, carpool or express, and a passenger count before placing the order.
 * The two locations arrive through the intent built in start(). addLocationMark reads them into
 * fields before the delayed route search runs, so the search sees them set. The booking choices
 * live in isStartNow, startTime, type, personNum and riderNum. The toggle methods reset these
 * fields, and the confirm button checks them before confirm() sends the order. A successful order
 * opens the trip info screen and asks AppManager to close the end-location picker before this
 * screen finishes.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.socks.library.KLog;

import rx.Observer;
import rx.Subscription;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.EstimateBean;
import vip.sinmore.donglichuxing.bean.LocationInfo;
import vip.sinmore.donglichuxing.bean.OrderInfo;
import vip.sinmore.donglichuxing.commonlib.util.AppManager;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;
import vip.sinmore.donglichuxing.globals.AppConfig;
import vip.sinmore.donglichuxing.globals.AppContext;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.overlay.DrivingRouteOverlay;
import vip.sinmore.donglichuxing.utils.MathUtil;
import vip.sinmore.donglichuxing.utils.OrderUtil;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;
import vip.sinmore.donglichuxing.widget.BusRiderPop;
import vip.sinmore.donglichuxing.widget.TimePickerPop;

/**
 * 确认出发
 */
public class ActivityConfirmGo extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_location)
    ImageView iv_location;

    @BindView(R.id.tv_now)
    TextView tv_now;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;

    @BindView(R.id.tv_carpooling)
    TextView tv_carpooling;
    @BindView(R.id.tv_express)
    TextView tv_express;
    @BindView(R.id.tv_busRider)
    TextView tv_busRider;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Intent extra keys shared by start() and addLocationMark(); if they differ, the locations
     * read back as null and no markers are drawn.
     */
    private static final String START_LOCATION = "start_location";
    private static final String END_LOCATION = "end_location";

    /**
     * Set only by addLocationMark from the intent extras; the route search, the estimate request
     * and the order request all read them.
     */
    private LocationInfo startLocation;
    private LocationInfo endLocation;

    private AMap aMap;
    private AMapLocationClient mapLocationClient;

    /**
     * riderNum is the count sent with the estimate request and starts at 1, so an estimate before
     * any pick prices one rider. personNum is the count sent with the order, and 0 means not
     * chosen yet, which blocks a carpool order. Switching between now and appointment clears
     * personNum but leaves riderNum, so estimates keep the last picked count.
     */
    private int riderNum = 1;
    private int personNum = 0;

    /**
     * In appointment mode, startTime must hold a non-empty value from the time picker before
     * confirm() sends the order; for an immediate trip it is cleared to empty.
     */
    private boolean isStartNow = true;// true : 现在出发  false:预约时间
    private String startTime = "";

    /**
     * This initial value is replaced in initView, which calls showExpressOrCarpolling(false) and
     * so starts in carpool mode.
     */
    private int type = AppConfig.TYPE_EXPRESS;// 1：专车 2 拼车
    /**
     * Both popups are rebuilt on each open and kept in fields so that isDismissPop can close
     * whichever one is showing when a key is pressed.
     */
    private TimePickerPop timePickerPop;
    private BusRiderPop busRiderPop;

    private EstimateBean estimateBean;
    private RouteSearch routeSearch;

    /**
     * Passes the two locations as intent extras, which this screen reads back with
     * getSerializableExtra, and also hands them to OrderUtil's setters.
     */
    public static void start(Context context, LocationInfo startLocation, LocationInfo endLocation) {
        Intent intent = new Intent(context, ActivityConfirmGo.class);
        intent.putExtra(START_LOCATION, startLocation);
        intent.putExtra(END_LOCATION, endLocation);
        OrderUtil.setStartLocation(startLocation);
        OrderUtil.setEndLocation(endLocation);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirm_go;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its lifecycle calls forwarded; it receives the saved state here so that
        // what onSaveInstanceState stored can be restored.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Order matters here. The two toggles set the default modes, and configMapView sets aMap,
        // which addMark draws on. addLocationMark then fills startLocation and endLocation before
        // the delayed route search reads them.
        showNowOrAppointment(true);
        showExpressOrCarpolling(false);
        configMapView();
        startLocation();
        addLocationMark();
        // The route search runs 800 ms later, posted through the confirm view; by then both
        // location fields must be non-null.
        tv_confirm.postDelayed(new Runnable() {
            @Override
            public void run() {
                initRouteSearch();
                LatLonPoint start = new LatLonPoint(startLocation.getLatitude(), startLocation.getLongtitude());
                LatLonPoint end = new LatLonPoint(endLocation.getLatitude(), endLocation.getLongtitude());
                searchRouteResult(start, end);
            }
        }, 800);
    }

    @Override
    protected void initData() {
        estimate();
    }

    @Override
    protected void setListener() {
        // Only the left toolbar icon is handled, and it closes the screen.
        toolbar.setOnToolBarClickListener(new TitleToolBar.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(View v) {
                if (v.getId() == R.id.toolbar_left_iv) {
                    finishActivity();
                }
            }
        });
        iv_location.setOnClickListener(this);
        tv_now.setOnClickListener(this);
        tv_appointment.setOnClickListener(this);
        tv_startTime.setOnClickListener(this);
        tv_carpooling.setOnClickListener(this);
        tv_express.setOnClickListener(this);
        tv_busRider.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Shared click handler for the eight views registered in setListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_startTime:
                showTimeSelectPop();
                break;
            // The confirm button checks in order. A carpool with no count opens the rider picker,
            // then a booking with no time opens the time picker, and only then does confirm() run.
            // For example, with carpool, booked, and neither count nor time chosen, the first
            // press shows the rider picker and, after a pick, the next press shows the time
            // picker.
            case R.id.tv_confirm:
                if (type == AppConfig.TYPE_CARPOOLING && personNum == 0) {
                    showBusRiderPop();
                } else if (!isStartNow && TextUtils.isEmpty(startTime)) {
                    showTimeSelectPop();
                } else {
                    confirm();
                }
                break;
            case R.id.tv_now:
                showNowOrAppointment(true);
                break;
            case R.id.tv_appointment:
                showNowOrAppointment(false);
                break;
            case R.id.tv_carpooling:
                showExpressOrCarpolling(false);
                break;
            case R.id.tv_express:
                showExpressOrCarpolling(true);
                break;
            case R.id.tv_busRider:
                showBusRiderPop();
                break;
            // Re-centres the map by starting a fresh one-shot location fix.
            case R.id.iv_location:
                startLocation();
                break;
        }
    }

    /**
     * Rechecks the same two conditions as onClick, showing a toast for each. When both pass, it
     * sends the order and keeps the subscription through addSubScription. The loading overlay is
     * hidden on error or on the first result.
     */
    private void confirm() {
        if (!isStartNow && TextUtils.isEmpty(startTime)) {
            ToastHelper.showShort("请选择预约时间！");
        } else if (type == AppConfig.TYPE_CARPOOLING && personNum == 0) {
            ToastHelper.showShort("请选项乘车人数！");
        } else {
            showLoading(false, "正在下单中，请稍后...");
            Subscription subscription = ApiModel.getInstance().confirmOrder(UserManager.getUserToken(),
                    startLocation, endLocation, type, personNum, startTime, new Observer<OrderInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            ToastHelper.showShort(e.getMessage());
                        }

                        @Override
                        public void onNext(OrderInfo orderInfo) {
                            hideLoading();
                            // A null order only hides the loading overlay and leaves the user on
                            // this screen.
                            if (orderInfo != null) {
                                ActivityTripInfo.start(mContext, orderInfo);
                                // Asks AppManager to finish ActivityChoiceEndLocation, then closes
                                // this screen.
                                AppManager.getInstance().finishActivity(ActivityChoiceEndLocation.class);
                                finishActivity();
                            }
                        }
                    });
            addSubScription(subscription);
        }
    }

    /**
     * A pick sets both counts, refreshes the estimate for that count and shows it in the label.
     * For example, picking 3 sends riderNum 3 to estimate() and the label reads "选择乘车人数（3）".
     */
    private void showBusRiderPop() {
        busRiderPop = new BusRiderPop(mActivity);
        busRiderPop.setOnBusRiderListener(new BusRiderPop.OnBusRiderListener() {
            @Override
            public void onSelectedListener(int number) {
                personNum = number;
                riderNum = number;
                estimate();
                tv_busRider.setText("选择乘车人数（" + personNum + "）");
            }
        });
        busRiderPop.showAtBottom();
    }

    /**
     * Only the first element of the selected array is used as startTime and shown in the label.
     */
    private void showTimeSelectPop() {
        timePickerPop = new TimePickerPop(mActivity);
        timePickerPop.setOnTimeSelectedListener(new TimePickerPop.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String[] selectTime) {
                KLog.e(selectTime[0]);
                startTime = selectTime[0];
                tv_startTime.setText("选择出发时间(" + startTime + ")");
            }
        });
        timePickerPop.showAtBottom();
    }

    /**
     * Reads both locations from the intent into the fields and marks each one; a missing extra
     * leaves its field null and addMark skips it.
     */
    private void addLocationMark() {
        startLocation = (LocationInfo) getIntent().getSerializableExtra(START_LOCATION);
        endLocation = (LocationInfo) getIntent().getSerializableExtra(END_LOCATION);
        addMark(startLocation, R.mipmap.icon_start_location);
        addMark(endLocation, R.mipmap.icon_end_location);
    }

    private void addMark(LocationInfo locationInfo, int resId) {
        if (locationInfo != null) {
            LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongtitude());
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
            options.icon(bd);
            // Anchor (0.5, 1) puts the icon's bottom centre on the coordinate, so the tip of the
            // pin marks the point.
            options.anchor(0.5f, 1f);
            options.visible(true);
            aMap.addMarker(options);
        }
    }

    private void showExpressOrCarpolling(boolean isExpress) {
        type = isExpress ? AppConfig.TYPE_EXPRESS : AppConfig.TYPE_CARPOOLING;
        tv_express.setSelected(isExpress);
        tv_carpooling.setSelected(!isExpress);
    }

    /**
     * Every switch clears the passenger count and its label, but only switching to now clears the
     * booked time. Tapping appointment again while already booked therefore keeps the chosen time.
     */
    private void showNowOrAppointment(boolean isNow) {
        if (isNow) {
            startTime = "";
            tv_startTime.setText("选择出发时间");
        }
        personNum = 0;
        tv_busRider.setText("选择乘车人数");
        isStartNow = isNow;
        tv_now.setSelected(isNow);
        tv_appointment.setSelected(!isNow);
        // The start-time field is clickable only in appointment mode.
        tv_startTime.setEnabled(isNow ? false : true);
    }

    /**
     * Sets aMap, which addMark and the route overlay draw on. It also turns off the own-location
     * button, zoom buttons and rotation, and starts the camera at zoom 9.
     */
    private void configMapView() {
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setLogoPosition(1);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
    }

    /**
     * Restyles the my-location layer and starts a single location fix; the first callback, whether
     * success or failure, stops the client. The camera first drops to zoom 10, and a successful
     * fix then centres it on the device at zoom 15.
     */
    private void startLocation() {
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.interval(5000L);
        locationStyle.myLocationType(0);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mylocation);
        Matrix matrix = new Matrix();
        // Scales the icon by 1.8 on both axes with filtering; for example, a 40×40 bitmap becomes
        // 72×72.
        matrix.postScale(1.8f, 1.8f);
        Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(newBm);
        locationStyle.myLocationIcon(bd);
        locationStyle.anchor(0.5f, 0.5f);
        // A transparent stroke and fill hide the accuracy circle around the location icon.
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        locationStyle.strokeWidth(1.0f);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(locationStyle);
        // A new client is made on every call, and the previous one is destroyed, so its pending fix
        // never reaches the listener below.
        if (mapLocationClient != null) mapLocationClient.onDestroy();
        mapLocationClient = new AMapLocationClient(AppContext.getContext());
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(true);
        // The HTTP timeout is 30000 ms, and setOnceLocation(true) below asks the client for a
        // single fix.
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(false);
        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    KLog.e(aMapLocation.getErrorCode() + " " + aMapLocation.toString());
                }
                // A null result or any non-success code, including a failed fix, shows the toast
                // asking the user to pick the start point by hand.
                if (null != aMapLocation && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                } else {
                    ToastHelper.showShort("定位失败，请手动选择出行起始位置！");
                }
                // Stopping the client here means each call to startLocation() produces at most one
                // camera move.
                mapLocationClient.stopLocation();
            }
        });
        mapLocationClient.setLocationOption(mOption);
        mapLocationClient.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the location client along with the map when the activity ends.
        if (mapLocationClient != null) mapLocationClient.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Any key, not only back, first closes an open popup and is consumed; with no popup open, the
     * key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLog.e("onKeyDown .... ");
        return isDismissPop() ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Closes at most one popup per call, the time picker before the rider picker, and reports
     * whether it closed one.
     */
    private boolean isDismissPop() {
        boolean isDismiss = false;
        if (timePickerPop != null && timePickerPop.isShowing()) {
            timePickerPop.dismiss();
            isDismiss = true;
        } else if (busRiderPop != null && busRiderPop.isShowing()) {
            busRiderPop.dismiss();
            isDismiss = true;
        }
        return isDismiss;
    }

    /**
     * 网络获取预估费用
     */
    private void estimate() {
        // Fetches both fares for the current riderNum. On success, each option's label shows its
        // price; on failure, a toast appears and the labels keep their previous text.
        showLoading(true, "正在估算价格...");
        addSubScription(ApiModel.getInstance().estimate(UserManager.getUserToken(),
                startLocation, endLocation, riderNum, new Observer<EstimateBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastHelper.showShort("估算价格失败！");
                    }

                    @Override
                    public void onNext(EstimateBean bean) {
                        hideLoading();
                        estimateBean = bean;
                        // The carpool label shows a fixed price and the express label an
                        // approximate one, both formatted by MathUtil.digst2.
                        tv_carpooling.setText("一口价￥" + MathUtil.digst2(bean.getCarpool_amount()));
                        tv_express.setText("约￥" + MathUtil.digst2(bean.getSpecial_amount()));
                    }
                }));
    }

    /**
     * Only the driving callback draws anything; bus, walk and ride results are ignored.
     */
    private void initRouteSearch() {
        routeSearch = new RouteSearch(mActivity);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // Draws only when the search succeeded and returned at least one path; otherwise
                // the map keeps just the two markers.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS && driveRouteResult != null && driveRouteResult.getPaths() != null
                        && driveRouteResult.getPaths().size() > 0) {
                    // Uses the first returned path, hides its node icons, and zoomToSpan fits the
                    // camera to the whole route.
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mActivity, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    KLog.e("距离：" + drivePath.getDistance());
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    /**
     * 路线搜索
     */
    private void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        // Builds an asynchronous driving query between the two points. The result comes back
        // through the listener set in initRouteSearch, so that method must run first.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }
}
