/*
 * Fetches the usage agreement from the server and shows it as HTML text. Its agree button moves on
 * to car authentication. VipActivity opens this screen when the driver status is 1.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.bean.UseProtocolBean;
import vip.sinmore.donglichuxing.other.network.JsonCallback;

public class UseProtocolActivity extends BaseeActivity {

    private TextView tv_detail;
    private TextView tv_agree;

    @Override
    protected int initLayout() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initView() {
        setTitle("软件使用协议");
        tv_detail = findViewById(R.id.tv_detail);
        tv_agree = findViewById(R.id.tv_agree);
    }

    @Override
    protected void initData() {
        getContentDetail();
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means going back from authentication skips the agreement.
                startActivity(new Intent(mContext,CarAuthenticationActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void back() {
        finish();
    }

    public void getContentDetail() {
        // Content id 1 is requested without a token. A nonzero error_code leaves tv_detail as it
        // was; otherwise the body is rendered through Html.fromHtml.
        PostRequest<UseProtocolBean> request = OkGo.<UseProtocolBean>post("https://api.example//api/content/detail")
                .params("content_id","1");
        request.execute(new JsonCallback<UseProtocolBean>() {
            @Override
            public void onSuccess(Response<UseProtocolBean> response) {
                UseProtocolBean contentBean = response.body();
                if (contentBean.getError_code() == 0) {
                    tv_detail.setText(Html.fromHtml(contentBean.getData().getContent()));
                }
            }
        });
    }
}
