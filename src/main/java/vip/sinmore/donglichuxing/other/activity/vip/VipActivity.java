/*
 * Account page showing the user's name and avatar, with rows leading to name change, driver
 * certification, trip orders, income history and releases, plus settings and logout. onResume
 * requests the user detail and the driver status each time the screen returns to the front, so
 * edits made on the screens it opens appear on return. The two asynchronous answers fill
 * userDetailBean, driverType and reason, which onClick reads. A click made before they arrive sees
 * null or 0.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.bean.DriverStatusBean;
import vip.sinmore.donglichuxing.other.bean.UserDetailBean;
import vip.sinmore.donglichuxing.other.network.JsonCallback;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;
import vip.sinmore.donglichuxing.utils.PerferenceUtil;

public class VipActivity extends BaseeActivity implements View.OnClickListener {
    private LinearLayout ll_change_name;      //更改称呼
    private LinearLayout ll_certification;    //司机认证
    private LinearLayout ll_travel_order;     //出行订单
    private LinearLayout ll_historical_income;//历史收入
    private LinearLayout ll_my_release;       //我的发布
    private TextView tv_logOut;               //退出登录
    private ImageView iv_right;           //右上角按钮
    private ImageView iv_user_icon;       //用户头像
    private TextView tv_name;             //用户昵称
    private UserDetailBean userDetailBean;
    /**
     * Stays 0 until a status answer succeeds. Values 1 to 4 pick the certification route; 0 or any
     * other value matches no case, so tapping certification then does nothing.
     */
    private int driverType;
    /**
     * Set only for status 4; other statuses keep whatever cause was stored before.
     */
    private String reason;
    private ImageView iv_change_name;

    @Override
    protected int initLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        setRight(R.drawable.setting);
        tv_logOut = findViewById(R.id.tv_logOut);
        iv_user_icon = findViewById(R.id.iv_user_icon);
        ll_change_name = findViewById(R.id.ll_change_name);
        ll_certification = findViewById(R.id.ll_certification);
        ll_travel_order = findViewById(R.id.ll_travel_order);
        ll_historical_income = findViewById(R.id.ll_historical_income);
        ll_my_release = findViewById(R.id.ll_my_release);
        tv_name = findViewById(R.id.tv_name);
        iv_change_name = findViewById(R.id.iv_change_name);
        iv_right = findViewById(R.id.iv_right);
    }

    @Override
    protected void initData() {
        ll_change_name.setOnClickListener(this);
        ll_certification.setOnClickListener(this);
        ll_travel_order.setOnClickListener(this);
        ll_historical_income.setOnClickListener(this);
        ll_my_release.setOnClickListener(this);
        iv_change_name.setOnClickListener(this);
        tv_logOut.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取用户信息
        getUserDetail();
        //获取司机认证状态
        getDriverStatus();
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //更换昵称
            case R.id.ll_change_name:
            case R.id.iv_change_name: {
                Intent intent = new Intent(mContext, PersonBasicActivity.class);
                // userDetailBean is set only once the user detail request has returned.
                if (userDetailBean != null) intent.putExtra("name", userDetailBean.getData().getName());
                startActivity(intent);
            }
            break;
            //司机认证
            case R.id.ll_certification: {
                Intent intent = new Intent(getActivity(), AuthenticationStatusActivity.class);
                // Status 1 goes to the usage agreement instead of the status screen, so the
                // prepared intent is left unused. Statuses 2 and 3 pass only the type, and 4 also
                // passes the cause.
                switch (driverType) {
                    case 1:         //未认证
                        startActivity(new Intent(getActivity(), UseProtocolActivity.class));
                        break;
                    case 2:
                        intent.putExtra("type", driverType);
                        startActivity(intent);
                        break;

                    case 3://认证中
                        intent.putExtra("type", driverType);
                        startActivity(intent);
                        break;

                    case 4://异常
                        intent.putExtra("type", driverType);
                        intent.putExtra("reason", reason);
                        startActivity(intent);
                        break;

                }
            }
            break;
            case R.id.ll_travel_order:   //出行订单
                startActivity(new Intent(mContext, TravelOrderActivity.class));
                break;

			case R.id.ll_historical_income://历史收入

				startActivity(new Intent(mContext, HistoricalIncomeActivity.class));
                break;

            case R.id.ll_my_release://我的发布
                startActivity(new Intent(mContext, MyReleaseActivity.class));
                break;

            case R.id.tv_logOut://退出登录
                // Logging out overwrites the saved token with an empty string and closes only this
                // screen.
                PerferenceUtil.save("token", "");
                finish();
                break;

            //设置
            case R.id.iv_right:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserDetail() {
        PostRequest<UserDetailBean> request = OkGo.<UserDetailBean>post("https://api.example//api/user/detail").params("token",token);
        request.execute(new JsonCallback<UserDetailBean>() {
            @Override
            public void onSuccess(Response<UserDetailBean> response) {
                UserDetailBean userDetailBean = response.body();
                // An error answer, such as an expired login, has no data.
                if (userDetailBean.getError_code() != 0) return;
                VipActivity.this.userDetailBean = userDetailBean;
                // An empty or null name falls back to a fixed display name.
                if (TextUtils.isEmpty(userDetailBean.getData().getName())){
                    tv_name.setText("动力出行");
                }else {
                    tv_name.setText(userDetailBean.getData().getName());
                }
                // The same drawable is passed for both image slots of the round avatar load.
                ImageLoaderUtil.displayRound(getActivity(),userDetailBean.getData().getAvatar(),iv_user_icon,R.drawable.user_head,R.drawable.user_head);
            }
        });
    }

    /**
     * 获取司机认证状态
     */
    public void getDriverStatus(){
        PostRequest<DriverStatusBean> request = OkGo.<DriverStatusBean>post("https://api.example//api/driver/status").params("token",token);
        request.execute(new JsonCallback<DriverStatusBean>() {
            @Override
            public void onSuccess(Response<DriverStatusBean> response) {
                DriverStatusBean statusBean = response.body();
                // A failed answer keeps the earlier driverType and reason, so the certification
                // row keeps its previous route.
                if (statusBean.getError_code() == 0){
                    driverType = statusBean.getData().getDriver_type();
                    if (4 == driverType){
                        reason = statusBean.getData().getCause();
                    }
                }
            }
        });
    }

}
