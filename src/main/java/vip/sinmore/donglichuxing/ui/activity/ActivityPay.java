/*
 * Shows an order awaiting payment, lets the rider pay it through Alipay or WeChat Pay, and on
 * success opens the driver comment page. The order comes in as an intent extra set by start.
 * initView puts it on screen, and its id drives every server request. Each payment method takes
 * two steps: getAiPrePayInfo or weixinPay first asks the server for prepay data, then aliPay hands
 * that to PayTask off the main thread, or wxPay hands it to the IWXAPI created in initData. The
 * Alipay outcome is read from the returned map, while the WeChat outcome arrives later through
 * onMainThread; both paths end in paySuccess or payFail.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.OrderStatu;
import vip.sinmore.donglichuxing.bean.PayResult;
import vip.sinmore.donglichuxing.bean.WeixinPayBean;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;
import vip.sinmore.donglichuxing.event.EventBusObject;
import vip.sinmore.donglichuxing.globals.AppContext;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.utils.AmapUtil;
import vip.sinmore.donglichuxing.utils.DateUtil;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;

//订单支付页（支付成功后跳转评价司机页面）
public class ActivityPay extends BaseActivity {

    /**
     * Intent extra key shared by start, which writes the order, and initView, which reads it back.
     */
    private static final String ORDER_STATU = "order_statu";

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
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
    @BindView(R.id.tv_tripInfo)
    TextView tv_tripInfo;
    @BindView(R.id.tv_tripCostTotal)
    TextView tv_tripCostTotal;
    @BindView(R.id.tv_tripAppendCost)
    TextView tv_tripAppendCost;
    @BindView(R.id.tv_weixinPay)
    TextView tv_weixinPay;
    @BindView(R.id.tv_aliPay)
    TextView tv_aliPay;
    @BindView(R.id.fl_errorView)
    View fl_errorView;
    @BindView(R.id.ll_content)
    View ll_content;

    //待支付的订单（根据该订单去生成预支付订单）
    private OrderStatu orderStatu;

    //微信支付api
    private IWXAPI api;

    /**
     * Launches the page for one order; initView reads the same extra back under ORDER_STATU.
     */
    public static void start(Context context, OrderStatu orderStatu){
        Intent intent = new Intent(context, ActivityPay.class);
        intent.putExtra(ORDER_STATU, orderStatu);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        // With no extra the field stays null and the views keep their layout defaults, but the pay
        // buttons and the error view still call orderStatu.getOrder_id(), so callers are expected
        // to go through start.
        orderStatu = (OrderStatu) getIntent().getSerializableExtra(ORDER_STATU);
        if(orderStatu != null){
            setOrderData(orderStatu);
        }
    }

    @Override
    protected void initData() {
        //微信支付初始化
        api = WXAPIFactory.createWXAPI(AppContext.getContext(), "WEIXIN_APP_ID_PLACEHOLDER");
        // registerApp uses the same id given to createWXAPI; the api set here is used by wxPay and
        // weixinPaySupport, so it must exist before any pay button is tapped.
        api.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
    }

    @Override
    protected void setListener() {
        toolbar.setOnToolBarClickListener(new TitleToolBar.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(View view) {
                // Only the left icon closes the page; other toolbar clicks are ignored.
                if(view.getId() == R.id.toolbar_left_iv){
                    finishActivity();
                }
            }
        });
        // The activity itself listens to all three views, and onClick routes each click by view
        // id.
        fl_errorView.setOnClickListener(this);
        tv_aliPay.setOnClickListener(this);
        tv_weixinPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_weixinPay:
                weixinPay();
                break;
            case R.id.tv_aliPay:
                //获取支付宝预支付信息
                getAiPrePayInfo();
                break;
            case R.id.fl_errorView:
                // Tapping the error view retries loading the order details.
                getOrderInfo();
                break;
        }
    }

    //获取支付宝预支付信息
    private void getAiPrePayInfo(){
        showLoading(false, "正在获取订单信息，请稍等...");
        // Asks the server for the Alipay order string for this order id; on success the dialog is
        // hidden before PayTask takes over, on failure the error message goes into a toast and
        // nothing else changes.
        addSubScription(ApiModel.getInstance().getAliPreOrder(
                UserManager.getUserToken(),
                orderStatu.getOrder_id(),
                new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastHelper.showShort("获取订单信息失败，" + e.getMessage() + ",请重试！");
                    }

                    @Override
                    public void onNext(String aliPrePayInfo) {
                        hideLoading();
                        aliPay(aliPrePayInfo);
                    }
                }));
    }

    //支付宝支付
    private void aliPay(final String aliPrePayInfo) {
        // PayTask.payV2 is a blocking call that returns only when the Alipay flow ends, so it runs
        // on the io scheduler and the result map is observed on the main thread, where toasts and
        // navigation happen.
        Subscription mSubscription = Observable
                .create(new Observable.OnSubscribe<Map<String, String>>() {
                    @Override
                    public void call(Subscriber<? super Map<String, String>> subscriber) {
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(aliPrePayInfo,true);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown by payV2 ends up here and counts as a failed
                        // payment.
                        payFail();
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        PayResult payResult = new PayResult(map);
                        KLog.e(payResult);
                        String resultStatus = payResult.getResultStatus();
                        // Only resultStatus "9000" counts as paid; every other status, including
                        // null since TextUtils.equals then returns false, shows the failure toast
                        // and keeps the page open for another try.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            paySuccess();
                        } else {
                            payFail();
                        }
                    }
                });
        addSubScription(mSubscription);
    }

    //获取微信提前订单信息
    private void weixinPay(){
        showLoading(false, "正在获取订单信息，请稍等...");
        // Fetches WeChat prepay parameters for this order id; the dialog is hidden on both
        // outcomes, and a failure only shows a toast.
        addSubScription(ApiModel.getInstance().getWeixinPreOrder(
                UserManager.getUserToken(),
                orderStatu.getOrder_id(),
                new Observer<WeixinPayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastHelper.showShort("获取订单信息失败，" + e.getMessage() + ",请重试！");
                    }

                    @Override
                    public void onNext(WeixinPayBean weixinPayBean) {
                        hideLoading();
                        wxPay(weixinPayBean);
                    }
                }));
    }

    //微信支付
    private void wxPay(WeixinPayBean weiXinPayInfo) {
        // The version check comes first, so an unsupported WeChat install gets a toast and no
        // request; after it a null bean is skipped silently.
        if (!weixinPaySupport()) {
            ToastHelper.showShort("手机暂不支持微信支付！");
            return;
        }
        if (weiXinPayInfo != null) {
            // Each PayReq field is copied one to one from the server's bean; sendReq only launches
            // WeChat, and the payment outcome reaches this page later through onMainThread.
            PayReq request = new PayReq();
            request.appId = weiXinPayInfo.getAppid();
            request.prepayId = weiXinPayInfo.getPrepayid();
            request.partnerId = weiXinPayInfo.getPartnerid();
            request.packageValue = weiXinPayInfo.getPackageValue();
            request.nonceStr = weiXinPayInfo.getNoncestr();
            request.timeStamp = weiXinPayInfo.getTimestamp();
            request.sign = weiXinPayInfo.getSign();
            api.sendReq(request);
        }
    }

    //EventBus接收支付平台回调结果（102 失败，101 成功）
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventBusObject object) {
        // wxPay returns before WeChat reports a result, so the outcome comes back here on the main
        // thread; any what other than 101 or 102 is ignored.
        if(object.what == 102) {
            payFail();
        }else if (object.what == 101){
            paySuccess();
        }
    }

    //支付失败
    private void payFail(){
        ToastHelper.showShort("支付失败，请重试！");
    }

    //支付成功
    private void paySuccess(){
        ToastHelper.showShort("支付成功！");
        // Opens the comment page with the order from the intent, then closes this page so back
        // navigation does not return to a paid order.
        ActivityCommentDriver.start(mContext,orderStatu);
        finishActivity();
    }

    //判断是否支持微信支付
    private boolean weixinPaySupport(){
        // Compares the API level of the installed WeChat with a fixed minimum; below it, wxPay
        // refuses to send the request.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        return isPaySupported;
    }

    //获取订单详情
    private void getOrderInfo() {
        showLoading(false, "");
        addSubScription(ApiModel.getInstance().getOrderDetail(
                UserManager.getUserToken(),
                orderStatu.getOrder_id(),
                new Observer<OrderStatu>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed reload swaps the content for the error view, whose click calls
                        // this method again.
                        hideLoading();
                        showErrorView();
                    }

                    @Override
                    public void onNext(OrderStatu orderStatu) {
                        // The fresh order only refreshes the views, because this parameter shadows
                        // the field; orderStatu keeps the intent's order for later requests and
                        // paySuccess. A null result hides the dialog but leaves both views as they
                        // were.
                        if(orderStatu != null){
                            setOrderData(orderStatu);
                            showSuccessView();
                        }
                        hideLoading();
                    }
                }));
    }

    //将orderStatu数据设置到页面上
    private void setOrderData(OrderStatu orderStatu){
        // Type 1 shows the express icon; any other type shows the carpooling icon.
        ImageLoaderUtil.display(this, orderStatu.getType() == 1 ? R.mipmap.icon_express_selected : R.mipmap.icon_carpooling_selected,iv_type);
        tv_start.setText(orderStatu.getOrigin());
        tv_end.setText(orderStatu.getDestination());
        tv_startTime.setText(orderStatu.getExpected_at());

        // Distance arrives as a string and goes through Double.parseDouble, so a null or
        // non-numeric value throws here; it is then formatted by AmapUtil.getFriendlyLength, and
        // the time by DateUtil.secondToTime.
        tv_tripInfo.setText("本次行驶" + AmapUtil.getFriendlyLength(Double.parseDouble(orderStatu.getDistance())) + ",时长" + DateUtil.secondToTime(orderStatu.getTime()));
        // Amounts are shown as given, e.g. a total of "32.5" and an adjustment of "2" read "￥32.5"
        // and "(调整￥2)"; tv_money is not filled here.
        tv_tripCostTotal.setText("￥" + orderStatu.getTotal_amount());
        tv_tripAppendCost.setText("(调整￥" + orderStatu.getAppend_amount() + ")");
    }

    /**
     * Content and error views are always toggled as a pair, so exactly one of them is visible
     * after either call.
     */
    private void showSuccessView(){
        fl_errorView.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
    }

    private void showErrorView(){
        fl_errorView.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
    }
}
