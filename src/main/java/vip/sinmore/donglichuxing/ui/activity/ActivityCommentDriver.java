/*
 * Shows a finished order's trip summary and lets the passenger score the driver and leave a
 * comment. The OrderStatu passed to start() fills the route, time, amount and type icon. The
 * driver's name and stats come from the order held by OrderUtil, not from the intent. Submitting
 * sends the user token, order id, star count and trimmed comment through ApiModel, registering the
 * subscription with addSubScription. Only an error_code of "0" counts as success and closes the
 * screen.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observer;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.BaseBean;
import vip.sinmore.donglichuxing.bean.OrderStatu;
import vip.sinmore.donglichuxing.commonlib.view.CustomRatingBar;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;
import vip.sinmore.donglichuxing.utils.OrderUtil;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;

/**
 * 评价司机
 */

public class ActivityCommentDriver extends BaseActivity {

    /**
     * Extra key under which start() stores the OrderStatu; initView reads it back, so the screen
     * must be opened through start().
     */
    private static final String ORDER_STATU = "order_statu";

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.rb_grad)
    CustomRatingBar rb_grad;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.tv_statu)
    TextView tv_statu;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.iv_driverImg)
    ImageView iv_driverImg;
    @BindView(R.id.tv_driverName)
    TextView tv_driverName;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_money)
    TextView tv_money;

    private OrderStatu orderStatu;

    public static void start(Context context, OrderStatu orderStatu){
        Intent intent = new Intent(context, ActivityCommentDriver.class);
        intent.putExtra(ORDER_STATU, orderStatu);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_comment_driver;
    }

    @Override
    protected void initView() {

        // Preselects four stars, so submitting without touching the bar sends a score of 4.
        rb_grad.setCountSelected(4);

        // The order is required: without the extra, orderStatu is null and the next line throws a
        // NullPointerException.
        orderStatu = (OrderStatu) getIntent().getSerializableExtra(ORDER_STATU);
        tv_start.setText(orderStatu.getOrigin());
        tv_end.setText(orderStatu.getDestination());
        tv_startTime.setText(orderStatu.getExpected_at());
        tv_money.setText("￥" + orderStatu.getTotal_amount());
        // Type 1 shows the express icon; every other type shows the carpool icon.
        ImageLoaderUtil.display(
                this, orderStatu.getType() == 1 ? R.mipmap.icon_express_selected : R.mipmap.icon_carpooling_selected, iv_type);

        // Driver details come from OrderUtil's stored order. If it or its driver is null, the name
        // and info views keep their layout text.
        OrderStatu statuOrder = OrderUtil.getOrderStatu();
        if (statuOrder != null && statuOrder.getDriver() != null){
            OrderStatu.DriverBean driverBean = statuOrder.getDriver();

            tv_info.setText(
                    "共服务乘客"+driverBean.getTimes()+"次  评分："+driverBean.getScore());
            tv_driverName.setText("司机"+ driverBean.getName());
        }
    }

    @Override
    protected void setListener() {
        toolbar.setOnToolBarClickListener(new TitleToolBar.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(View v) {
                switch (v.getId()) {
                    case R.id.toolbar_left_iv:
                        finishActivity();
                        break;
                }
            }
        });

        // The activity itself handles the click, and onClick dispatches tv_confirm to comment().
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_confirm:
                comment();
                break;

        }
    }

    private void comment() {
        // The score is the number of selected stars. The comment is sent even when it is empty.
        int score = rb_grad.getCountSelected();
        String comment = et_comment.getText().toString().trim();
        // The loading dialog is hidden in both onError and onNext. onCompleted does nothing.
        showLoading(false, "正在评价，请稍后...");

        addSubScription(ApiModel.getInstance().commentDriver(UserManager.getUserToken(), orderStatu.getOrder_id(),score, comment, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastHelper.showShort("评价失败，"+e.getMessage()+",请重试！");
            }

            @Override
            public void onNext(BaseBean result) {
                hideLoading();
                // Any other error_code shows a generic failure and keeps the screen open, so the
                // user can submit again.
                if (TextUtils.equals(result.getError_code(), "0")){
                    ToastHelper.showShort("评价成功！");
                    finishActivity();
                } else {
                    ToastHelper.showShort("评价失败，请重试！");
                }
            }
        }));

    }
}
