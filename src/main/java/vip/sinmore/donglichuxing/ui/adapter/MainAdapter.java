/*
 * Serves the pager's fragments with matching tab titles, both taken as parallel lists from
 * setFragments. Until setFragments runs, both lists are empty and the pager shows nothing.
 */
package vip.sinmore.donglichuxing.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the main screen, titled for the tab strip.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public MainAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's lists themselves, so later changes to them reach the adapter; titles must
     * have at least as many entries as fragments.
     */
    public void setFragments(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles by the fragment position, so a shorter titles list throws here when the
        // tab strip asks for a title.
        return titles.get(position);
    }
}
