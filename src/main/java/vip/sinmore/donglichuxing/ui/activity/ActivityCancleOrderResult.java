/*
 * Screen showing the result of a cancelled order; it only supplies its layout to BaseActivity.
 */
package vip.sinmore.donglichuxing.ui.activity;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;

/**
 * 取消订单结果
 */

public class ActivityCancleOrderResult extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cancle_order_result;
    }


}
