/*
 * Shows a user's ride orders in a RecyclerView, one row per UserOrderListBean.DataBean, from a
 * list the caller hands over through setData and extends through addData. onCreateViewHolder
 * inflates item_order and stores its child views in a ViewHolder once. onBindViewHolder then fills
 * those views from the bean at each position: ride type, order number, time, route, price and
 * adjustment, status text, driver and car, and the user's review with its star count. Tapping a
 * row passes that row's bean to the UserItemClickListener. removeItem and getItem check the index
 * against the list size before they use it.
 */
package vip.sinmore.donglichuxing.other.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.bean.UserOrderListBean;
import vip.sinmore.donglichuxing.commonlib.view.CustomRatingBar;
import vip.sinmore.donglichuxing.other.utils.LogUtils;

public class OrderUserListAdapter extends RecyclerView.Adapter<OrderUserListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference: setData stores the caller's list, so addData and removeItem change that
     * same list object.
     */
    private List<UserOrderListBean.DataBean> dataBeans;
    /**
     * Read when a row is tapped, not when it is bound, so whichever listener is set at tap time
     * receives the bean.
     */
    private UserItemClickListener userItemClickListener;
    private Context context;

    public OrderUserListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Returns null instead of throwing when no list is set or the position is at or past the end;
     * for example, position 3 on a 3-item list gives null.
     */
    public UserOrderListBean.DataBean getItem(int position) {
        return (dataBeans != null && dataBeans.size() > position) ? dataBeans.get(position) : null;
    }

    /**
     * Holds the row's child views, which onCreateViewHolder fills right after construction so that
     * binding skips repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;

        CustomRatingBar rb_rating_bar;
        TextView tv_adjustment;
        TextView tv_car_detail;
        TextView tv_car_type;
        TextView tv_driver_name;
        TextView tv_end;
        TextView tv_evaluate;
        TextView tv_order_time;
        TextView tv_ordersn;
        TextView tv_pay_type;
        TextView tv_price;
        TextView tv_start;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void removeItem(int poisiton) {
        // A call with no list set, or with an index past the end, does nothing.
        if (dataBeans == null || dataBeans.size() <= poisiton) {
            return;
        }
        dataBeans.remove(poisiton);
        // Notifying only the removed slot lets the list animate the removal, and the rows after it
        // shift up by one.
        notifyItemRemoved(poisiton);
    }

    public void setData(List<UserOrderListBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        LogUtils.e("收藏列表大小：" + this.dataBeans.size());
        // Redraws every row because the whole list was swapped.
        notifyDataSetChanged();
    }

    public void addData(List<UserOrderListBean.DataBean> dataBeans) {
        // Appends to the list given to setData, so setData must be called first.
        this.dataBeans.addAll(dataBeans);
        LogUtils.e("收藏列表大小：" + this.dataBeans.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.item_order, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rb_rating_bar = view.findViewById(R.id.rb_rating_bar);
        viewHolder.tv_car_type = view.findViewById(R.id.tv_car_type);
        viewHolder.tv_ordersn = view.findViewById(R.id.tv_ordersn);
        viewHolder.tv_pay_type = view.findViewById(R.id.tv_pay_type);
        viewHolder.tv_order_time = view.findViewById(R.id.tv_order_time);
        viewHolder.tv_start = view.findViewById(R.id.tv_start);
        viewHolder.tv_end = view.findViewById(R.id.tv_end);
        viewHolder.tv_price = view.findViewById(R.id.tv_price);
        viewHolder.tv_adjustment = view.findViewById(R.id.tv_adjustment);
        viewHolder.tv_driver_name = view.findViewById(R.id.tv_driver_name);
        viewHolder.tv_car_detail = view.findViewById(R.id.tv_car_detail);
        viewHolder.tv_evaluate = view.findViewById(R.id.tv_evaluate);
        viewHolder.ll_item = view.findViewById(R.id.ll_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OrderUserListAdapter.ViewHolder viewHolder, int viewHolderPosition) {
        // RecyclerView only binds positions below getItemCount, so the list is non-null here.
        final UserOrderListBean.DataBean bean = dataBeans.get(viewHolderPosition);
        /** 1-快车 其他-拼车 */
        if (bean.getType() == 1) {
            viewHolder.tv_car_type.setText("快车");
        } else {
            viewHolder.tv_car_type.setText("拼车");
        }
        viewHolder.tv_ordersn.setText(String.valueOf(bean.getSn()));
        viewHolder.tv_order_time.setText(bean.getExpected_at());
        viewHolder.tv_start.setText(bean.getExpected_origin());
        viewHolder.tv_end.setText(bean.getExpected_destination());
        // Amounts are joined as given; for example, a total of 35.5 shows ￥35.5 and an append
        // amount of 2 shows (调整2).
        viewHolder.tv_price.setText("￥" + bean.getTotal_amount());
        viewHolder.tv_adjustment.setText("(调整" + bean.getAppend_amount() + ")");
        /** 0-已取消  1-待接单  2-等待上车  3-出行中  4-待支付  5-已支付  6-已评价 */
        if (bean.getStatus() == 0) {
            viewHolder.tv_pay_type.setText("已取消");
        } else if (bean.getStatus() == 1) {
            viewHolder.tv_pay_type.setText("待接单");
        } else if (bean.getStatus() == 2) {
            viewHolder.tv_pay_type.setText("等待上车");
        } else if (bean.getStatus() == 3) {
            viewHolder.tv_pay_type.setText("出行中");
        } else if (bean.getStatus() == 4) {
            viewHolder.tv_pay_type.setText("待支付");
        } else if (bean.getStatus() == 5) {
            viewHolder.tv_pay_type.setText("已支付");
        } else if (bean.getStatus() == 6) {
            viewHolder.tv_pay_type.setText("已评价");
        }
        if (bean.getGet_driver() != null) {
            viewHolder.tv_driver_name.setText(bean.getGet_driver().getName());
            // The car line is the plate, a space, brand and category run together, a space, then
            // the color.
            viewHolder.tv_car_detail.setText(bean.getGet_driver().getNumberplate() + " " + bean.getGet_driver().getBrand() + bean.getGet_driver().getCategory() + " " + bean.getGet_driver().getColor());
        } else {
            // Rows are reused, so an order without a driver clears the earlier order's.
            viewHolder.tv_driver_name.setText("");
            viewHolder.tv_car_detail.setText("");
        }
        if (bean.getGet_assess() != null) {
            viewHolder.tv_evaluate.setText("我的评价：" + bean.getGet_assess().getContent());
            // The score arrives as a string, and only the exact forms 5.0 down to 0.0 set the
            // stars; any other string, such as 4.5, leaves the bar as it was.
            switch (bean.getGet_assess().getScore()) {
                case "5.0":
                    viewHolder.rb_rating_bar.setCountSelected(5);
                    break;
                case "4.0":
                    viewHolder.rb_rating_bar.setCountSelected(4);
                    break;
                case "3.0":
                    viewHolder.rb_rating_bar.setCountSelected(3);
                    break;
                case "2.0":
                    viewHolder.rb_rating_bar.setCountSelected(2);
                    break;
                case "1.0":
                    viewHolder.rb_rating_bar.setCountSelected(1);
                    break;
                case "0.0":
                    viewHolder.rb_rating_bar.setCountSelected(0);
                    break;
                default:
                    break;
            }
        } else {
            // Cleared for the same row-reuse reason as the driver fields, so a reused row shows no
            // earlier review or stars.
            viewHolder.tv_evaluate.setText("");
            viewHolder.rb_rating_bar.setCountSelected(0);
        }

        // A new listener is set on every bind, so a tap reports the bean this reused row shows
        // now, not an earlier one.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userItemClickListener.onUserListItemClick(bean);
            }
        });
    }

    public void setUserItemClickListener(UserItemClickListener userItemClickListener) {
        this.userItemClickListener = userItemClickListener;
    }

    /**
     * Lets the screen react to a tapped order, receiving the full bean.
     */
    public interface UserItemClickListener {
        void onUserListItemClick(UserOrderListBean.DataBean dataBean);
    }
}
