/*
 * Shows the passenger's map screen while an order waits for its driver or is under way, and keeps
 * that screen in step with the server. A 5-second poll fetches order details into mOrderStatu.
 * Those details switch the action buttons and can hand off to the payment screen or the cancelled
 * screen. A 2-second location client uploads the passenger's position, then fetches the driver's
 * position to move the car marker and update the distance label. The pickup and destination
 * markers and a driving route are drawn once at start, and each ApiModel request is registered
 * through addSubScription.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.AdBean;
import vip.sinmore.donglichuxing.bean.BaseBean;
import vip.sinmore.donglichuxing.bean.LocationInfo;
import vip.sinmore.donglichuxing.bean.OrderInfo;
import vip.sinmore.donglichuxing.bean.OrderStatu;
import vip.sinmore.donglichuxing.bean.UserLocationBean;
import vip.sinmore.donglichuxing.globals.AppConfig;
import vip.sinmore.donglichuxing.globals.AppContext;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.overlay.DrivingRouteOverlay;
import vip.sinmore.donglichuxing.utils.AmapUtil;
import vip.sinmore.donglichuxing.utils.DialogUtil;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;
import vip.sinmore.donglichuxing.utils.OrderUtil;
import vip.sinmore.donglichuxing.utils.PhoneUtil;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;

public class ActivityWaitForCar extends BaseActivity {
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.toolbar_left_iv)
    ImageView toolbar_left_iv;

    @BindView(R.id.tv_distance)
    TextView tv_distance;

    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;
    @BindView(R.id.iv_driverImg)
    ImageView iv_driverImg;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_cancleOrder)
    TextView tv_cancleOrder;
    @BindView(R.id.tv_callPolice)
    TextView tv_callPolice;
    @BindView(R.id.tv_complaint)
    TextView tv_complaint;

    @BindView(R.id.iv_banner)
    ImageView iv_banner;

    /**
     * Intent extra keys written by start and read back in initData.
     */
    private static final String ORDER_ID = "order_id";
    private static final String CAR_INFO = "car_info";

    private static final String DESTINATION_LAT = "destinaion_lat";
    private static final String DESTINATION_LONG = "destination_long";

    private String orderId;

    /**
     * Holds the polling timer so onDestroy can stop it; it is set only in startPollingOrderStatu.
     */
    private Subscription intervalSubscription;

    private AMap aMap;

    private AMapLocationClient mapLocationClient;
    private RouteSearch routeSearch;

    /**
     * Last successful fix; both stay 0.0 until then, but they are only read after the fix that
     * sets them, by the listener and by getDriverLocation, which the listener calls.
     */
    private double currentLatitude;
    private double currentLongitude;

    private LatLng currentLatLng;
    /**
     * The single car marker on the map, replaced on each driver-location reply.
     */
    private Marker carMarker;
    private boolean hasSearchRouted = false;
    /**
     * Latest order details from the poll; null until a detail request succeeds. The location
     * callbacks read its status to choose which distance to show.
     */
    private OrderStatu mOrderStatu;

    /**
     * Launches this screen; the extras are read back in initData, and an empty carInfo leaves the
     * layout's own text in tv_carInfo.
     */
    public static void start(Context context, String orderId, String carInfo) {
        Intent intent = new Intent(context, ActivityWaitForCar.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(CAR_INFO, carInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wait_for_car;
    }

    @Override
    protected void setListener() {
        // All five views route to onClick in this class, which dispatches on the view id.
        toolbar_left_iv.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_cancleOrder.setOnClickListener(this);
        tv_complaint.setOnClickListener(this);
        tv_callPolice.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra(ORDER_ID);
        String carInfo = getIntent().getStringExtra(CAR_INFO);
        if (!TextUtils.isEmpty(carInfo)) {
            tv_carInfo.setText(carInfo);
        }

        // The first poll request goes out only after the first 5-second interval, so until then
        // the screen shows only the intent data.
        startPollingOrderStatu();
        // Order matters: initLocation assigns aMap, which addMarksAndSearchRoute needs for its
        // markers, and initRouteSearch must install the route listener before the search is sent.
        initRouteSearch();
        initLocation();
        addMarksAndSearchRoute();

        getad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv:
                finishActivity();
                break;
            case R.id.tv_phone:
                contactDriver();
                break;
            case R.id.tv_cancleOrder:
                cancleOrder();
                break;
            case R.id.tv_callPolice:
                callPolice();
                break;
            case R.id.tv_complaint:
                showComplaintDialog();
                break;
            default:
                break;
        }
    }

    private void contactDriver() {
        // In this class the cached order is set only by showOrderView while the status is
        // TYPE_ORDER_WAIT_GO; with no cache, driver or driver user, tapping does nothing.
        OrderStatu orderStatu = OrderUtil.getOrderStatu();
        if (orderStatu != null) {
            if (orderStatu.getDriver() != null && orderStatu.getDriver().getGet_user() != null) {
                OrderStatu.DriverInfo driverInfo = orderStatu.getDriver().getGet_user();
                PhoneUtil.callPhone(this, driverInfo.getMobile());
            }
        }
    }

    private void callPolice() {
        PhoneUtil.callPhone(this, getString(R.string.police_number));
    }

    private void cancleOrder() {
        // The loading indicator is cleared in both onNext and onError, since onCompleted is left
        // empty.
        showLoading(false, "正在取消订单，请稍后...");

        addSubScription(ApiModel.getInstance().userCancleOrder(UserManager.getUserToken(), orderId, new Subscriber<BaseBean<OrderInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastHelper.showShort("取消订单失败，" + e.getMessage() + ",请重试！");
            }

            @Override
            public void onNext(BaseBean<OrderInfo> orderInfoBaseBean) {
                hideLoading();
                // An error_code of "0" is the only success; success closes this screen, and any
                // other code keeps it open for a retry.
                if (TextUtils.equals(orderInfoBaseBean.getError_code(), "0")) {
                    ToastHelper.showShort("取消订单成功！");
                    finishActivity();
                } else {
                    ToastHelper.showShort("取消订单失败,请重试！");
                }
            }
        }));
    }

    private void showComplaintDialog() {
        // Only a positive choice sends the complaint; the negative callback does nothing.
        DialogUtil.showDialog(this, "动力出行", "确定要投诉该车主吗？", new DialogUtil.DialogListener() {
            @Override
            public void onPositive() {
                complaint();
            }

            @Override
            public void onNegative() {

            }
        });
    }

    private void complaint() {
        showLoading(false, "正在投诉，请稍等...");

        addSubScription(ApiModel.getInstance().userComplaint(UserManager.getUserToken(), orderId, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastHelper.showShort("投诉失败，" + e.getMessage() + ",请重试！");
            }

            @Override
            public void onNext(BaseBean baseBean) {
                hideLoading();
                // On success the button is relabelled and disabled, so the same order cannot be
                // complained about again from this screen.
                if (TextUtils.equals(baseBean.getError_code(), "0")) {
                    tv_complaint.setText("已投诉");
                    tv_complaint.setEnabled(false);
                } else {
                    ToastHelper.showShort("投诉失败，请重试！");
                }
            }
        }));
    }

    // Polls the order details every 5 seconds on the main thread
    private void startPollingOrderStatu() {
        intervalSubscription = Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The tick count is only logged; each tick sends one detail request
                        // whether or not an earlier one is still pending, and the timer runs until
                        // onDestroy unsubscribes it.
                        KLog.e("Long " + aLong);
                        getOrderStatuDetail();
                    }
                });
    }

    private void getOrderStatuDetail() {
        // On failure this falls back to the plain status request, whose own failure calls back
        // here, so the two requests alternate until one of them returns a result.
        addSubScription(ApiModel.getInstance().getOrderDetail(UserManager.getUserToken(), orderId, new Observer<OrderStatu>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getOrderStatu();
            }

            @Override
            public void onNext(OrderStatu orderStatu) {
                showOrderView(orderStatu);
            }
        }));
    }

    private void getOrderStatu() {
        Subscription subscription = ApiModel.getInstance().getOrderStatu(UserManager.getUserToken(), orderId, new Subscriber<OrderStatu>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getOrderStatuDetail();
            }

            @Override
            public void onNext(OrderStatu orderStatu) {
                // Only a cancelled status is acted on: it opens the cancelled screen and closes
                // this one; all other statuses are left to the detail poll.
                if (orderStatu != null && orderStatu.getStatus() == AppConfig.TYPE_ORDER_CANCLE) {
                    ActivityOrderCancled.start(mContext);
                    finishActivity();
                }
            }
        });
        addSubScription(subscription);
    }

    private void showOrderView(OrderStatu orderStatu) {
        // A null result changes nothing; otherwise the details are stored first so the location
        // callbacks read the newest status.
        if (orderStatu != null) {
            mOrderStatu = orderStatu;

            OrderStatu.DriverBean driverBean = orderStatu.getDriver();
            if (driverBean != null) {
                // Joins plate, brand and colour with single spaces, e.g. plate A123, brand X and
                // colour white give "A123 X white"; this replaces the text passed in by start.
                tv_carInfo.setText(driverBean.getNumberplate() + " " + driverBean.getBrand() + " " + driverBean.getColor());
                ImageLoaderUtil.displayRound(mActivity, driverBean.getAvatar(), iv_driverImg);
            }
            // While waiting for pickup the passenger can phone the driver or cancel; the police
            // and complaint buttons are hidden.
            if (orderStatu.getStatus() == AppConfig.TYPE_ORDER_WAIT_GO) {
                tv_callPolice.setVisibility(View.GONE);
                tv_complaint.setVisibility(View.GONE);
                tv_cancleOrder.setVisibility(View.VISIBLE);
                tv_phone.setVisibility(View.VISIBLE);

                // Cached so that contactDriver can read the driver's mobile number.
                OrderUtil.setOrderStatu(orderStatu);

            } else if (orderStatu.getStatus() == AppConfig.TYPE_ORDER_DRIVEING) {
                // During the ride the buttons swap: police and complaint appear, while cancel and
                // phone are hidden.
                tv_callPolice.setVisibility(View.VISIBLE);
                tv_complaint.setVisibility(View.VISIBLE);
                tv_cancleOrder.setVisibility(View.GONE);
                tv_phone.setVisibility(View.GONE);
            } else if (orderStatu.getStatus() == AppConfig.TYPE_ORDER_WAIT_PAY) {
                // An order awaiting payment is handed to the payment screen and this one closes;
                // any other status leaves the buttons as they were.
                ActivityPay.start(mContext, orderStatu);
                finishActivity();
            }

            orderStatu.getSite();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used right after super.onCreate, so it must already be bound by then; this
        // and the callbacks below forward each matching lifecycle event to the MapView.
        mapView.onCreate(savedInstanceState);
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
        // Stops the 5-second poll started in initData.
        intervalSubscription.unsubscribe();

        // Location updates stop and the client is released; the null check skips this when no
        // client was created.
        if (null != mapLocationClient) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
            mapLocationClient = null;
        }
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

    private void initLocation() {
        aMap = mapView.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // The map starts at zoom level 10 until a route overlay zooms to its own span.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));

        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.interval(5 * 1000);
        locationStyle.myLocationType(0);
        // The location icon is scaled 1.8 times on each axis with filtering, e.g. a 40×40 bitmap
        // becomes 72×72.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mylocation);
        Matrix matrix = new Matrix();
        matrix.postScale(1.8f, 1.8f);
        Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(newBm);
        locationStyle.myLocationIcon(bd);
        // The icon is centred on the fix, and the accuracy circle is fully transparent, so only
        // the icon shows.
        locationStyle.anchor(0.5f, 0.5f);
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        locationStyle.strokeWidth(1.0F);

        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(locationStyle);

        // A separate client on the application context delivers the fixes this screen acts on: a
        // fresh high-accuracy fix every 2000 ms, GPS first, with a 30 s HTTP timeout and no cached
        // results.
        mapLocationClient = new AMapLocationClient(AppContext.getContext());
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(true);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it sets the protocol for all clients, not just through
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(false);

        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only successful fixes are used; a null or failed fix is ignored, and the last
                // coordinates stay in place.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        KLog.e("定位成功： " + LocationInfo.getLocationInfo(aMapLocation).toString());

                        currentLatitude = aMapLocation.getLatitude();
                        currentLongitude = aMapLocation.getLongitude();

                        currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                        // Every successful fix, about every 2 s, is sent to the server for this
                        // order.
                        uploadLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                        // During the ride the label shows the straight-line distance to the
                        // destination, so OrderUtil.getEndLocation must be set by then.
                        // calculateLineDistance returns metres as a float, and the cast truncates,
                        // e.g. 1234.7 becomes 1234 before formatting.
                        if(mOrderStatu != null && mOrderStatu.getStatus() == AppConfig.TYPE_ORDER_DRIVEING) {
                            int airDistance = (int)AMapUtils.calculateLineDistance(new LatLng(currentLatitude, currentLongitude), new LatLng(OrderUtil.getEndLocation().getLatitude(), OrderUtil.getEndLocation().getLongtitude()));
                            tv_distance.setText("目的地距离" + AmapUtil.getFriendlyLength(airDistance));

                            if(!hasSearchRouted) {
                            }
                        }
                        // The driver's position is fetched after each fix, so the car marker
                        // refreshes at the location rate, not the poll rate.
                        getDriverLocation();
                    }
                }
            }
        });
        mapLocationClient.setLocationOption(mOption);
        mapLocationClient.startLocation();
    }

    private void getDriverLocation() {
        // Errors are ignored; the next fix sends the request again.
        addSubScription(ApiModel.getInstance().getDriverLocation(UserManager.getUserToken(), orderId, new Observer<UserLocationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserLocationBean siteBean) {
                if (siteBean != null) {
                    // Before the ride the label shows the straight-line distance from passenger to
                    // driver; during the ride it is left to the destination distance set by the
                    // location listener. With no order details yet, the label is not touched.
                    if(mOrderStatu != null && mOrderStatu.getStatus() != AppConfig.TYPE_ORDER_DRIVEING) {
                        int airDistance = (int)AMapUtils.calculateLineDistance(new LatLng(currentLatitude, currentLongitude), new LatLng(siteBean.getLat(), siteBean.getLng()));
                        tv_distance.setText("车主距离" + AmapUtil.getFriendlyLength(airDistance));
                    }

                    // The old marker is removed before the new one is added, so at most one car
                    // marker is on the map.
                    destoryMarker();
                    carMarker = AmapUtil.addMark(mContext, aMap, new LatLng(siteBean.getLat(), siteBean.getLng()), R.mipmap.icon_car);
                }
            }
        }));
    }

    private void destoryMarker() {
        if (carMarker != null) {
            carMarker.remove();
            carMarker.destroy();
        }
    }

    private void uploadLocation(double latitude, double longitude) {
        // No observer is passed, so the upload result is not handled here.
        addSubScription(ApiModel.getInstance().uploadCustomerLocation(UserManager.getUserToken(), orderId, latitude, longitude));
    }

    private void initRouteSearch() {
        routeSearch = new RouteSearch(mActivity);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Any code other than success draws nothing.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    // Only the first path is drawn, without node icons, and the camera then zooms
                    // to fit it; a null or empty result draws nothing.
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            final DrivePath drivePath = result.getPaths()
                                    .get(0);
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                            KLog.e("距离：" + drivePath.getDistance());
                        }
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {

            }
        });
    }

    private void searchRouteResult(LatLonPoint start, LatLonPoint end) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // A driving query with no waypoints or avoid areas; the result arrives asynchronously at
        // the listener installed by initRouteSearch.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    private void addMarksAndSearchRoute() {
        // Markers are added for whichever of the start and end locations exist, but the route is
        // searched only when both do.
        if (OrderUtil.getStartLocation() != null) {
            AmapUtil.addMark(this, aMap, OrderUtil.getStartLocation(), R.mipmap.icon_start_location);
        }

        if (OrderUtil.getEndLocation() != null) {
            AmapUtil.addMark(this, aMap, OrderUtil.getEndLocation(), R.mipmap.icon_end_location);
        }

        if (OrderUtil.getStartLocation() != null && OrderUtil.getEndLocation() != null) {
            LocationInfo startInfo = OrderUtil.getStartLocation();
            LocationInfo endInfo = OrderUtil.getEndLocation();
            searchRouteResult(new LatLonPoint(startInfo.getLatitude(), startInfo.getLongtitude()), new LatLonPoint(endInfo.getLatitude(), endInfo.getLongtitude()));
        }

    }

    private void getad() {
        // Only the first ad's picture is shown; a null or empty list, or an error, leaves the
        // banner unchanged.
        addSubScription(ApiModel.getInstance().getAd("2", "2", new Observer<List<AdBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<AdBean> adBeen) {
                if(adBeen != null && !adBeen.isEmpty()) {
                    AdBean adBean = adBeen.get(0);
                    ImageLoaderUtil.display(mActivity, adBean.getPic(), iv_banner);
                }
            }
        }));
    }
}
