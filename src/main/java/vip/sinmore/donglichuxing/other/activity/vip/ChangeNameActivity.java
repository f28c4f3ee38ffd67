/*
 * Edits the user's nickname: the current name arrives as intent extra "name", the user changes it,
 * and the right title button posts the trimmed value with the user's token. The screen closes only
 * when the server replies with error_code 0.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.activity.LoginActivity;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.bean.BaseBean;
import vip.sinmore.donglichuxing.other.network.JsonCallback;

/**
 * 编辑昵称
 */

public class ChangeNameActivity extends BaseeActivity {
    private EditText et_name;
    private String name;
    private RelativeLayout rl_dele;
    private TextView tv_right;


    @Override
    protected int initLayout() {
        return R.layout.activity_change_name;
    }

    @Override
    protected void initView() {
        setTitle("编辑昵称");
        setRight("保存");
        et_name = (EditText) findViewById(R.id.et_name);
        rl_dele = (RelativeLayout) findViewById(R.id.rl_dele);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        // A missing or empty extra leaves the field blank for the user to fill.
        if (!TextUtils.isEmpty(name)) {
            et_name.setText(name);
        }

        rl_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_name.setText("");
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a whitespace-only entry count as empty, so it is stopped here and
                // never reaches the server.
                String nick = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    makeText("昵称不能为空");
                } else {
                    changeName(nick);
                }
            }
        });

    }

    @Override
    protected void back() {
        finish();
    }

    public void changeName(String name){
        PostRequest request = OkGo.<BaseBean>post("https://api.example//api/user/name").params("token",token).params("name",name);
        request.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean body = response.body();
                // Codes 3006 and 3004 both open the login screen without finishing this one, so
                // after login the user returns here with the edit still in place. Codes not listed
                // give no feedback.
                if (body.getError_code() == 0) {
                    makeText("修改成功");
                    finish();
                } else if(body.getError_code()  == 3006){
                    //未登陆
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else if(body.getError_code() == 3004){
                    //未登陆
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else if(body.getError_code() == 3011){
                    makeText("设置昵称保存失败");
                }else if(body.getError_code() == 3012){
                    makeText("昵称重复");
                }
            }
        });

    }
}
