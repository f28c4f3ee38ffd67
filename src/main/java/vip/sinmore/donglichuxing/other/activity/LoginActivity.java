/*
 * Logs a user in by phone number and SMS code, sending new numbers to registration and known
 * numbers to login. Both the get-code button and the login button first post the number to the
 * checkMobile endpoint and turn its error code into isRegister. Getting a code sends that value as
 * the code type. Logging in first sets the JPush alias to the number, then calls register or login
 * with the push registration id. On error code 0 either call saves the returned token under
 * "token" in the "user" preferences and closes the screen.
 */
package vip.sinmore.donglichuxing.other.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.bean.BaseBean;
import vip.sinmore.donglichuxing.other.bean.LoginBean;
import vip.sinmore.donglichuxing.other.network.JsonCallback;
import vip.sinmore.donglichuxing.other.utils.CountDownUtil;
import vip.sinmore.donglichuxing.utils.DeviceUtil;
import vip.sinmore.donglichuxing.utils.JPushUitl;
import vip.sinmore.donglichuxing.utils.ToastHelper;

public class LoginActivity extends BaseeActivity implements View.OnClickListener {
    private TextView tv_login;
    private TextView tv_get_code;
    private TextView tv_user_protocol;
    private EditText et_login_phone;
    private EditText et_login_code;
    /**
     * Shared between the check, code and auth steps: "1" when checkMobile answers 0 (register
     * path), "2" when it answers 3001 (login path). Any other code leaves the previous value,
     * which starts as "1".
     */
    private String isRegister = "1";

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_user_protocol = (TextView) findViewById(R.id.tv_user_protocol);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_code = (EditText) findViewById(R.id.et_login_code);
    }

    @Override
    protected void initData() {
        tv_login.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_user_protocol.setOnClickListener(this);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // The phone is trimmed before the check, so a blank or all-space entry only shows
                // a toast and sends no request.
                if (TextUtils.isEmpty(et_login_phone.getText().toString().trim())) {
                    makeText("请输入手机号");
                } else {
                    // Hides the soft keyboard before the network call starts.
                    DeviceUtil.hideInputSoftFromWindowMethod(this, et_login_code);
                    checkMobile(et_login_phone.getText().toString().trim());
                }
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(et_login_phone.getText().toString().trim())) {
                    makeText("请输入手机号");
                } else if (TextUtils.isEmpty(et_login_code.getText().toString().trim())) {
                    makeText("请输入验证码");
                } else {
                    final String mobile = et_login_phone.getText().toString().trim();
                    DeviceUtil.hideInputSoftFromWindowMethod(this, et_login_code);
                    // Checks the number again rather than reusing isRegister from the get-code
                    // step, so the branch follows the server's answer at login time.
                    checkBeforLogin(mobile);
                }
                break;
            case R.id.tv_user_protocol:
                // WebActivity reads the "title" and "url" extras in its initView.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://content.example/content/22");
                startActivity(intent);
                break;
        }
    }

    private void checkBeforLogin(final String mobile) {
        OkGo.<BaseBean>post("https://api.example//api/user/checkMobile")
                .params("mobile", mobile)
                .execute(new JsonCallback<BaseBean>() {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean baseBean = response.body();
                        // For example, an answer of 3001 sets "2" and leads to login(); 0 sets "1"
                        // and leads to register().
                        if (baseBean.getError_code() == 0) {
                            isRegister = "1";
                        } else if (baseBean.getError_code() == 3001) {
                            isRegister = "2";
                        }
                        // The alias must be set before authenticating. On failure only a toast is
                        // shown and neither register nor login is called.
                        JPushUitl.setAlias(mobile, new JPushUitl.JPushResultListener() {
                            @Override
                            public void onSuccess() {
                                if ("1".equals(isRegister)) {
                                    // The code is read from the field when the alias callback
                                    // runs, not when the button was tapped.
                                    register(mobile, et_login_code.getText().toString().trim(), JPushUitl.getRegistrationId());
                                } else {
                                    login(mobile, et_login_code.getText().toString().trim(), JPushUitl.getRegistrationId());
                                }
                            }

                            @Override
                            public void onFail() {
                                ToastHelper.showShort("登录失败，请重试！");
                            }
                        });
                    }
                });
    }

    public void checkMobile(final String mobile) {
        OkGo.<BaseBean>post("https://api.example//api/user/checkMobile")
                .params("mobile", mobile)
                .execute(new JsonCallback<BaseBean>() {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean baseBean = response.body();
                        // The value sent as the code type is the same isRegister that later picks
                        // register or login. Codes other than 0 and 3001 request no code and show
                        // no message.
                        if (baseBean.getError_code() == 0) {
                            isRegister = "1";
                            getCode(mobile, isRegister);
                        } else if (baseBean.getError_code() == 3001) {
                            isRegister = "2";
                            getCode(mobile, isRegister);
                        }
                    }
                });
    }

    //注册接口
    public void register(final String mobile, final String code, String push_id) {
        OkGo.<LoginBean>post("https://api.example//api/user/register")
                .params("mobile", mobile)
                .params("code", code)
                .params("push_id", push_id)
                .execute(new JsonCallback<LoginBean>() {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        LoginBean loginBean = response.body();
                        // Only 0 saves a token and finishes. Codes 3002, 3006, 3004 and 3009 show
                        // a message, and any other code shows nothing.
                        if (loginBean.getError_code() == 0) {
                            //保存token
                            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("token", loginBean.getData().getToken());
                            // commit writes synchronously, so the token is stored before finish()
                            // returns the user to the previous screen.
                            edit.commit();
                            finish();
                        } else if (loginBean.getError_code() == 3002) {
                            makeText("短信验证码不正确或已经过期");
                        } else if (loginBean.getError_code() == 3006) {
                            makeText("无此用户,请重新登录");
                        } else if (loginBean.getError_code() == 3004) {
                            makeText("帐号被冻结");
                        } else if (loginBean.getError_code() == 3009) {
                            makeText("验证码修改失败");
                        }
                    }
                });
    }

    //登录接口
    public void login(final String mobile, String code, String pushId) {
        OkGo.<LoginBean>post("https://api.example//api/user/login")
                .params("mobile", mobile)
                .params("code", code)
                .params("type", "2")
                .params("push_id", pushId)
                .execute(new JsonCallback<LoginBean>() {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        LoginBean loginBean = response.body();
                        if (loginBean.getError_code() == 0) {
                            //保存token
                            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("token", loginBean.getData().getToken());
                            edit.commit();
                            finish();
                        } else if (loginBean.getError_code() == 3002) {
                            makeText("短信验证码不正确或已经过期");
                        } else if (loginBean.getError_code() == 3006) {
                            makeText("无此用户,请重新登录");
                        } else if (loginBean.getError_code() == 3004) {
                            makeText("帐号被冻结");
                        } else if (loginBean.getError_code() == 3009) {
                            makeText("验证码修改失败");
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        // Only delegates to JsonCallback's handling; this screen shows no message
                        // of its own.
                        super.onError(response);
                    }
                });
    }

    //获取验证码
    public void getCode(final String mobile, String isRegister) {
        // type is "1" or "2" from the preceding mobile check.
        OkGo.<BaseBean>post("https://api.example//getCode")
                .params("mobile", mobile)
                .params("type", isRegister)
                .execute(new JsonCallback<BaseBean>() {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean baseBean = response.body();
                        if (baseBean.getError_code() == 0) {
                            //获取验证码成功
                            CountDownUtil countDownUtil = new CountDownUtil(tv_get_code);
                            countDownUtil.setCountDownMillis(60000L)
                                    .setCountDownColor(R.color._green, android.R.color.darker_gray)
                                    .setOnClickListener(new android.view.View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // This listener given to CountDownUtil only logs.
                                            Log.e("MainActivity", "发送成功");
                                        }
                                    })
                                    .start();
                        } else if (baseBean.getError_code() == 3008) {
                            makeText("验证码发送失败");
                        } else if (baseBean.getError_code() == 3009) {
                            makeText("验证码存储失败");
                        }
                    }
                });
    }

}
