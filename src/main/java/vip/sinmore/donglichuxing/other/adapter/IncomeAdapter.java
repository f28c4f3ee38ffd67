/*
 * ListView adapter that gets its rows from setList; each row is built from one bill detail item.
 */
package vip.sinmore.donglichuxing.other.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.bean.BillListBean;

/**
 * Bill lines of one period: order number and amount.
 */
public class IncomeAdapter extends BaseAdapter {
    private List<BillListBean.DataBeanX.DataBean.BillDetailBean> list;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list appear
     * after the next notify.
     */
    public void setList(List<BillListBean.DataBeanX.DataBean.BillDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never calls getView or getItem before setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever the list contents shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in. Both text fields are rewritten below, so
        // no text from an earlier row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        }
        BillListBean.DataBeanX.DataBean.BillDetailBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_income_title)).setText("订单 " + bean.getSn());
        ((TextView) convertView.findViewById(R.id.tv_income_price)).setText("¥" + bean.getPrice());
        return convertView;
    }
}
