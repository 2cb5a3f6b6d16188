/*
 * Holds the title, fragment and screen name of one tab, set once in the constructor and never
 * changed.
 */
package net.lanranor.framework.model;

import android.support.v4.app.Fragment;

/**
 * A page of a ViewPagerFragment: its title, its fragment and the screen name it is tracked under.
 */
public class Tab {

    private final String mTitle;
    private final Fragment mFragment;
    private final String mScreenName;

    /**
     * All three values are stored as given; nothing is checked for null.
     */
    public Tab(String title, Fragment fragment, String screenName) {
        mTitle = title;
        mFragment = fragment;
        mScreenName = screenName;
    }

    public String getTitle() {
        return mTitle;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
