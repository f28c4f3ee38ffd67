/*
 * Shows a list of orders in a recycler list, one row per OrderListBean. OnCreateViewHolder
 * inflates the row layout and wraps it in GrabListViewHolder. The list binds each item through
 * that holder's setData, which fills in an order-type icon, the origin and destination, the
 * expected time and the total amount.
 */
package vip.sinmore.donglichuxing.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.bean.OrderListBean;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;
import vip.sinmore.donglichuxing.utils.MathUtil;

public class DriverGrabOrderListAdapter extends RecyclerArrayAdapter<OrderListBean> {
    /**
     * Kept for the image loader, whose requests follow this activity's lifecycle.
     */
    private Activity mActivity;

    public DriverGrabOrderListAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, so the row's root layout parameters are not taken
        // from the list.
        return new GrabListViewHolder(View.inflate(parent.getContext(), R.layout.item_main, null));
    }

    public class GrabListViewHolder extends BaseViewHolder<OrderListBean> {
        private ImageView iv_type;
        private TextView tv_startTime, tv_start, tv_end;
        private TextView tv_money;

        public GrabListViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per row here, so setData only sets values when a row is
            // bound again.
            iv_type = $(R.id.iv_type);
            tv_startTime = $(R.id.tv_startTime);
            tv_start = $(R.id.tv_start);
            tv_end = $(R.id.tv_end);
            tv_money = $(R.id.tv_money);
        }

        @Override
        public void setData(OrderListBean data) {
            // Type 1 gets the express icon; any other type value, including unknown ones, falls
            // back to the carpooling icon.
            ImageLoaderUtil.display(mActivity, data.getType() == 1 ?
                    R.mipmap.icon_express_selected : R.mipmap.icon_carpooling_selected, iv_type);
            tv_start.setText(data.getExpected_origin());
            tv_end.setText(data.getExpected_destination());
            tv_startTime.setText(data.getExpected_at());
            // The amount is passed through MathUtil.digst2 and then prefixed with the yuan sign.
            tv_money.setText("￥" + MathUtil.digst2(data.getTotal_amount()));
        }
    }
}
