/*
 * Provides a sticky-header list screen for one event. The event slug defaults to the current one
 * at creation. Search and favorite mode are set from outside, and update is left to subclasses.
 * showEmptyView and hideEmptyView switch between the list and an empty view whose texts are chosen
 * by state.
 */
package net.lanranor.framework.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.util.ResourceManager;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A list of one entity and type under sticky section headers, with an empty view above it.
 */
public abstract class StickyListFragment extends ContentFragment {

    protected StickyListHeadersListView mListView;
    protected String mListEntity;
    protected String mListType;
    protected boolean mIsFavorite;
    protected String mEventSlug;
    protected String mSearch = "";
    private View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A slug set before onCreate is kept. Otherwise the screen is tied to whichever event is
        // current when it is created.
        if (mEventSlug == null) {
            mEventSlug = AppgradeApplication.getCurrentEventSlug();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticky_list, container, false);
        mListView = (StickyListHeadersListView) view.findViewById(R.id.sticky_list);
        mEmptyView = view.findViewById(R.id.empty_view);
        return view;
    }

    public void setSearch(String search) {
        mSearch = search;
    }

    public void setFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    protected abstract void update();

    protected void showEmptyView(boolean filtered, boolean anyExists) {
        // Picks the text key prefix: a search wins over favorites, then the list type. For
        // example, type "speaker" with no filter reads "speaker_empty_title" and
        // "speaker_empty_description".
        String texts = filtered ? "search" : mIsFavorite ? "favorite" : mListType;
        ((TextView) mEmptyView.findViewById(R.id.empty_title)).setText(ResourceManager.getString(texts + "_empty_title"));
        ((TextView) mEmptyView.findViewById(R.id.empty_description)).setText(ResourceManager.getString(texts + "_empty_description"));
        ((ImageView) mEmptyView.findViewById(R.id.empty_image)).setImageResource(filtered ? R.drawable.search_empty_image : R.drawable.no_content_image);
        mEmptyView.setVisibility(View.VISIBLE);
        // When anyExists is true the list stays visible under the empty view. Otherwise only the
        // empty view shows.
        mListView.setVisibility(anyExists ? View.VISIBLE : View.GONE);
    }

    protected void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }
}
