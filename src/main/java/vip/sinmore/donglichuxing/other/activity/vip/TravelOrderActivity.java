/*
 * Shows the current account's trips as a paged list, switching between orders placed as a
 * passenger and orders served as a driver through a radio group. Each kind has its own endpoint
 * and adapter. The fields type and page record which list is shown and which page was last asked
 * for: a tab change or pull-down resets page to 1, and a pull-up increments it. getOrder posts the
 * request for ten items per page, replacing the adapter data for page 1 and appending it for later
 * pages. Tapping an item routes by order status to a follow-up screen, and paid or unpaid
 * passenger orders first fetch the order detail.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.Observer;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.bean.DriverOrderListBean;
import vip.sinmore.donglichuxing.bean.LocationInfo;
import vip.sinmore.donglichuxing.bean.OrderGrabBean;
import vip.sinmore.donglichuxing.bean.OrderInfo;
import vip.sinmore.donglichuxing.bean.OrderStatu;
import vip.sinmore.donglichuxing.bean.UserOrderListBean;
import vip.sinmore.donglichuxing.globals.AppConfig;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.other.adapter.OrderDriverListAdapter;
import vip.sinmore.donglichuxing.other.adapter.OrderUserListAdapter;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.network.JsonCallback;
import vip.sinmore.donglichuxing.other.view.MyHeader;
import vip.sinmore.donglichuxing.ui.activity.ActivityCommentDriver;
import vip.sinmore.donglichuxing.ui.activity.ActivityPay;
import vip.sinmore.donglichuxing.ui.activity.ActivityTripInfo;
import vip.sinmore.donglichuxing.ui.activity.ActivityWaitForCar;
import vip.sinmore.donglichuxing.ui.activity.ActivityWaitForCustomer;
import vip.sinmore.donglichuxing.utils.OrderUtil;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;

public class TravelOrderActivity extends BaseeActivity implements RadioGroup.OnCheckedChangeListener, OnLoadMoreListener, OnRefreshListener, OrderUserListAdapter.UserItemClickListener, OrderDriverListAdapter.DriverItemClickListener {

    private RadioGroup rg_order;
    private RecyclerView rv_order;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Both adapters live as long as the activity, and a tab change only swaps which one is
     * attached to rv_order, so each keeps the rows it already loaded.
     */
    private OrderUserListAdapter userListAdapter;
    private OrderDriverListAdapter driverListAdapter;

    /**
     * Last page requested for the visible list, starting at 1; a failed later page steps it back
     * by one.
     */
    private int page = 1;
    /**
     * 1 selects the passenger list; any other value is treated as the driver list by onLoadMore,
     * onRefresh and getOrder.
     */
    private int type = 1;

    @Override
    protected int initLayout() {
        return R.layout.activity_travel_order;
    }

    @Override
    protected void initView() {
        setTitle("出行订单");
        initSmartRefreshLayout();
        rg_order = findViewById(R.id.rg_order);
        rv_order = findViewById(R.id.rv_order);
        userListAdapter = new OrderUserListAdapter(mContext);
        driverListAdapter = new OrderDriverListAdapter(mContext);


    }

    @Override
    protected void initData() {
        rv_order.setAdapter(userListAdapter);
        rg_order.setOnCheckedChangeListener(this);
        userListAdapter.setUserItemClickListener(this);
        driverListAdapter.setDriverOrderItemClickListener(this);

        // Loads the first passenger page, matching the adapter attached above and the initial type
        // of 1.
        getOrder(1, page);
    }

    private void initSmartRefreshLayout() {
        // These footer texts are static fields assigned through the class name, so they apply to
        // every ClassicsFooter created afterwards, not just this screen's.
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.tixian_refresh_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.tixian_refresh_footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.tixian_refresh_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.tixian_refresh_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.tixian_refresh_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.tixian_refresh_footer_nothing);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // With auto load-more off, onLoadMore fires only when the user pulls the footer, not when
        // the list merely scrolls to its end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setHeaderHeight(50);

        MyHeader header = new MyHeader(getActivity());
        header.setBackgroundColor(getResources().getColor(R.color.white));
        header.setFinishDuration(500);
        header.setEnableLastTime(false);
        header.setTextSizeTitle(25);
        smartRefreshLayout.setRefreshHeader(header);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // The current checked id is read from the group, which is the same value as checkedId; ids
        // outside the two buttons change nothing.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_passenger_order:
                type = 1;
                page = 1;
                // Any pull in progress on the old list is ended before the new request, so its
                // indicator does not keep spinning on the new list.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                getOrder(1, page);
                rv_order.setAdapter(userListAdapter);
                break;
            case R.id.rb_driver_order:
                type = 2;
                page = 1;
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                getOrder(2, page);
                rv_order.setAdapter(driverListAdapter);
                break;
        }
    }

    /**
     * The parameters shadow the fields, and the callbacks use the page that was asked for, not
     * whatever the field holds when the answer arrives.
     */
    public void getOrder(final int type, final int page) {
        if (1 == type) {
            PostRequest<UserOrderListBean> request = OkGo.<UserOrderListBean>post("https://api.example//api/user/order/list")
                    .params("token", token)
                    .params("page", String.valueOf(page))
                    .params("pagesize", "10");
            request.execute(new JsonCallback<UserOrderListBean>() {
                @Override
                public void onSuccess(Response<UserOrderListBean> response) {
                    UserOrderListBean userOrderListBean = response.body();
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    // A nonzero error_code ends the indicators but leaves the rows unchanged; on
                    // success, page 1 replaces the list and, for example, page 3 is appended after
                    // pages 1 and 2.
                    if (userOrderListBean.getError_code() == 0) {

                        if (1 == page) {
                            userListAdapter.setData(userOrderListBean.getData());
                        } else {
                            userListAdapter.addData(userOrderListBean.getData());
                        }
                    }

                }

                @Override
                public void onError(Response<UserOrderListBean> response) {
                    // A failed request ends both indicators as well, and the page it asked for is
                    // asked for again on the next pull-up.
                    smartRefreshLayout.finishLoadMore(false);
                    smartRefreshLayout.finishRefresh(false);
                    // The guard keeps the field at 1 when a first page fails; if page 3 fails, the
                    // field goes back to 2, so the next onLoadMore asks for 3 again.
                    if (page > 1) TravelOrderActivity.this.page = page - 1;
                }
            });
        } else {
            // The same page and pagesize parameters as the passenger branch, sent to the driver
            // order endpoint.
            PostRequest<DriverOrderListBean> request = OkGo.<DriverOrderListBean>post("https://api.example//api/driver/order/list")
                    .params("token", token)
                    .params("page", String.valueOf(page))
                    .params("pagesize", "10");
            request.execute(new JsonCallback<DriverOrderListBean>() {
                @Override
                public void onSuccess(Response<DriverOrderListBean> response) {
                    DriverOrderListBean driverOrderListBean = response.body();
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    if (driverOrderListBean.getError_code() == 0) {
                        if (1 == page) {
                            driverListAdapter.setData(driverOrderListBean.getData());
                        } else {
                            driverListAdapter.addData(driverOrderListBean.getData());
                        }
                    }
                }

                @Override
                public void onError(Response<DriverOrderListBean> response) {
                    // The failure handling is the same as in the passenger branch.
                    smartRefreshLayout.finishLoadMore(false);
                    smartRefreshLayout.finishRefresh(false);
                    if (page > 1) TravelOrderActivity.this.page = page - 1;
                }
            });
        }
    }


    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment comes before the request, and onError undoes it if that page fails.
        page++;
        if (type == 1) {
            getOrder(1, page);
        } else {
            getOrder(2, page);
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the answer go through setData, so the refreshed first page replaces
        // every loaded row.
        page = 1;
        if (type == 1) {
            getOrder(1, page);
        } else {
            getOrder(2, page);
        }
    }

    /**
     * 处理乘客端列表Item点击
     *
     * @param dataBean
     */
    @Override
    public void onUserListItemClick(UserOrderListBean.DataBean dataBean) {
        if (dataBean != null) {
            // Stays null when no driver has taken the order, and is passed on to
            // ActivityWaitForCar as it is.
            String driverInfo = null;
            UserOrderListBean.DataBean.GetDriverBean getDriverBean = dataBean.getGet_driver();
            if (getDriverBean != null) {
                // Joins name, brand and colour with single spaces into one line of text.
                driverInfo = getDriverBean.getName() + " " + getDriverBean.getBrand() + " " + getDriverBean.getColor();
            }
            // Unaccepted orders open the trip info screen with the expected places and time.
            // Orders waiting to start or being driven both open ActivityWaitForCar. Unpaid and
            // paid orders fetch the order detail first. Any other status opens nothing.
            if (dataBean.getStatus() == AppConfig.TYPE_ORDER_WAIT_ACCPET) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrder_id(String.valueOf(dataBean.getOrder_id()));
                orderInfo.setOrigin(dataBean.getExpected_origin());
                orderInfo.setDestination(dataBean.getExpected_destination());
                orderInfo.setTime(dataBean.getExpected_at());
                orderInfo.setType(dataBean.getType());
                ActivityTripInfo.start(this, orderInfo);
            } else if (dataBean.getStatus() == AppConfig.TYPE_ORDER_WAIT_GO) {
                // Stores this order's points in OrderUtil before the waiting screen is started.
                setLocationInfo(dataBean);
                ActivityWaitForCar.start(mContext, String.valueOf(dataBean.getOrder_id()), driverInfo);
            } else if (dataBean.getStatus() == AppConfig.TYPE_ORDER_DRIVEING) {
                setLocationInfo(dataBean);
                ActivityWaitForCar.start(mContext, String.valueOf(dataBean.getOrder_id()), driverInfo);
            } else if (dataBean.getStatus() == AppConfig.TYPE_ORDER_WAIT_PAY) {
                getOrderStatuDetail(String.valueOf(dataBean.getOrder_id()));
            } else if (dataBean.getStatus() == AppConfig.TYPE_ORDER_PAYED) {
                getOrderStatuDetail(String.valueOf(dataBean.getOrder_id()));
            }
        }
    }

    /**
     * Copies the expected origin and destination coordinates into two LocationInfo objects and
     * hands them to OrderUtil's static setters, replacing whatever was stored there.
     */
    private void setLocationInfo(UserOrderListBean.DataBean dataBean) {
        LocationInfo startLocation = new LocationInfo();
        startLocation.setLatitude(dataBean.getExpected_lat_origin());
        startLocation.setLongtitude(dataBean.getExpected_long_origin());
        LocationInfo endLocation = new LocationInfo();
        endLocation.setLatitude(dataBean.getExpected_lat_destination());
        endLocation.setLongtitude(dataBean.getExpected_long_destination());
        OrderUtil.setStartLocation(startLocation);
        OrderUtil.setEndLocation(endLocation);
    }

    /**
     * 获取订单详情
     *
     * @param orderId
     */
    private void getOrderStatuDetail(String orderId) {
        // The token comes from UserManager here. onNext chooses the pay or comment screen from the
        // status in the server's answer, not from the list row, and opens nothing for any other
        // status.
        ApiModel.getInstance().getOrderDetail(UserManager.getUserToken(), orderId, new Observer<OrderStatu>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showShort("获取订单详情失败，请重试！");
            }

            @Override
            public void onNext(OrderStatu orderStatu) {
                if (orderStatu.getStatus() == AppConfig.TYPE_ORDER_WAIT_PAY) {
                    ActivityPay.start(mContext, orderStatu);
                } else if (orderStatu.getStatus() == AppConfig.TYPE_ORDER_PAYED) {
                    ActivityCommentDriver.start(mContext, orderStatu);
                }
            }
        });
    }

    /**
     * 司机列表点击事件
     *
     * @param dataBean
     */
    @Override
    public void onDriverListItemClick(DriverOrderListBean.DataBean dataBean) {

        // Only orders waiting to start or in progress open the waiting-for-customer screen; taps
        // on other statuses are ignored.
        if (dataBean.getStatus() == AppConfig.TYPE_ORDER_WAIT_GO || dataBean.getStatus() == AppConfig.TYPE_ORDER_DRIVEING) {
            OrderGrabBean orderGrabBean = new OrderGrabBean();
            orderGrabBean.setStatus(dataBean.getStatus());
            orderGrabBean.setOrder_id(String.valueOf(dataBean.getOrder_id()));
            orderGrabBean.setExpected_origin(dataBean.getExpected_origin());
            orderGrabBean.setExpected_destination(dataBean.getExpected_destination());
            orderGrabBean.setLat_origin(dataBean.getExpected_lat_origin());
            orderGrabBean.setLong_origin(dataBean.getExpected_long_origin());
            orderGrabBean.setLat_destination(dataBean.getExpected_lat_destination());
            orderGrabBean.setLong_destination(dataBean.getExpected_long_destination());
            DriverOrderListBean.UserBean userBean = dataBean.getGet_user();
            // Without a user object, the avatar, mobile and name are left unset on the bean.
            if (userBean != null) {
                orderGrabBean.setUser_avatar(userBean.getAvatar());
                orderGrabBean.setUser_mobile(userBean.getMobile());
                orderGrabBean.setUser_name(userBean.getName());
            }
            ActivityWaitForCustomer.start(this, orderGrabBean);
        }
    }
}
