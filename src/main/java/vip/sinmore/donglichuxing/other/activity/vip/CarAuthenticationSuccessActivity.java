/*
 * Static confirmation screen shown after the certification form is accepted; it only sets its
 * title, and back closes it.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;

/**
 * 车主认证成功
 */

public class CarAuthenticationSuccessActivity extends BaseeActivity {


    @Override
    protected int initLayout() {
        return R.layout.activity_car_authentication_success;
    }

    @Override
    protected void initView() {
        setTitle("成为车主");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void back() {
        finish();
    }
}
