/*
 * Runs the driver's screen from accepting an order until the trip ends. It reads the grabbed order
 * from the launching Intent, shows the passenger's avatar and name, marks the origin and
 * destination on an AMap map, and loads a banner ad. A continuous location client reports the
 * driver's position about every two seconds. Each successful fix is stored in the current* fields,
 * uploaded to the server, and followed by a request for the passenger's position, which redraws
 * the passenger marker. The order status in grabBean picks the mode: before boarding, the distance
 * and a one-time drive route point to the passenger; once getToCar succeeds, they point to the
 * destination. Server calls go through ApiModel observers registered with addSubScription, and a
 * successful cancel or arrival opens the next screen and finishes this one.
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

import java.net.URISyntaxException;
import java.util.List;

import rx.Observer;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.AdBean;
import vip.sinmore.donglichuxing.bean.ArrivalBean;
import vip.sinmore.donglichuxing.bean.BaseBean;
import vip.sinmore.donglichuxing.bean.LocationInfo;
import vip.sinmore.donglichuxing.bean.OrderGrabBean;
import vip.sinmore.donglichuxing.bean.UserLocationBean;
import vip.sinmore.donglichuxing.globals.AppConfig;
import vip.sinmore.donglichuxing.globals.AppContext;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.overlay.DrivingRouteOverlay;
import vip.sinmore.donglichuxing.utils.AmapUtil;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;
import vip.sinmore.donglichuxing.utils.PhoneUtil;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;

/**
 * @Describe 等待用户
 */

public class ActivityWaitForCustomer extends BaseActivity {

    /**
     * Intent extra key under which start stores the order and initData reads it back.
     */
    private static final String ORDER_GRAB_Bean = "order_grab_bean";

    /**
     * Order being served, taken from the Intent in initData. Most methods dereference it without a
     * null check, so the extra must be present. getToCar changes its status locally, and the
     * location listener reads that status on every fix.
     */
    private OrderGrabBean grabBean;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.toolbar_left_iv)
    ImageView toolbar_left_iv;
    @BindView(R.id.iv_customerImg)
    ImageView iv_customerImg;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_contactCustomer)
    TextView tv_contactCustomer;
    @BindView(R.id.tv_cancleOrder)
    TextView tv_cancleOrder;
    @BindView(R.id.tv_getToCar)
    TextView tv_getToCar;
    @BindView(R.id.tv_localMap)
    TextView tv_localMap;
    @BindView(R.id.tv_arrived)
    TextView tv_arrived;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_openCarPolling)
    TextView tv_openCarPolling;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;


    private AMap aMap;
    private AMapLocationClient mapLocationClient;
    /**
     * Latitude of the last successful fix, with currentLongitude below. A value of exactly 0 means
     * no fix yet, and arrivaled and getToCar then replace it with order coordinates.
     */
    private double currentLatitude;
    private double currentLongitude;
    /**
     * Area name from the last fix. It may be empty when the fix carries none, so both confirm
     * calls substitute 未知 before sending it.
     */
    private String currentLocation = "未知";
    private RouteSearch routeSearch;
    /**
     * Marker for the passenger's last reported position. getCustomerLocation removes it and adds a
     * new one on each update, so at most one passenger marker is shown.
     */
    private Marker customerMarker;
    //是否已经规划了去目的地的路线，确保只规划一次
    private boolean hasSearchRoutedForDestination = false;
    //是否已经规划了前往乘客那里的路线
    private boolean hasSearchRoutedForCustomer = false;

    /**
     * Opens this screen for an order. The bean travels as a Serializable extra, and initData casts
     * it back with getSerializableExtra.
     */
    public static void start(Context context, OrderGrabBean grabBean) {
        Intent intent = new Intent(context, ActivityWaitForCustomer.class);
        intent.putExtra(ORDER_GRAB_Bean, grabBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wait_for_customer;
    }

    @Override
    protected void setListener() {
        // Every listener is this activity, so all clicks arrive in onClick below, which dispatches
        // on the view id.
        toolbar_left_iv.setOnClickListener(this);
        tv_contactCustomer.setOnClickListener(this);
        tv_cancleOrder.setOnClickListener(this);
        tv_getToCar.setOnClickListener(this);
        tv_localMap.setOnClickListener(this);
        tv_arrived.setOnClickListener(this);
        tv_openCarPolling.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The order of calls matters. routeSearch must exist before a location fix can call
        // searchRouteResult, and initLocation assigns aMap before addMarks draws on it.
        grabBean = (OrderGrabBean) getIntent().getSerializableExtra(ORDER_GRAB_Bean);
        initRouteSearch();
        initLocation();
        addMarks();
        ImageLoaderUtil.displayRound(mActivity, grabBean.getUser_avatar(), iv_customerImg, R.mipmap.icon_head_default, R.mipmap.icon_head_default);
        tv_info.setText(grabBean.getUser_name());
        // An order already in driving status, such as a screen reopened after boarding, switches
        // straight to the en-route buttons.
        if (grabBean.getStatus() == AppConfig.TYPE_ORDER_DRIVEING) {
            //乘客已上车
            showGet2CarView();
        }
        getad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv:
                finishActivity();
                break;
            case R.id.tv_cancleOrder:
                cancleOrder();
                break;
            case R.id.tv_contactCustomer:
                contactCustomer();
                break;
            case R.id.tv_getToCar:
                getToCar();
                break;
            case R.id.tv_localMap:
                showLocalMap();
                break;
            case R.id.tv_arrived:
                arrivaled();
                break;
        }
    }

    /**
     * 使用高德地图进行导航
     */
    private void showLocalMap() {
        // Checks that the AMap app package is installed before building the navigation URI;
        // otherwise only a toast is shown.
        if (AmapUtil.isAvilible(ActivityWaitForCustomer.this, "com.autonavi.minimap")) {
            try {
                // Puts the destination name and coordinates into an androidamap navi URI, with the
                // order's expected origin text passed as sourceApplication. Intent.getIntent
                // parses the string and throws URISyntaxException if it is malformed, which the
                // catch below turns into a toast.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + grabBean.getExpected_origin() +
                        "&poiname=" + grabBean.getExpected_destination() +
                        "&lat=" + grabBean.getLat_destination() +
                        "&lon=" + grabBean.getLong_destination() + "&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                ToastHelper.showShort("您手机还未装高德地图！");
            }
        } else {
            ToastHelper.showShort("您尚未安装高德地图或地图版本过低");
        }
    }

    //联系我的乘客
    private void contactCustomer() {
        PhoneUtil.callPhone(ActivityWaitForCustomer.this, grabBean.getUser_mobile());
    }

    //乘客已到目的地
    private void arrivaled() {
        if (grabBean != null) {
            showLoading(false, "正在确认到达目的地...");
            // A coordinate of exactly 0 is taken as no fix yet, and the order's destination is
            // reported instead. For example, confirming arrival before the first fix sends the
            // destination latitude and longitude.
            currentLatitude = currentLatitude == 0 ? grabBean.getLat_destination() : currentLatitude;
            currentLongitude = currentLongitude == 0 ? grabBean.getLong_destination() : currentLongitude;
            currentLocation = TextUtils.isEmpty(currentLocation) ? "未知" : currentLocation;

            addSubScription(ApiModel.getInstance().arrivaled(UserManager.getUserToken(), grabBean.getOrder_id(),
                    currentLatitude, currentLongitude, currentLocation, new Observer<ArrivalBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            ToastHelper.showShort("确认到达失败，" + e.getMessage() + "，请重试！");
                        }

                        @Override
                        public void onNext(ArrivalBean arrivalBean) {
                            hideLoading();
                            // The trip type picks the next screen. Express orders go to the cost
                            // confirmation after order_id is copied from grabBean onto the bean,
                            // and carpooling orders go to the trip summary. Any non-null result
                            // finishes this screen, even when the type matches neither branch.
                            if (arrivalBean != null) {
                                if (arrivalBean.getType() == AppConfig.TYPE_EXPRESS) {
                                    //显示账单
                                    arrivalBean.setOrder_id(grabBean.getOrder_id());
                                    ActivityConfirmCost.start(mContext, arrivalBean);
                                } else if (arrivalBean.getType() == AppConfig.TYPE_CARPOOLING) {
                                    ActivityTripCompleted.start(mContext, arrivalBean);
                                }
                                finishActivity();
                            } else {
                                ToastHelper.showShort("确认到达失败，请重试！");
                            }
                        }
                    }));
        }
    }

    //取消我的订单
    private void cancleOrder() {
        // The server signals success with error_code "0". Any other code or a transport error
        // leaves the screen open with a retry toast.
        showLoading(false, "正在取消订单...");

        addSubScription(ApiModel.getInstance().driverCancleOrder(UserManager.getUserToken(), grabBean.getOrder_id(),
                new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastHelper.showShort("取消订单失败，请重试！");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        hideLoading();
                        if (TextUtils.equals(baseBean.getError_code(), "0")) {
                            //取消成功
                            ActivityOrderCancled.start(mContext);
                            //销毁当前页面
                            finishActivity();
                        } else {
                            ToastHelper.showShort("取消订单失败，请重试！");
                        }
                    }
                }));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must receive the activity lifecycle calls. The overrides below forward
        // resume, pause, destroy, low memory and saved state in the same way.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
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
        // Stops and releases the location client so no more fixes reach the listener after
        // destruction. The field is set to null so a repeated call skips this block.
        if (mapLocationClient != null) {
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

    /**
     * 定位初始化
     */
    private void initLocation() {
        //初始化地图控制器对象
        aMap = mapView.getMap();
        // Turns off the built-in location button, zoom buttons and rotation. The camera starts at
        // zoom level 10 until a route overlay zooms to its own span.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        //设置定位点
        MyLocationStyle locationStyle = new MyLocationStyle();
        // Refresh interval of 5000 ms for the on-map location dot. It is separate from the 2000 ms
        // interval of the location client configured below.
        locationStyle.interval(5000);
        locationStyle.myLocationType(0);
        // 将放大后的定位图标转换成 BitmapDescriptor 对象
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mylocation);
        Matrix matrix = new Matrix();
        // Scales the location icon by 1.8 on both axes, so a 40×40 px image becomes 72×72. The
        // 0.5, 0.5 anchor then centres it on the position.
        matrix.postScale(1.8f, 1.8f);
        Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(newBm);
        locationStyle.myLocationIcon(bd);
        locationStyle.anchor(0.5f, 0.5f);
        //空心圆形周围的颜色
        locationStyle.strokeColor(Color.TRANSPARENT);
        //圆形填充颜色
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        //空心圆形周围宽度
        locationStyle.strokeWidth(1.0f);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(locationStyle);
        // Separate client that feeds positions to the upload, distance and route code. The map's
        // own location dot does not supply them.
        mapLocationClient = new AMapLocationClient(AppContext.getContext());
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否GPS优先
        mOption.setGpsFirst(true);
        //设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //设置定位的间隔
        mOption.setInterval(2000);
        //设置是否包含详细位置
        mOption.setNeedAddress(true);
        //是否只定位一次
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        //设置定位请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        mOption.setSensorEnable(false);
        //设置是否开启WIFI扫描
        mOption.setWifiScan(true);
        //设置是否开启定位缓存
        mOption.setLocationCacheEnable(false);
        //开启监听
        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Fixes with an error code are ignored, which leaves the previous position and
                    // distance text in place.
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        KLog.e("定位成功： " + LocationInfo.getLocationInfo(aMapLocation).toString());
                        currentLatitude = aMapLocation.getLatitude();
                        currentLongitude = aMapLocation.getLongitude();
                        currentLocation = aMapLocation.getAoiName();
                        //给服务器上传位置
                        uploadLocation(currentLatitude, currentLongitude);

                        if(grabBean.getStatus()==AppConfig.TYPE_ORDER_DRIVEING){
                            //显示距离目的地的距离
                            int distance = (int) AMapUtils.calculateLineDistance(new LatLng(currentLatitude, currentLongitude), new LatLng(grabBean.getLat_destination(), grabBean.getLong_destination()));
                            tv_distance.setText("目的地距离" + AmapUtil.getFriendlyLength(distance));
                            if (!hasSearchRoutedForDestination) {
                                // The flag is set before the asynchronous search answers, so a
                                // failed or empty route search is not retried on later fixes.
                                hasSearchRoutedForDestination = true;
                                //画线路
                                searchRouteResult(new LatLonPoint(currentLatitude, currentLongitude), new LatLonPoint(grabBean.getLat_destination(), grabBean.getLong_destination()));
                            }
                        }
                        //获取乘客位置
                        getCustomerLocation();
                    }
                }
            }
        });
        mapLocationClient.setLocationOption(mOption);
        mapLocationClient.startLocation();
    }

    /**
     * 上传司机位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void uploadLocation(double latitude, double longitude) {
        // No observer is passed, so the upload's result and errors are not handled here.
        addSubScription(ApiModel.getInstance().uploadDriverLocation(UserManager.getUserToken(), grabBean.getOrder_id(), latitude, longitude));
    }

    //销毁Marker
    private void destoryMarker() {
        // customerMarker is not set to null here, because the only caller reassigns it right
        // after.
        if (customerMarker != null) {
            customerMarker.remove();
            customerMarker.destroy();
        }
    }

    //确认乘客上车
    private void getToCar() {
        if (grabBean != null) {
            showLoading(false, "正在确认上车...");
            // Uses the same zero-means-no-fix fallback as arrivaled, but with the order's origin,
            // since boarding happens at pickup.
            currentLatitude = currentLatitude == 0 ? grabBean.getLat_origin() : currentLatitude;
            currentLongitude = currentLongitude == 0 ? grabBean.getLong_origin() : currentLongitude;
            currentLocation = TextUtils.isEmpty(currentLocation) ? "未知" : currentLocation;
            addSubScription(ApiModel.getInstance().getToCar(UserManager.getUserToken(), grabBean.getOrder_id(), currentLatitude, currentLongitude,
                    currentLocation, new Observer<BaseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            ToastHelper.showShort("确认上车失败，" + e.getMessage() + ",请重试！");
                        }

                        @Override
                        public void onNext(BaseBean baseBean) {
                            hideLoading();
                            if (TextUtils.equals(baseBean.getError_code(), "0")) {

                                //确认成功
                                grabBean.setStatus(AppConfig.TYPE_ORDER_DRIVEING);
                                showGet2CarView();
                            } else {
                                ToastHelper.showShort("确认上车失败，请重试！");
                            }
                        }
                    }));
        }
    }

    private void showGet2CarView() {
        // Swaps to en-route controls: contact, cancel and boarding are hidden, while navigation,
        // arrival and open-carpool are shown.
        tv_contactCustomer.setVisibility(View.GONE);
        tv_cancleOrder.setVisibility(View.GONE);
        tv_getToCar.setVisibility(View.GONE);
        tv_localMap.setVisibility(View.VISIBLE);
        tv_arrived.setVisibility(View.VISIBLE);
        tv_openCarPolling.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化路线规划
     */
    private void initRouteSearch() {
        routeSearch = new RouteSearch(mActivity);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                //驾车路线规划结果
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    // Only the first returned path is drawn, with node icons hidden. zoomToSpan
                    // then moves the camera to fit the route. The bus, walk and ride callbacks do
                    // nothing because only drive queries are sent.
                    if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                        DrivePath drivePath = result.getPaths().get(0);
                        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mActivity, aMap, drivePath, result.getStartPos(), result.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisibility(false);
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                        KLog.e("距离：" + drivePath.getDistance());
                    }

                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            }
        });
    }

    /**
     * 路线搜索
     */
    private void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        // The result arrives later in onDriveRouteSearched, set in initRouteSearch. routeSearch
        // must therefore be initialised before the first fix calls this.
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    private void addMarks() {
        //添加起点终点标识
        AmapUtil.addMark(this, aMap, new LatLng(grabBean.getLat_origin(), grabBean.getLong_origin()), R.mipmap.icon_start_location);
        AmapUtil.addMark(this, aMap, new LatLng(grabBean.getLat_destination(), grabBean.getLong_destination()), R.mipmap.icon_end_location);
    }

    private void getad() {
        // Only the first ad in the list is shown. An error or an empty list leaves iv_banner as
        // laid out.
        addSubScription(ApiModel.getInstance().getAd("2", "2", new Observer<List<AdBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<AdBean> adBeen) {
                if (adBeen != null && !adBeen.isEmpty()) {
                    AdBean adBean = adBeen.get(0);
                    ImageLoaderUtil.display(mActivity, adBean.getPic(), iv_banner);
                }
            }
        }));
    }

    //获取乘客的位置
    private void getCustomerLocation() {
        addSubScription(ApiModel.getInstance().getUserLocation(UserManager.getUserToken(), grabBean.getOrder_id(), new Observer<UserLocationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.getMessage());
            }

            @Override
            public void onNext(UserLocationBean siteBean) {
                if (siteBean != null) {
                    // Before boarding, the distance and the one-time route run from the driver's
                    // latest stored fix to the passenger's reported position. After boarding, only
                    // the marker below is updated.
                    if(grabBean.getStatus() != AppConfig.TYPE_ORDER_DRIVEING){
                        //乘客还没有上车
                        //显示距离地乘客的距离
                        int distance = (int) AMapUtils.calculateLineDistance(new LatLng(currentLatitude, currentLongitude), new LatLng(siteBean.getLat(), siteBean.getLng()));
                        tv_distance.setText("乘客距离" + AmapUtil.getFriendlyLength(distance));
                        if (!hasSearchRoutedForCustomer) {
                            hasSearchRoutedForCustomer = true;
                            //画线路
                            searchRouteResult(new LatLonPoint(currentLatitude, currentLongitude), new LatLonPoint(siteBean.getLat(), siteBean.getLng()));
                        }
                    }
                    //把上一个Marker删除
                    destoryMarker();
                    //显示乘客的位置
                    customerMarker = AmapUtil.addMark(mContext, aMap, new LatLng(siteBean.getLat(), siteBean.getLng()), R.mipmap.icon_customer);
                }
            }
        }));
    }
}
