/*
 * Shows a placed trip order while it waits for a driver, and watches that order until the server
 * reports it cancelled or accepted. initData reads the OrderInfo extra put there by start, fills
 * the route fields and starts a 2-second status poll. Each poll asks for the status; if that
 * request errors, it asks for the order detail instead. Both answers go through
 * actionByOrderStatu, which moves on to the cancelled or waiting-for-car screen. Separately, a
 * timer-driven counter raises the shown number of notified drivers, and the user can cancel the
 * order after a confirm dialog or call the service line.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.socks.library.KLog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.BaseBean;
import vip.sinmore.donglichuxing.bean.OrderInfo;
import vip.sinmore.donglichuxing.bean.OrderStatu;
import vip.sinmore.donglichuxing.commonlib.util.AppManager;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;
import vip.sinmore.donglichuxing.globals.AppConfig;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.utils.DialogUtil;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;
import vip.sinmore.donglichuxing.utils.PhoneUtil;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;

/**
 * class desc : 行程信息
 *
 */
public class ActivityTripInfo extends BaseActivity {

    /**
     * Intent extra key under which start stores the order and initData reads it back as a
     * Serializable.
     */
    private static final String ORDER_INFO = "order_info";
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.iv_waitForAccept)
    ImageView iv_waitForAccept;

    /**
     * Notified-driver count shown on screen; it starts at 0 and only grows, by one on each counter
     * tick in interval.
     */
    private int carOwnerNum;

    @BindView(R.id.tv_noticeDriverCount)
    TextView tv_noticeDriverCount;
    @BindView(R.id.tv_cancleOrder)
    TextView tv_cancleOrder;

    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_servicePhone)
    TextView tv_servicePhone;
    /**
     * Set in initData from the intent extra; every request below reads its order id from here.
     */
    private OrderInfo orderInfo;
    /**
     * Kept in its own field instead of being passed to addSubScription, and stopped in onDestroy.
     */
    private Subscription intervalSubscription;

    public static void start(Context context, OrderInfo orderInfo) {
        Intent starter = new Intent(context, ActivityTripInfo.class);
        starter.putExtra(ORDER_INFO, orderInfo);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_trip_info;
    }

    @Override
    protected void initView() {
        ImageLoaderUtil.display(mActivity, R.drawable.icon_wait_accept, iv_waitForAccept);

        // 提示信息800毫秒后开始动画
        startAnimTextDelay();

    }

    @Override
    protected void initData() {
        // This screen expects to be opened through start, which puts an OrderInfo under
        // ORDER_INFO; the setText calls below read from it straight away.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra(ORDER_INFO);

        tv_startTime.setText(orderInfo.getTime());
        tv_start.setText(orderInfo.getOrigin());
        tv_end.setText(orderInfo.getDestination());

        // Express orders get the express icon; any other type value gets the carpooling icon.
        ImageLoaderUtil.display(mActivity, orderInfo.getType() == AppConfig.TYPE_EXPRESS ? R.mipmap.icon_express_selected : R.mipmap.icon_carpooling_selected, iv_type);

        // Started only after orderInfo is set, because each poll sends its order id.
        startPollingOrderStatu();
    }

    @Override
    protected void setListener() {
        toolbar.setOnToolBarClickListener(new TitleToolBar.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(View v) {
                // Only the left toolbar icon is handled; other toolbar clicks do nothing.
                if (v.getId() == R.id.toolbar_left_iv) {
                    finishActivity();
                }
            }
        });
        tv_cancleOrder.setOnClickListener(this);
        tv_servicePhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancleOrder:
                showCancleOrderDialog();
                break;
            case R.id.tv_servicePhone:
                callServicePhone();
                break;
        }
    }

    private void callServicePhone() {
        PhoneUtil.callServicePhone(this);
    }

    private void showCancleOrderDialog() {
        // Only the positive button sends the cancel request; the negative handler does nothing.
        DialogUtil.showDialog(mActivity, "", "是否取消订单？", new DialogUtil.DialogListener() {
            @Override
            public void onPositive() {
                cancleOrder();
            }

            @Override
            public void onNegative() {

            }
        });
    }

    private void cancleOrder() {
        // The loading indicator is hidden in both onError and onNext, so either outcome clears it.
        showLoading(false, "正在取消订单，请稍后...");
        Subscription mSubscription = ApiModel.getInstance()
                .userCancleOrder(UserManager.getUserToken(), orderInfo.getOrder_id(), new Observer<BaseBean<OrderInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastHelper.showShort("取消订单失败，请重试！");
                    }

                    @Override
                    public void onNext(BaseBean<OrderInfo> orderInfoBaseBean) {
                        hideLoading();
                        // Success needs a non-null response, error code "0" and non-null data; any
                        // other response keeps this screen open and shows the server's error
                        // message, or the generic failure text when the response itself is null.
                        if (orderInfoBaseBean != null && TextUtils.equals(orderInfoBaseBean.getError_code(), "0") && orderInfoBaseBean.getData() != null) {
                            // 进入订单已取消页面
                            ActivityOrderCancled.start(mContext);
                            finishActivity();
                        } else {
                            ToastHelper.showShort(orderInfoBaseBean == null ? "取消订单失败，请重试！" : orderInfoBaseBean.getError_msg());
                        }
                    }
                });
        addSubScription(mSubscription);
    }

    /**
     * 显示通知车主人数
     *
     * @param number
     */
    private void showCarOwnerNum(long number) {
        // The count is wrapped in a font-color tag and parsed with Html.fromHtml, so only the
        // number and its unit are coloured; for example, 42 shows the same sentence with the 42
        // highlighted.
        tv_noticeDriverCount.setText(Html.fromHtml(String.format("已通知 <font color='#ff8212'>%s位</font> 司机", String.valueOf(number))));
    }

    // 延迟动画开始800毫秒
    private void startAnimTextDelay() {
        // Fires once after 800 ms and then starts the counter at a 30 ms tick; the count stays
        // unchanged before that.
        Subscription mSubscription = Observable.timer(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        interval(30);
                    }
                });
        addSubScription(mSubscription);
    }

    /**
     * 轮询递增已通知地车主数
     *
     * @param mills
     */
    private void interval(long mills) {
        // Ticks are observed on the main thread so the TextView can be set directly. At 30 ms per
        // tick, reaching 301 takes about 301 × 30 ms ≈ 9 s; the remaining 1699 ticks up to 2000 at
        // 440 ms take about 747 s, roughly 12.5 minutes.
        Subscription mSubscription = Observable.interval(mills, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        KLog.e("onCompleted.....");
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Long aLong) {
                        carOwnerNum = carOwnerNum + 1;
                        if (carOwnerNum > 300) {
                            // Past 300, every tick ends its own counter and starts a fresh 440 ms
                            // one, so each later tick keeps the slower pace. Requests in flight,
                            // such as a cancel, are left running.
                            unsubscribe();
                            interval(440);
                        }
                        // Checked after the restart above, so at 2000 the counter stops for good.
                        if (carOwnerNum >= 2000) {
                            clearSubscription();
                        }
                        // Runs even on the tick that reaches 2000, so the last value shown is
                        // 2000.
                        showCarOwnerNum(carOwnerNum);
                    }
                });
        addSubScription(mSubscription);
    }

    /**
     * 轮询订单状态
     */
    private void startPollingOrderStatu() {
        // Each tick sends a new request without waiting for the previous one to answer; the first
        // tick comes 2 s after initData.
        intervalSubscription = Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        KLog.e("Long " + aLong);
                        getOrderStatu();
                    }
                });
    }

    /**
     * 获取订单当前状态
     */
    private void getOrderStatu() {
        Subscription mSubscription = ApiModel.getInstance().getOrderStatu(UserManager.getUserToken(), orderInfo.getOrder_id(), new Subscriber<OrderStatu>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error from the status request falls back to reading the status from the
                // order detail; if that also errors, nothing happens and the next tick tries
                // again.
                getOrderStatuDetail();
            }

            @Override
            public void onNext(OrderStatu orderStatu) {
                actionByOrderStatu(orderStatu);

            }
        });
        addSubScription(mSubscription);
    }

    // 通过详情查看状态
    private void getOrderStatuDetail() {
        Subscription mSubscription = ApiModel.getInstance().getOrderDetail(UserManager.getUserToken(), orderInfo.getOrder_id(), new Observer<OrderStatu>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(OrderStatu orderStatu) {
                actionByOrderStatu(orderStatu);
            }
        });
        addSubScription(mSubscription);
    }

    // 根据订单状态跳转
    private void actionByOrderStatu(OrderStatu orderStatu) {
        // A null status, or any status other than the two handled below, is ignored, and polling
        // carries on.
        if (orderStatu != null) {
            if (orderStatu.getStatus() == AppConfig.TYPE_ORDER_CANCLE) {
                // 进入订单已取消页面
                ActivityOrderCancled.start(mContext);
                // 关闭确认行程页面以及当前页面
                AppManager.getInstance().finishActivity(ActivityConfirmGo.class);
                finishActivity();
            } else if (orderStatu.getStatus() == AppConfig.TYPE_ORDER_WAIT_GO) {
                ToastHelper.showShort("司机已接单！");
                // Passes only the order id, with null as the third argument; like the cancelled
                // branch, it also closes ActivityConfirmGo through AppManager before finishing
                // this screen.
                ActivityWaitForCar.start(mContext, orderInfo.getOrder_id(), null);
                AppManager.getInstance().finishActivity(ActivityConfirmGo.class);
                finishActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initData has run, since intervalSubscription is only assigned there.
        intervalSubscription.unsubscribe();
    }
}
