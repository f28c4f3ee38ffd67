/*
 * Shows a trip's route, start time, distance, duration and total amount from the ArrivalBean
 * passed in through start(), and lets the user enter either an added fee or a reduced fee before
 * confirming the cost with the server. The two fee fields exclude each other: their text watchers
 * clear the other field and record the chosen direction in type. confirm() reads only the field
 * that matches type and sends the order id, type and amount. On success it opens the
 * trip-completed screen with the response and closes this one.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observer;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.ArrivalBean;
import vip.sinmore.donglichuxing.bean.ConfirmCostBean;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.utils.AmapUtil;
import vip.sinmore.donglichuxing.utils.DateUtil;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;
import vip.sinmore.donglichuxing.utils.PhoneUtil;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;

/**
 * 确认费用
 */
public class ActivityConfirmCost extends BaseActivity {

    /**
     * Intent extra key, used both by start() to store the bean and by initView() to read it back.
     */
    private static final String ARRIVAL_BEAN = "arrival_bean";

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.tv_tripInfo)
    TextView tv_tripInfo;
    @BindView(R.id.tv_tripCostTotal)
    TextView tv_tripCostTotal;

    @BindView(R.id.et_add)
    EditText et_add;
    @BindView(R.id.et_reduce)
    EditText et_reduce;

    private ArrivalBean arrivalBean;

    /**
     * Direction of the fee adjustment; the field most recently edited while focused decides it. If
     * neither field is ever typed in, it stays TYPE_REDUCE and confirm() sends a reduction of 0.
     */
    private int type = TYPE_REDUCE;
    private static final int TYPE_REDUCE = 0;// 减费
    private static final int TYPE_ADD = 1;// 加费

    public static void start(Context context, ArrivalBean arrivalBean) {
        Intent starter = new Intent(context, ActivityConfirmCost.class);
        starter.putExtra(ARRIVAL_BEAN, arrivalBean);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirm_cost;
    }

    @Override
    protected void initView() {
        // When the extra is absent, the trip views keep their layout defaults and the fee fields
        // keep their layout input types.
        arrivalBean = (ArrivalBean) getIntent().getSerializableExtra(ARRIVAL_BEAN);
        if (arrivalBean != null) {
            // A decimal number keyboard lets the user type a lone ".", which is why confirm()
            // filters that value before parsing.
            et_reduce.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_add.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Type 1 shows the express icon; any other type shows the carpooling icon.
            ImageLoaderUtil.display(ActivityConfirmCost.this, arrivalBean.getType() == 1 ? R.mipmap.icon_express_selected : R.mipmap.icon_carpooling_selected, iv_type);
            tv_startTime.setText(arrivalBean.getExpected_at());
            tv_start.setText(arrivalBean.getOrigin());
            tv_end.setText(arrivalBean.getDestination());
            tv_tripInfo.setText("本次行驶" + AmapUtil.getFriendlyLength(arrivalBean.getDistance()) + ",时间" + DateUtil.secondToTime(arrivalBean.getTime()));
            tv_tripCostTotal.setText("￥" + arrivalBean.getAmount());
        }
    }

    @Override
    protected void setListener() {
        toolbar.setOnToolBarClickListener(new TitleToolBar.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(View v) {
                // Only the left toolbar icon is handled, and it closes the screen.
                if (v.getId() == R.id.toolbar_left_iv) {
                    finishActivity();
                }
            }
        });
        tv_confirm.setOnClickListener(this);
        tv_phone.setOnClickListener(this);

        et_add.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The focus check matters because et_reduce.setText("") below fires et_reduce's
                // own watcher. Since et_reduce has no focus then, that watcher neither clears this
                // field nor changes type, so the two watchers don't undo each other. For example,
                // typing "5" here clears et_reduce and sets type to TYPE_ADD, so confirm() sends
                // type 1 with cost 5.0.
                if (et_add.hasFocus()) {
                    et_reduce.setText("");
                    type = TYPE_ADD;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_reduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the et_add watcher. Typing "2" here after "5" was entered in et_add
                // clears et_add and sets type to TYPE_REDUCE, so confirm() sends type 0 with cost
                // 2.0.
                if (et_reduce.hasFocus()) {
                    et_add.setText("");
                    type = TYPE_REDUCE;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_phone:
                PhoneUtil.callServicePhone(this);
                break;
            default:
                break;
        }
    }

    private void confirm() {
        showLoading(false, "正在确认费用...");
        // An empty field for the chosen direction, or one holding only the decimal point, sends 0.
        // The amount is always sent as a positive number, and the type carries the sign.
        float cost = 0;
        if (type == TYPE_ADD) {
            String add = et_add.getText().toString().trim();
            if (!TextUtils.isEmpty(add) && !".".equals(add)) {
                cost = Float.parseFloat(add);
            }
        } else if (type == TYPE_REDUCE) {
            String reduce = et_reduce.getText().toString().trim();
            if (!TextUtils.isEmpty(reduce) && !".".equals(reduce)) {
                cost = Float.parseFloat(reduce);
            }
        }
        // Only the value from the field that matches type is sent, so a stale value in the other
        // field is ignored.
        addSubScription(ApiModel.getInstance().confirmCost(UserManager.getUserToken(), arrivalBean.getOrder_id(), type, cost, new Observer<ConfirmCostBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading indicator is dismissed and this screen stays open, so the
                // user can edit the amount and confirm again.
                hideLoading();
                ToastHelper.showShort("确认费用失败，" + e.getMessage() + ",请重试!");
            }

            @Override
            public void onNext(ConfirmCostBean costBean) {
                hideLoading();
                // The server's ConfirmCostBean, not the local input, is handed to the
                // completed-trip screen before this screen is finished.
                ActivityTripCompleted.start(mActivity, costBean);
                finishActivity();
            }
        }));
    }

}
