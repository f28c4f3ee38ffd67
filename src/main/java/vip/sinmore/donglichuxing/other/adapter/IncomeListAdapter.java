/*
 * Binds billing periods to RecyclerView rows, each showing the period's start~end range, its
 * income total, a settled or unsettled label and a nested list of that period's detail lines.
 * Callers either replace the list with setData or append to it with addData. addData extends the
 * list already held in the field, so setData must supply a list first. Each row is built once with
 * its own IncomeAdapter inside the nested list view. Binding hands that adapter the bound period's
 * details through setList.
 */
package vip.sinmore.donglichuxing.other.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.bean.BillListBean;
import vip.sinmore.donglichuxing.other.view.MyListView;

public class IncomeListAdapter extends RecyclerView.Adapter<IncomeListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds the list passed to setData itself rather than a copy, so removeItem and addData also
     * change the caller's list.
     */
    private List<BillListBean.DataBeanX.DataBean> dataBeans;
    private OrderItemClickListener orderItemClickListener;
    public IncomeListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Removes only when the index is below the size, so a null list or an index at or past the end
     * does nothing. notifyItemRemoved lets the RecyclerView animate just that row instead of
     * rebinding every row.
     */
    public void removeItem(int poisiton) {
        if (dataBeans != null && dataBeans.size() > poisiton) {
            dataBeans.remove(poisiton);
            notifyItemRemoved(poisiton);
        }
    }

    public void setData(List<BillListBean.DataBeanX.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    public void addData(List<BillListBean.DataBeanX.DataBean> dataBeans) {
        this.dataBeans.addAll(dataBeans);
        notifyDataSetChanged();
    }

    /**
     * A null list, before setData has run, counts as zero rows, so the view shows nothing.
     */
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Created per view holder, not per bind. onBindViewHolder later gets it back by casting
        // the nested list's adapter to IncomeAdapter.
        IncomeAdapter incomeAdapter = new IncomeAdapter();
        View view = mInflater.inflate(R.layout.item_income_history, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mlv_income = (MyListView) view.findViewById(R.id.mlv_income);
        // Each row keeps its own adapter, so a period's lines stay in its row.
        viewHolder.mlv_income.setAdapter(incomeAdapter);
        viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.tv_bill_price = (TextView) view.findViewById(R.id.tv_bill_price);
        viewHolder.tv_bill_status = (TextView) view.findViewById(R.id.tv_bill_status);
        return viewHolder;
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The cast below works only because onCreateViewHolder put an IncomeAdapter on mlv_income.
        final BillListBean.DataBeanX.DataBean bean = dataBeans.get(position);

        ((IncomeAdapter) viewHolder.mlv_income.getAdapter()).setList(bean.getGet_bill_detail());
        // Joins start and end with a tilde, so "A" and "B" show as "A~B".
        viewHolder.tv_time.setText(bean.getStarted_at() + "~" + bean.getEnded_at());
        viewHolder.tv_bill_price.setText("本期收益 ¥" + bean.getPrice());
        // Only status 1 shows the settled label; 0 and any other code show the unsettled one.
        if (1 == bean.getStatus()) {
            viewHolder.tv_bill_status.setText("已结算");
        } else {
            viewHolder.tv_bill_status.setText("未结算");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_bill_price;
        TextView tv_bill_status;
        MyListView mlv_income;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OrderItemClickListener {
        void onListItemClick(int id);
    }

    public void setOrderItemClickListener(OrderItemClickListener orderItemClickListener) {
        this.orderItemClickListener = orderItemClickListener;
    }
}
