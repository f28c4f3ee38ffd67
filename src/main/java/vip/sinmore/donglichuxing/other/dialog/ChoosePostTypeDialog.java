/*
 * Shows a dialog for choosing whether to post market information or freight information. onCreate
 * inflates the layout and sends the close view and both option clicks to onClick. onClick
 * dismisses on close and otherwise calls the matching listener method.
 */
package vip.sinmore.donglichuxing.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import vip.sinmore.donglichuxing.R;

/**
 * 选择发布的是市场的帖子信息或者货运信息
 */
public class ChoosePostTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * May stay null; onClick checks it before each call and then ignores the choice.
     */
    private OnWindowItemClickListener listener;

    public ChoosePostTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_post_type);

        View view_close = findViewById(R.id.view_close);
        view_close.setOnClickListener(this);
        TextView tv_market = (TextView) findViewById(R.id.tv_market);
        tv_market.setOnClickListener(this);
        TextView tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
    }

    public void setOnWindowItemClickListener(OnWindowItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_close://取消
                dismiss();
                break;
            // The two choices leave the dialog open; only the close view dismisses it here.
            case R.id.tv_market://市场信息
                if (listener != null) {
                    listener.onMarket();
                }
                break;
            case R.id.tv_send://货运信息
                if (listener != null) {
                    listener.onSend();
                }
                break;
        }
    }

    /**
     * Implemented by the caller to learn which post type was picked.
     */
    public interface OnWindowItemClickListener {
        /**
         * 市场帖子信息
         */
        void onMarket();

        /**
         * 货运帖子信息
         */
        void onSend();
    }
}
