/*
 * Provides a swipe-to-refresh list screen. onCreateView binds the list, empty view and refresh
 * layout from one layout, and subclasses fill the list in update and choose the empty state in
 * showEmptyView.
 */
package net.lanranor.framework.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.lanranor.R;

/**
 * A refreshable list of one entity and type, with an empty view (empty_title, empty_description,
 * empty_image) in its place when there is nothing to show.
 */
public abstract class ListFragment extends ContentFragment {

    protected ListView mListView;
    protected View mEmptyView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected String mListEntity;
    protected String mListType;
    protected boolean mIsFavorite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are only bound here, so they are null before onCreateView runs.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mListView = (ListView) view.findViewById(R.id.list);
        mEmptyView = view.findViewById(R.id.empty_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        return view;
    }

    public abstract void update();

    protected abstract void showEmptyView(boolean isSearchActive);
}
