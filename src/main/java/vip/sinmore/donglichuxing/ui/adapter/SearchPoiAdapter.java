/*
 * Holds input tips for an auto-complete field: callers empty the list with clear and then append a
 * fresh batch with addData, each change notifying the view. getView fills a row layout with the
 * tip's name and address, reusing recycled rows. The filter never narrows anything; it reports the
 * current list as the result, so whatever was added last is what the drop-down shows.
 */
package vip.sinmore.donglichuxing.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

import vip.sinmore.donglichuxing.R;

/**
 * Input tips for an AutoCompleteTextView. The tips come already matched to the input, so the filter
 * keeps all of them.
 */
public class SearchPoiAdapter extends BaseAdapter implements Filterable {
    /**
     * Final and changed only in place, so the filter's result below refers to this same list.
     */
    private final List<Tip> mData = new ArrayList<>();

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; callers need clear first, or older tips stay listed.
     */
    public void addData(List<Tip> tips) {
        mData.addAll(tips);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Tip getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across clear and addData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout; only a null one is inflated.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_search_tip, null);
        }
        Tip tip = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_tip_name)).setText(tip.getName());
        ((TextView) convertView.findViewById(R.id.tv_tip_address)).setText(tip.getAddress());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter on each call; none holds state of its own.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = mData;
                results.count = mData.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only refreshes the view; the data was never changed by the filter.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The tip's name is what the text field receives when a suggestion is chosen.
                return ((Tip) resultValue).getName();
            }
        };
    }
}
