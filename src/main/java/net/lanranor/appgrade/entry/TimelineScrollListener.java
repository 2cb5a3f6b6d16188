/*
 * Fetches bookmark counts for the entries visible in the timeline list whenever a scroll comes to
 * rest, if entry interactions are enabled and event login is not disabled. The header count
 * subtracted from list positions is fixed at construction, so it must match the headers already
 * added. Answers arrive through the broadcast that EntryFragment handles.
 */
package net.lanranor.appgrade.entry;

import android.widget.AbsListView;

import net.lanranor.contentmanager.RequestsManager;
import net.lanranor.util.ResourceManager;

public class TimelineScrollListener implements AbsListView.OnScrollListener {

    private final int mHeaderCount;
    private final EntryAdapter mAdapter;
    private final boolean mFlagEntryInteractionEnable;
    private final boolean mEventLoginDisable;

    public TimelineScrollListener(int headerCount, EntryAdapter adapter) {
        mHeaderCount = headerCount;
        mAdapter = adapter;
        mFlagEntryInteractionEnable = ResourceManager.getFlag("entry_interaction_enable");
        mEventLoginDisable = ResourceManager.getFlag("event_login_disable");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Get visible bookmark counts for entries
        if (!mEventLoginDisable && mFlagEntryInteractionEnable && scrollState == SCROLL_STATE_IDLE) {
            // Example: one header with list rows 1 to 6 visible gives entries 0 to 5. A first row
            // still on the header gives -1, so nothing is requested; null recommendation slots are
            // skipped.
            int firstEntryVisible = view.getFirstVisiblePosition() - mHeaderCount;
            int lastEntryVisible = view.getLastVisiblePosition() - mHeaderCount;

            if ((firstEntryVisible >= 0) && lastEntryVisible < mAdapter.getCount()) {
                for (int i = firstEntryVisible; i <= lastEntryVisible; i++) {
                    if (mAdapter.getItem(i) != null) {
                        RequestsManager.getBookmarkCount("entry", mAdapter.getItem(i), i);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
