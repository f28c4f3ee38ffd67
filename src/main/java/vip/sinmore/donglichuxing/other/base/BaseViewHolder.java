/*
 * A holder that owns one inflated row view: the constructor inflates the layout with no parent and
 * stores itself on the root view twice, once under the layout id and once as the plain tag.
 * Callers place getView() in a list and can fetch the holder back from the view's tag. Each
 * prepareData overload stores the bean and either its flat position or its group and child
 * positions, then calls the subclass's prepareData to fill the views.
 */
package vip.sinmore.donglichuxing.other.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseViewHolder<T> {
    protected T bean;
    protected int position;
    protected int groupPosition;
    protected int childPosition;
    protected Context context;
    protected View convertView;

    protected BaseViewHolder(Context context, int layoutID) {
        this.context = context;
        // With a null parent, the root's layout params from the XML are dropped, so the containing
        // list supplies them.
        this.convertView = LayoutInflater.from(context).inflate(layoutID, null);
        this.convertView.setTag(layoutID, this);
        this.convertView.setTag(this);
    }

    protected <E extends View> E findViewById(int viewId) {
        return this.convertView.findViewById(viewId);
    }

    public final View getView() {
        return this.convertView;
    }

    public void prepareData(T bean, int position) {
        this.bean = bean;
        this.position = position;
        prepareData();
    }

    public void prepareData(T bean, int groupPosition, int childPosition) {
        this.bean = bean;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        prepareData();
    }

    /**
     * Called after the bean and positions are stored, so subclasses can read those fields here.
     */
    protected abstract void prepareData();
}
