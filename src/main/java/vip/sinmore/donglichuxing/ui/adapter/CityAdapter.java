/*
 * Backs a city list view with an in-memory list of CityBean rows, each showing a city name under a
 * header letter. Callers fill the list through setData or addAll. getView then compares each row's
 * pinyin initial with the row above it, so a header shows only on the first row of each run of
 * equal initials, and the grouping depends on the order the caller supplies.
 */
package vip.sinmore.donglichuxing.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.bean.CityBean;

public class CityAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never null; setData replaces its contents and addAll appends to
     * them.
     */
    private List<CityBean> mData = new ArrayList<>();

    @Override
    public int getCount() {
        return mData.size();
    }

    public void addAll(List<CityBean> cityBeen) {
        mData.addAll(cityBeen);
        notifyDataSetChanged();
    }

    public void setData(List<CityBean> cityBeen) {
        // Clearing first makes the new list replace the old one instead of following it.
        mData.clear();
        addAll(cityBeen);
        notifyDataSetChanged();
    }

    @Override
    public CityBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the row id, so ids change when rows are added or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_city, null);
        }
        // A reused row already carries its holder as the tag, so findViewById runs only once per
        // inflated row.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        CityBean bean = getItem(position);
        // Each pinyin must be at least one character long, or substring throws; the header text is
        // that first character.
        holder.tv_letter.setText(bean.getPinyin().substring(0, 1));
        holder.tv_city.setText(bean.getCityName());
        if (position > 0) {
            CityBean preBean = getItem(position - 1);
            // A case-sensitive compare of initials: after "baoding", "beijing" shares "b" and
            // hides its header, while "chengdu" shows "c".
            if (TextUtils.equals(preBean.getPinyin().substring(0, 1), bean.getPinyin().substring(0, 1))) {
                // Visibility is set on both branches because a recycled row may still carry the
                // state of the row it showed before.
                holder.tv_letter.setVisibility(View.GONE);
            } else {
                holder.tv_letter.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_letter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_letter;
        public TextView tv_city;

        public ViewHolder(View itemView) {
            tv_letter = (TextView) itemView.findViewById(R.id.tv_letter);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
