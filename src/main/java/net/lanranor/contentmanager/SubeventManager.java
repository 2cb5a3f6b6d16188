/*
 * Ties one sub-event to the activity that will switch to it. init only stores the pair, and access
 * hands the sub-event's slug to the main screen's event change.
 */
package net.lanranor.contentmanager;

import net.lanranor.appgrade.main.MainActivity;
import net.lanranor.framework.app.BaseActivity;
import net.lanranor.model.Subevent;

/**
 * Switches the app to a sub-event.
 */
public class SubeventManager {

    private final Subevent mSubevent;
    private final BaseActivity mActivity;

    private SubeventManager(Subevent subevent, BaseActivity activity) {
        mSubevent = subevent;
        mActivity = activity;
    }

    public static SubeventManager init(Subevent subevent, BaseActivity activity) {
        return new SubeventManager(subevent, activity);
    }

    /**
     * Casts the stored activity to MainActivity, so access throws ClassCastException if init was
     * given any other BaseActivity.
     */
    public void access() {
        ((MainActivity) mActivity).prepareToChangeEvent(mSubevent.getSlug());
    }
}
