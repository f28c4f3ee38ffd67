package vip.sinmore.donglichuxing.other.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template fragment: onCreateView inflates the subclass's layout, then calls init with the new
 * view and initData with the saved state, in that order, before returning the view.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setView(), container, false);
        init(view);
        initData(savedInstanceState);
        return view;
    }

    protected abstract int setView();

    protected abstract void init(View view);

    /**
     * savedInstanceState is null on first creation.
     */
    protected abstract void initData(Bundle savedInstanceState);
}
