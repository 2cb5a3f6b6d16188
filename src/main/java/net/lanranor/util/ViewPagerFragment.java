/*
 * Shows a list of Tab objects as swipeable pages. The adapter built in onCreateView reads mTabs on
 * every call for the page count, each page's fragment and its title. The pages belong to the child
 * fragment manager, so they live inside this fragment.
 */
package net.lanranor.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.lanranor.R;
import net.lanranor.framework.app.ContentFragment;
import net.lanranor.framework.model.Tab;

/**
 * Pages of fragments with their titles in a tab strip; the tabs are set before the view is made.
 */
public class ViewPagerFragment extends ContentFragment {

    /**
     * Starts empty, so a view made before setTabs shows no pages instead of failing on null.
     */
    private List<Tab> mTabs = new ArrayList<>();

    public void setTabs(List<Tab> tabs) {
        // The caller's list is kept as passed, and a pager already on screen is not told of a new
        // list.
        mTabs = tabs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_view_pager, container, false);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for a position it holds no fragment for
                // yet.
                return mTabs.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabs.get(position).getTitle();
            }
        });
        return pager;
    }
}
