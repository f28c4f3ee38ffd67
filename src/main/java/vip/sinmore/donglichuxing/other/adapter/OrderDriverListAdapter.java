/*
 * Binds orders to RecyclerView rows from the item_order layout. Each row shows the order number,
 * expected time, origin and destination, total amount, adjustment amount, a status label and a
 * type label. The line, driver, evaluation and rating sections are found in onCreateViewHolder but
 * hidden on every bind, so only order fields appear. setData stores the caller's list and addData
 * appends to it, each logging the new size before a full refresh. A registered
 * DriverItemClickListener receives the whole bound order bean when a row is tapped.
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
import vip.sinmore.donglichuxing.bean.DriverOrderListBean;
import vip.sinmore.donglichuxing.commonlib.view.CustomRatingBar;
import vip.sinmore.donglichuxing.other.utils.LogUtils;

public class OrderDriverListAdapter extends RecyclerView.Adapter<OrderDriverListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<DriverOrderListBean.DataBean> dataBeans;
    private DriverItemClickListener driverItemClickListener;
    public OrderDriverListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void removeItem(int poisiton) {
        if (dataBeans != null && dataBeans.size() > poisiton) {
            dataBeans.remove(poisiton);
            notifyItemRemoved(poisiton);
        }
    }

    /**
     * Keeps the list by reference. A null list throws at the log, since size() is called on the
     * stored field.
     */
    public void setData(List<DriverOrderListBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        LogUtils.e("收藏列表大小：" + this.dataBeans.size());
        notifyDataSetChanged();
    }

    /**
     * Appends to the list stored by setData and logs the combined size.
     */
    public void addData(List<DriverOrderListBean.DataBean> dataBeans) {
        this.dataBeans.addAll(dataBeans);
        LogUtils.e("收藏列表大小：" + this.dataBeans.size());
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_order, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rb_rating_bar = (CustomRatingBar) view.findViewById(R.id.rb_rating_bar);
        viewHolder.tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
        viewHolder.tv_ordersn = (TextView) view.findViewById(R.id.tv_ordersn);
        viewHolder.tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
        viewHolder.tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
        viewHolder.tv_start = (TextView) view.findViewById(R.id.tv_start);
        viewHolder.tv_end = (TextView) view.findViewById(R.id.tv_end);
        viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        viewHolder.tv_adjustment = (TextView) view.findViewById(R.id.tv_adjustment);
        viewHolder.tv_driver_name = (TextView) view.findViewById(R.id.tv_driver_name);
        viewHolder.tv_car_detail = (TextView) view.findViewById(R.id.tv_car_detail);
        viewHolder.ll_line = (LinearLayout) view.findViewById(R.id.ll_line);
        viewHolder.ll_driver = (LinearLayout) view.findViewById(R.id.ll_driver);
        viewHolder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        viewHolder.tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
        return viewHolder;
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final DriverOrderListBean.DataBean bean = dataBeans.get(position);
        // These four sections are hidden on every bind, so no reused holder ever shows them.
        // tv_driver_name and tv_car_detail are looked up but never filled here.
        viewHolder.ll_line.setVisibility(View.GONE);
        viewHolder.ll_driver.setVisibility(View.GONE);
        viewHolder.tv_evaluate.setVisibility(View.GONE);
        viewHolder.rb_rating_bar.setVisibility(View.GONE);
        viewHolder.tv_ordersn.setText(String.valueOf(bean.getSn()));
        viewHolder.tv_order_time.setText(bean.getExpected_at());
        viewHolder.tv_start.setText(bean.getExpected_origin());
        viewHolder.tv_end.setText(bean.getExpected_destination());
        // Total 25.5 with adjustment 3 displays as "￥25.5" and "(调整3)".
        viewHolder.tv_price.setText("￥" + bean.getTotal_amount());
        viewHolder.tv_adjustment.setText("(调整" + bean.getAppend_amount() + ")");
        // Status codes 0 to 6 each get their own label, from cancelled through reviewed. Any other
        // code sets no text, so a reused holder keeps the label from the row it showed before.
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
        // Type 1 is labelled 快车; every other type, including 0, is labelled 拼车.
        if (bean.getType() == 1) {
            viewHolder.tv_car_type.setText("快车");
        } else {
            viewHolder.tv_car_type.setText("拼车");
        }

        // The tap hands the whole bean to the listener, so the caller gets every order field
        // without looking it up by id. Without a listener, no handler is attached.
        if (driverItemClickListener != null) {
            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    driverItemClickListener.onDriverListItemClick(bean);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ordersn;
        TextView tv_order_time;
        TextView tv_pay_type;
        TextView tv_car_type;
        TextView tv_start;
        TextView tv_end;
        TextView tv_driver_name;
        TextView tv_price;
        TextView tv_adjustment;
        TextView tv_car_detail;
        TextView tv_evaluate;
        LinearLayout ll_driver;
        LinearLayout ll_line;
        LinearLayout ll_item;
        CustomRatingBar rb_rating_bar;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface DriverItemClickListener {
        void onDriverListItemClick(DriverOrderListBean.DataBean dataBean);
    }

    public void setDriverOrderItemClickListener(DriverItemClickListener driverItemClickListener) {
        this.driverItemClickListener = driverItemClickListener;
    }
}
