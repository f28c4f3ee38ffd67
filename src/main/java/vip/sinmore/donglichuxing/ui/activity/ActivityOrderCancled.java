/*
 * Shows a simple screen whose toolbar back icon and tv_cancleOrder button both just close it,
 * without sending any request.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;

public class ActivityOrderCancled extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tv_cancleOrder)
    TextView tv_cancleOrder;

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityOrderCancled.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_cancled;
    }

    @Override
    protected void setListener() {
        toolbar.setOnToolBarClickListener(new TitleToolBar.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(View v) {
                if (v.getId() == R.id.toolbar_left_iv) {
                    finishActivity();
                }
            }
        });
        // The button makes no request; like the back icon, it only finishes the activity.
        tv_cancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }
}
