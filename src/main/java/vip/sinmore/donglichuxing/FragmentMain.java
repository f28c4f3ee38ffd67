/*
 * Runs the home screen: a map centred on the user's position, a scrolling news flipper, and either
 * a passenger panel or a driver panel. Locating starts in startLocation, whose one-shot client
 * callback moves the camera, fills the pickup point (startLocation) and the city (cityBean), and
 * passes the city to MainActivity. EventBus events can replace the pickup point or the city
 * afterwards. In the driver panel, switchType starts a timer for approved drivers that calls
 * refreshData every 60 seconds; the adapter's load-more calls requestGrabOrderList for further
 * pages, and tapping a row calls grabOrder. The root view is inflated once and reused each time
 * the fragment's view is recreated.
 */
package vip.sinmore.donglichuxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.socks.library.KLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import vip.sinmore.donglichuxing.base.BaseFragment;
import vip.sinmore.donglichuxing.bean.BaseContentItem;
import vip.sinmore.donglichuxing.bean.DriverAuthorBean;
import vip.sinmore.donglichuxing.bean.LocationInfo;
import vip.sinmore.donglichuxing.bean.OrderGrabBean;
import vip.sinmore.donglichuxing.bean.OrderListBean;
import vip.sinmore.donglichuxing.bean.SelectedCityBean;
import vip.sinmore.donglichuxing.commonlib.util.DensityUtil;
import vip.sinmore.donglichuxing.event.EventBusObject;
import vip.sinmore.donglichuxing.event.EventMessageType;
import vip.sinmore.donglichuxing.globals.AppConfig;
import vip.sinmore.donglichuxing.globals.AppContext;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.other.activity.LoginActivity;
import vip.sinmore.donglichuxing.other.activity.vip.CarAuthenticationActivity;
import vip.sinmore.donglichuxing.ui.activity.ActivityChoiceEndLocation;
import vip.sinmore.donglichuxing.ui.activity.ActivityChoiceStartLocation;
import vip.sinmore.donglichuxing.ui.activity.ActivityWaitForCustomer;
import vip.sinmore.donglichuxing.ui.activity.MainActivity;
import vip.sinmore.donglichuxing.ui.adapter.DriverGrabOrderListAdapter;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;
import vip.sinmore.donglichuxing.widget.MarqueeViewFlipper;

public class FragmentMain extends BaseFragment {
    @BindView(R.id.flipper)
    MarqueeViewFlipper flipper;
    /**
     * Holds the 60-second order-list refresh timer. startInterval replaces it, and it is
     * unsubscribed when switching to the passenger panel or in onDestroy.
     */
    private Subscription intervalSubscription;
    @BindView(R.id.fl_customer)
    View fl_customer;
    @BindView(R.id.fl_driverContainer)
    View fl_driverContainer;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private DriverGrabOrderListAdapter adapter;
    @BindView(R.id.tv_goDoAuthor)
    TextView tv_goDoAuthor;

    @BindView(R.id.tv_authorStatu)
    TextView tv_authorStatu;
    @BindView(R.id.ll_doAuthorContainer)
    View ll_doAuthorContainer;

    /**
     * Next page to request. refreshData resets it to 1, and every successful response raises it,
     * empty ones included. For example, a refresh loads page 1 and leaves 2, so the next load-more
     * asks for page 2 with 15 rows.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Set by refreshData so that the next successful response clears the adapter before adding
     * rows. It is cleared only inside onNext, so after a failed refresh it stays set until some
     * later response arrives.
     */
    private boolean isRefresh = false;
    /**
     * Coordinates of the last fix taken as the pickup point, sent with both the order-list and
     * grab requests. They stay 0.0 until such a fix arrives and do not change when the pickup is
     * chosen by hand.
     */
    private double currentLat;
    private double currentLng;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.e("onCreateView.......");
        // A view can have only one parent, so when the view is reused it is first detached from
        // its previous container. Inflating, binding, EventBus registration and mapView.onCreate
        // therefore happen only on the first call.
        if (mContenView == null) {
            mContenView = inflater.inflate(R.layout.fragment_main, null);
            ButterKnife.bind(this, mContenView);
            // EventBus throws if the same subscriber registers twice, and this fragment instance
            // may reach this point again.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            mContext = getContext();
            mActivity = getActivity();
            mapView.onCreate(savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) mContenView.getParent();
            if (parent != null) {
                parent.removeView(mContenView);
            }
        }
        return mContenView;
    }

    @Override
    protected void initData() {
        // Only fills the news flipper. The driver order list loads later, once switchType starts
        // the timer.
        getInfoList();
    }

    @Override
    protected void initView() {
        configRecyclerView();

    }

    @Override
    protected void setListener() {
        tv_end.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        tv_goDoAuthor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                // Choosing a pickup point needs a login and a cityBean. cityBean exists only after
                // a successful fix or a TYPE_CHOOSE_CITY_GLOBAL event.
                if (UserManager.isLogIn()) {
                    if (cityBean == null) {
                        ToastHelper.showShort("正在定位中，请稍后...");
                        return;
                    }
                    ActivityChoiceStartLocation.start(mContext, cityBean);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.tv_end:
                choiceEndLocation();
                break;
            case R.id.iv_location:
                // Going back to GPS: the next fix becomes the pickup point again, onResume may
                // relocate again, and any hand-placed pickup marker is removed.
                isStartLocation = true;
                needLocation = true;
                if (startMark != null){
                    startMark.remove();
                    startMark.destroy();
                }
                startLocation();
                break;
            case R.id.tv_goDoAuthor:
                goDoAuthor();
                break;
        }
    }

    private void goDoAuthor(){
        startActivity(new Intent(getActivity(), CarAuthenticationActivity.class));
    }

    /**
     * Checks run in order (login, then pickup point, then city), and only the first one that fails
     * shows its message.
     */
    private void choiceEndLocation() {
        if (!UserManager.isLogIn()) {
            ToastHelper.showShort("请先去登录！");
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (startLocation == null) {
            ToastHelper.showShort("请先选择上车位置！");
            return;
        }
        if (cityBean == null){
            ToastHelper.showShort("正在定位中，请稍后...");
            return;
        }
        ActivityChoiceEndLocation.start(mContext, startLocation, cityBean);
    }

    /**
     * While true, every onResume asks for a fresh fix. It is set false when the user picks a city
     * by hand, so coming back to the screen keeps that city, and set true again by the locate
     * button.
     */
    private boolean needLocation = true;

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("onResume.......");
        mapView.onResume();
        // Locating is driven from onResume, so it also runs when the user returns from the chooser
        // screens.
        if (needLocation) startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.e("onPause.......");
        mapView.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.e("setUserVisibleHint......." + isVisibleToUser);
    }

    /**
     * Only the most recent location client is stopped and destroyed here; startLocation has
     * destroyed the ones before it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.e("onDestroy.......");
        // Stops the periodic refresh so its callback no longer touches this fragment's views after
        // teardown.
        clearIntervalSubscription();
        mapView.onDestroy();
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.e("onSaveInstanceState.......");
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        KLog.e("onLowMemory.......");
        mapView.onLowMemory();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main;
    }

    private void getInfoList() {
        // Errors are ignored, and the flipper starts only when the response carries a data list.
        addSubScription(ApiModel.getInstance().getInfoList(null, null, 1, 5, new Observer<BaseContentItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseContentItem baseContentItem) {
                if (baseContentItem != null && baseContentItem.getData() != null) {
                    flipper.startWithList(baseContentItem.getData());
                }
            }
        }));
    }

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.iv_location)
    ImageView iv_location;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map is configured here, after onCreateView has bound mapView. startLocation does
        // nothing until aMap is set.
        configMapView();

    }

    private AMap aMap;

    private void configMapView() {
        // The map's own locate button is hidden because iv_location does that job. The logo is
        // raised 155dp, and the first zoom is 15, while later fixes zoom to 12.
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        uiSettings.setLogoLeftMargin(DensityUtil.dp2px(AppContext.getContext(), 13));
        uiSettings.setLogoBottomMargin(DensityUtil.dp2px(AppContext.getContext(), 155));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    private AMapLocationClient mapLocationClient;
    private boolean isStartLocation = true;

    private LocationInfo startLocation;

    /**
     * A new client is made on every call, and the one before it is destroyed. Nothing happens
     * until configMapView has set aMap.
     */
    public void startLocation() {
        if (aMap != null) {
            MyLocationStyle locationStyle = new MyLocationStyle();
            // LOCATION_TYPE_LOCATE places the blue position dot once and centres the map on it,
            // without following later movement.
            locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(locationStyle);

            // Only one client is kept, so the previous one is destroyed before it is replaced.
            if (mapLocationClient != null) mapLocationClient.onDestroy();
            mapLocationClient = new AMapLocationClient(getContext());
            mapLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    KLog.e(aMapLocation.getErrorCode() + " " + aMapLocation.toString());
                    // An error code of 0 marks a usable fix. Any other code shows a toast asking
                    // for a manual start point.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                        // When false, the pickup was chosen by hand, so this fix only moves the
                        // camera and refreshes the city data.
                        if (isStartLocation) {
                            startLocation = LocationInfo.getLocationInfo(aMapLocation);
                            currentLat = aMapLocation.getLatitude();
                            currentLng = aMapLocation.getLongitude();
                            setStartAddress(startLocation.getAddress());
                        }
                        ((MainActivity) getActivity()).setCurrentCity(startLocation.getCity());
                        if (cityBean == null) cityBean = new SelectedCityBean();
                        cityBean.setCityName(startLocation.getCity());
                        cityBean.setLongitude(aMapLocation.getLongitude());
                        cityBean.setLatitude(aMapLocation.getLatitude());
                        cityBean.setAdCode(aMapLocation.getAdCode());
                        cityBean.setCityCode(aMapLocation.getCityCode());
                    } else {
                        ToastHelper.showShort("定位失败，请手动选择出行起始位置！");
                    }
                    // Stopped after the first callback, on success or failure. setOnceLocation
                    // also asks for a single fix.
                    mapLocationClient.stopLocation();
                }
            });
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setWifiActiveScan(true); //设置WIFI主动扫描
            // Fixes from mock-location providers are rejected.
            mLocationOption.setMockEnable(false);
            mapLocationClient.setLocationOption(mLocationOption);
            mapLocationClient.startLocation();
        }
    }

    private SelectedCityBean cityBean;

    private void setStartAddress(String address) {
        tv_start.setText(address);
    }

    private void setEndAddress(String address) {
        tv_end.setText(address);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMainThread(EventBusObject object) {
        // Sent with the LocationInfo chosen on the start-location screen. Later GPS fixes no
        // longer overwrite it, and it gets its own marker.
        if (object.what == EventMessageType.TYPE_START_LOCATION) {
            isStartLocation = false;
            startLocation = (LocationInfo) object.data;
            setStartAddress(startLocation.getAddress());
            addStartMark();
        }else if (object.what == EventMessageType.TYPE_CHOOSE_CITY_GLOBAL){
            needLocation = false;
            cityBean = (SelectedCityBean) object.data;
            startLocation = null;
            setStartAddress("");
            if (startMark != null){
                startMark.remove();
                startMark.destroy();
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cityBean.getLatitude(), cityBean.getLongitude()), 12));
        }
    }

    private Marker startMark;
    private void addStartMark() {
        // Does nothing without a pickup point, and any earlier marker is removed first so only one
        // start pin exists.
        if (startLocation != null) {
            clearStartMark();
            LatLng latLng = new LatLng(startLocation.getLatitude(), startLocation.getLongtitude());
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_start_location);
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
            options.icon(bd);
            // An anchor of (0.5, 1) places the bottom centre of the icon on the point, so the
            // pin's tip marks the pickup.
            options.anchor(0.5f, 1);
            options.visible(true);
            startMark = aMap.addMarker(options);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(startLocation.getLatitude(), startLocation.getLongtitude()), 12));
        }
    }

    private void clearStartMark() {
        if (startMark != null) {
            startMark.remove();
            startMark.destroy();
        }
    }

    /**
     * When isClickFowSwitch is true the panel is toggled. When it is false the panel already
     * showing is redrawn with fresh author data. In both cases the timer runs only for
     * TYPE_AUTHOR_ACCEPT and is cleared before it is restarted, so there is never more than one.
     */
    public void switchType(DriverAuthorBean driverAuthorBean, boolean isClickFowSwitch) {
        if (isClickFowSwitch) {
            if (isShowDriverView()) {
                showCustomerView();
                clearIntervalSubscription();
            } else {
                showDriverView(driverAuthorBean);
                //如果没过认证，就不要循环了
                if (driverAuthorBean.getDriver_type() == AppConfig.TYPE_AUTHOR_ACCEPT){
                    clearIntervalSubscription();
                    startInterval();
                }
            }
        } else {
            if (isShowDriverView()) {
                showDriverView(driverAuthorBean);
                if (driverAuthorBean.getDriver_type() == AppConfig.TYPE_AUTHOR_ACCEPT){
                    clearIntervalSubscription();
                    startInterval();
                }
            } else {
                showCustomerView();
                clearIntervalSubscription();
            }
        }
    }

    /**
     * 清除每60秒的请求
     */
    private void clearIntervalSubscription() {
        if (intervalSubscription != null) {
            intervalSubscription.unsubscribe();
        }
    }

    private void startInterval() {
        clearSubScription();
        // Emits at once and then every 60 seconds on RxJava's computation scheduler. observeOn
        // moves each tick to the main thread, because refreshData changes views. Each tick throws
        // away the list and reloads page 1.
        intervalSubscription = Observable.interval(0, 1 * 60, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                refreshData();
            }
        });
    }

    private void refreshData() {
        isRefresh = true;
        page = 1;
        startRefresh();
        // The spinner is shown first, and the callbacks below hide it when the request succeeds or
        // fails.
        requestGrabOrderList();
    }

    private void requestGrabOrderList() {
        // Uses the current page, a page size of 15 and the last pickup fix. The initial refresh
        // and load-more both come through here, and isRefresh tells them apart.
        addSubScription(ApiModel.getInstance().getGrabOrderList(UserManager.getUserToken(), page, pageSize, currentLat, currentLng, new Observer<List<OrderListBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure, paging stops and the spinner is hidden. The list keeps its current
                // rows.
                adapter.stopMore();
                refreshFinish();
            }

            @Override
            public void onNext(List<OrderListBean> orderListBeen) {
                refreshFinish();
                page++;
                if (isRefresh) {
                    isRefresh = false;
                    adapter.clear();
                }
                // A null or empty page ends paging through stopMore. addAll still receives that
                // value.
                if (orderListBeen == null || orderListBeen.isEmpty()) {
                    adapter.stopMore();
                }
                adapter.addAll(orderListBeen);
            }
        }));
    }

    private void showCustomerView() {
        // Falls back to findViewById when the bound field is null. showDriverView has no such
        // fallback and relies on the bound views.
        if (fl_customer == null) fl_customer = mContenView.findViewById(R.id.fl_customer);
        fl_customer.setVisibility(View.VISIBLE);
        if (fl_driverContainer == null)
            fl_driverContainer = mContenView.findViewById(R.id.fl_driverContainer);
        fl_driverContainer.setVisibility(View.GONE);
    }

    private void showDriverView(DriverAuthorBean driverAuthorBean) {
        fl_customer.setVisibility(View.GONE);
        fl_driverContainer.setVisibility(View.VISIBLE);
        // Only an approved driver (driver_type 3) sees the order list. The other types hide it and
        // show the authorisation prompt.
        if (driverAuthorBean.getDriver_type() == AppConfig.TYPE_AUTHOR_ACCEPT){
            recyclerView.setVisibility(View.VISIBLE);
            ll_doAuthorContainer.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            ll_doAuthorContainer.setVisibility(View.VISIBLE);
            // A driver_type matching none of these three leaves the status text unchanged.
            if (driverAuthorBean.getDriver_type() == AppConfig.TYPE_NO_AUTHOR) {
                tv_authorStatu.setText("您还没有通过车主认证");
            } else if (driverAuthorBean.getDriver_type() == AppConfig.TYPE_WAIT_AUTHOR){
                tv_authorStatu.setText("您的车主认证正在审核中，审核通过即可接单");
            }else if (driverAuthorBean.getDriver_type() == AppConfig.TYPE_AUTHOR_REFUSE){
                tv_authorStatu.setText("您的车主认证没有通过审核！\n"+driverAuthorBean.getCause());
            }
        }

    }

    /**
     * The driver panel counts as active exactly when its container is VISIBLE, so switchType
     * derives the current mode from the views rather than from a field.
     */
    public boolean isShowDriverView() {
        if (fl_driverContainer == null)
            fl_driverContainer = mContenView.findViewById(R.id.fl_driverContainer);
        return fl_driverContainer.getVisibility() == View.VISIBLE;
    }

    private void configRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new DriverGrabOrderListAdapter(mActivity);
        // The "more" footer triggers the next page through requestGrabOrderList, and the "no more"
        // footer appears after stopMore.
        adapter.setNoMore(R.layout.item_view_nomore);
        adapter.setMore(R.layout.item_view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                KLog.e("onLoadMore ........");
                requestGrabOrderList();
            }
        });
        // Showing or tapping the error footer re-enables load-more, so paging can be tried again.
        adapter.setError(R.layout.item_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // One tap sends a grab request for that row straight away, with no confirmation step.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                OrderListBean bean = adapter.getItem(position);
                grabOrder(position,bean.getOrder_id());
            }
        });

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                KLog.e("OnRefresh......");
                refreshData();
            }
        });
        // Tapping the error or empty view only shows the progress indicator and sends no request.
        recyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.showProgress();
            }
        });
        recyclerView.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.showProgress();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void startRefresh() {
        recyclerView.setRefreshing(true);
    }

    private void refreshFinish() {
        recyclerView.setRefreshing(false);
    }

    /**
     * position is the row clicked. Its order, taken at the click, supplies origin and destination
     * for the next screen on success and is then removed from the list, wherever a refresh in
     * between has moved it.
     */
    private void grabOrder(final int position, String orderId){
        // The loading dialog is hidden in both callbacks. On failure the throwable's message is
        // shown as a toast.
        showLoading(false,"正在抢单，请稍后...");
        final OrderListBean orderListBean = adapter.getItem(position);
        addSubScription(ApiModel.getInstance().grabOrder(UserManager.getUserToken(), orderId, currentLat, currentLng, new Subscriber<OrderGrabBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastHelper.showShort(e.getMessage());
            }

            @Override
            public void onNext(OrderGrabBean orderGrabBean) {
                hideLoading();
                ToastHelper.showShort("抢单成功！");
                // Origin and destination are copied from the list row onto the grab result, which
                // is marked TYPE_ORDER_WAIT_GO before the waiting screen opens with it.
                orderGrabBean.setExpected_destination(orderListBean.getExpected_destination());
                orderGrabBean.setExpected_origin(orderListBean.getExpected_origin());
                orderGrabBean.setStatus(AppConfig.TYPE_ORDER_WAIT_GO);
                ActivityWaitForCustomer.start(mContext,orderGrabBean);
                adapter.remove(orderListBean);
            }
        }));
    }

}
