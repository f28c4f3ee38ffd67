/*
 * Shows the state of the user's owner verification based on the integer "type" extra. Type 2 means
 * submitted and awaiting review, 3 keeps the layout's default status text, and 4 shows a failure
 * image and the rejection reason passed in the "reason" extra. Any other value, including the
 * default 0, leaves the layout as inflated. The resubmit button opens UseProtocolActivity and
 * closes this screen.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;

public class AuthenticationStatusActivity extends BaseeActivity {

    private TextView tv_reconmit;
    private TextView tv_status;
    private TextView tv_context;
    private TextView tv_reason;
    private ImageView iv_statues_img;
    private int type;
    private String reason;

    @Override
    protected int initLayout() {
        return R.layout.activity_authentical_status;
    }

    @Override
    protected void initView() {
        setTitle("成为车主");
        type = getIntent().getIntExtra("type", 0);
        if (4 == type) {
            // The reason is read only for type 4, the only case that displays it.
            reason = getIntent().getStringExtra("reason");
        }
        tv_reconmit = (TextView) findViewById(R.id.tv_reconmit);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_context = (TextView) findViewById(R.id.tv_context);
        iv_statues_img = (ImageView) findViewById(R.id.iv_statues_img);
        tv_reconmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, UseProtocolActivity.class));
                // Finishing here means Back from the protocol screen does not return to this stale
                // status.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Type 2 hides both the reason and the resubmit button, while type 4 keeps the button
        // visible so the user can resubmit.
        switch (type) {
            case 2:
                tv_status.setText("您已提交认证");
                tv_context.setText("请等待审核");
                tv_reason.setVisibility(View.GONE);
                tv_reconmit.setVisibility(View.GONE);
                break;
            case 3:
                tv_context.setVisibility(View.GONE);
                tv_reason.setVisibility(View.GONE);
                break;
            case 4:
                iv_statues_img.setImageResource(R.drawable.fail);
                tv_status.setText("您的审核未通过");
                tv_reason.setText(reason);
                tv_context.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void back() {
        finish();
    }
}
