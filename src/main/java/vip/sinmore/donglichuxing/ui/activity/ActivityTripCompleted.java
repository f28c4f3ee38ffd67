/*
 * Shows a finished trip summary (start time, origin, destination and amount) from one of two beans
 * passed through the intent, and closes itself to return home. Each start overload writes only its
 * own extra key, while initData reads both keys and fills the same views from whichever bean is
 * present. Both the back icon and the continue button call goHome.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.ArrivalBean;
import vip.sinmore.donglichuxing.bean.ConfirmCostBean;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;

//行程完成页面（显示抵达目的地的订单或确认费用后的订单）
public class ActivityTripCompleted extends BaseActivity {

    /**
     * Two keys let one page accept either bean type; an absent key reads back as null.
     */
    private static final String ARRIVAL_BEAN = "arrival_bean";
    private static final String CONFIRM_COST_BEAN = "confirm_cost_bean";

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
    @BindView(R.id.tv_continueAccept)
    TextView tv_continueAccept;

    private ArrivalBean arrivalBean;

    private ConfirmCostBean costBean;

    /**
     * Entry used after arrival at the destination; the type icon is set only on this path.
     */
    public static void start(Context context,ArrivalBean arrivalBean){
        Intent intent = new Intent(context,ActivityTripCompleted.class);
        intent.putExtra(ARRIVAL_BEAN, arrivalBean);
        context.startActivity(intent);
    }

    /**
     * Entry used after the fee is confirmed; the figures shown come from its other_order part.
     */
    public static void start(Context context,ConfirmCostBean costBean){
        Intent intent = new Intent(context,ActivityTripCompleted.class);
        intent.putExtra(CONFIRM_COST_BEAN, costBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_trip_completed;
    }

    @Override
    protected void initData() {
        //获取已经抵达目的地的数据
        arrivalBean = (ArrivalBean) getIntent().getSerializableExtra(ARRIVAL_BEAN);
        if(arrivalBean != null) {
            // Type 1 selects the express icon; any other value selects the carpooling icon.
            ImageLoaderUtil.display(this, arrivalBean.getType() == 1 ? R.mipmap.icon_express_selected : R.mipmap.icon_carpooling_selected, iv_type);
            tv_startTime.setText(arrivalBean.getExpected_at());
            tv_start.setText(arrivalBean.getOrigin());
            tv_end.setText(arrivalBean.getDestination());
            tv_money.setText("￥" + arrivalBean.getAmount());
        }
        //获取确认费用后的订单数据
        costBean = (ConfirmCostBean) getIntent().getSerializableExtra(CONFIRM_COST_BEAN);
        // Runs after the arrival block, so if both extras were present the confirmed-cost values
        // would overwrite the text views; a bean without other_order leaves them untouched, and on
        // this path the icon keeps its layout default.
        if(costBean != null && costBean.getOther_order()!=null) {
            ConfirmCostBean.ConfirmBean confirmBean = costBean.getOther_order();
            tv_startTime.setText(confirmBean.getExpected_at());
            tv_start.setText(confirmBean.getExpected_origin());
            tv_end.setText(confirmBean.getExpected_destination());
            // Shows the expected amount after a yuan sign, e.g. "45" becomes "￥45".
            tv_money.setText("￥" + confirmBean.getExpected_amount());
        }
    }

    @Override
    protected void setListener() {
        toolbar.setOnToolBarClickListener(new TitleToolBar.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(View view) {
                if(view.getId() == R.id.toolbar_left_iv){
                    goHome();
                }
            }
        });
        tv_continueAccept.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_continueAccept:
                goHome();
                break;
        }
    }

    /**
     * The back icon and the continue button share this exit, which only closes the page.
     */
    private void goHome(){
        finishActivity();
    }
}
