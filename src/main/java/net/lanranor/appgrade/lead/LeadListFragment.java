/*
 * Lists leads of one type, optionally filtered by search text and by owner, from a database cursor
 * shown through LeadCursorAdapter. newInstance stores the type and owner id as arguments,
 * onCreateView copies them into fields, and onActivityCreated builds the list. update() saves the
 * scroll position, rebuilds the cursor and adapter, then restores the position. Pull-to-refresh
 * starts the EventContentManager service when online. A local "UPDATE_DONE" broadcast, received
 * only while resumed, ends the refresh and reloads, and only when the refresh started here.
 */
package net.lanranor.appgrade.lead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.contentmanager.EventContentManager;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.framework.app.ListFragment;
import net.lanranor.framework.app.analytics.Analytics;
import net.lanranor.model.User;
import net.lanranor.navigationmanager.NavigationManager;
import net.lanranor.util.KeyboardResources;
import net.lanranor.util.Reachability;
import net.lanranor.util.ResourceManager;
import net.lanranor.views.ColoredImageView;
import net.lanranor.views.ColoredTextView;
import net.lanranor.views.Toast;

public class LeadListFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener {

	private static final String LEAD_TYPE = "LeadType";
	private static final String LEAD_OWNER_ID = "LeadOwnerId";

    /**
     * Never null by default and empty means no filter; setSearch calls equals on it.
     */
    private String mSearch = "";
    private int mListPosition = 0;
    /**
     * Pixel offset of the first visible row from the list's top padding.
     */
    private int mTopPosition = 0;
    /**
     * Set only by a refresh started here, so broadcasts caused by other updates are ignored.
     */
    private boolean mIsRefreshing = false;
	private long mLeadOwnerId = 0;

	public static LeadListFragment newInstance(String type, long ownerId) {
		LeadListFragment listFragment = new LeadListFragment();
		Bundle args = new Bundle();
		args.putString(LEAD_TYPE, type);
		args.putLong(LEAD_OWNER_ID, ownerId);
		listFragment.setArguments(args);
		return listFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		mListEntity = "lead";
		mListType = getArguments().getString(LEAD_TYPE);
		// The arguments must be read here, before onActivityCreated calls configureList, which
		// uses them.
		mLeadOwnerId = getArguments().getLong(LEAD_OWNER_ID);
		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		mListView.setFastScrollEnabled(true);
        configureList();
    }

    private void configureList() {
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);

        String query = "";

        // With an empty search no extra condition or "?" placeholder is added.
        if (!TextUtils.isEmpty(mSearch)) {
            query += " AND lead.search_ascii LIKE ? ";
        }

        // When this flag is on, the current participant's id replaces the owner id from the
        // arguments, on every rebuild.
        if ( ResourceManager.getFlag( "lead_hide_team_leads_enable",AppgradeApplication.getAppEventSlug() )) {
			mLeadOwnerId = User.getParticipantId();
		}

        final Cursor cursor = AppgradeDatabase.getInstance().retrieveAllLeadsByType(mListType, query, mSearch, mLeadOwnerId);
        // CursorAdapter.changeCursor(null) closes the old cursor before a new adapter replaces it.
        if (mListView.getAdapter() != null) {
            ((LeadCursorAdapter) mListView.getAdapter()).changeCursor(null);
        }

        // hide the separation color while the list may be empty
		Drawable selector = mListView.getSelector();
		// Dividers and the selector start hidden, and only a list with rows restores them.
		mListView.setDividerHeight(0);
		mListView.setSelector(android.R.color.transparent);
		mListView.setDrawSelectorOnTop( false );

        if (cursor.getCount() > 0) {
            // restore the separation color above
	        mListView.setSelector(selector);
	        mListView.setDividerHeight(1);
	        mListView.setDrawSelectorOnTop( true );
            // The adapter takes ownership of the cursor and requeries it automatically.
            mListView.setAdapter(new LeadCursorAdapter(getActivity(), cursor, true));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                    KeyboardResources.hideKeyboard(getActivity());
                    NavigationManager.open(getBaseActivity(), "lead", id);
                }
            });
        } else {
            // No adapter owns this empty cursor, so it is closed here.
            cursor.close();
            showEmptyView(!TextUtils.isEmpty(mSearch));
        }
    }

	@Override
	public void update() {
		// The position must be saved first because setting a new adapter resets the scroll.
		saveListPosition();
		configureList();
		setListPosition();
	}

    private void setListPosition() {
        mListView.setSelectionFromTop(mListPosition, mTopPosition);
    }

    private void saveListPosition() {
        mListPosition = mListView.getFirstVisiblePosition();
        View view = mListView.getChildAt(0);
        // For example, a first child at top -30 with padding 8 gives -38; setSelectionFromTop then
        // shows the same partly scrolled row.
        mTopPosition = (view == null ? 0 : view.getTop() - mListView.getPaddingTop());
    }

    public void setFavorite(boolean isFavorite) {
        // Only changes the empty-view texts.
        mIsFavorite = isFavorite;
    }

    /**
     * Does not reload the list; the caller must call update() to apply the new search.
     */
    public void setSearch(String search) {
		if (!mSearch.equals(search)) {
			mSearch = search;
		}
    }

    @Override
    protected void showEmptyView(boolean isSearchActive) {
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);

        String emptyTitleText;
        String emptyDescriptionText;
        int emptyDrawable;

        // Search has priority, then favourites. Otherwise the strings are looked up by name from
        // the list type, so type "x" uses "x_empty_title".
        if (isSearchActive) {
            emptyTitleText = ResourceManager.getString(R.string.search_empty_title);
            emptyDescriptionText = ResourceManager.getString(R.string.search_empty_description);
            emptyDrawable = R.drawable.search_empty_image;
        } else if (mIsFavorite) {
            emptyTitleText = ResourceManager.getString(R.string.favorite_empty_title);
            emptyDescriptionText = ResourceManager.getString(R.string.favorite_empty_description);
            emptyDrawable = R.drawable.favorite_empty_image;
        } else {
            emptyTitleText = ResourceManager.getString(mListType + "_empty_title");
            emptyDescriptionText = ResourceManager.getString(mListType + "_empty_description");
            emptyDrawable = R.drawable.lead_empty_image;
        }

        ((ColoredTextView) mEmptyView.findViewById(R.id.empty_title)).setText(emptyTitleText);
        ((TextView) mEmptyView.findViewById(R.id.empty_description)).setText(emptyDescriptionText);
        ((ColoredImageView) mEmptyView.findViewById(R.id.empty_image)).setImageResource(emptyDrawable);
    }

    @Override
    public void onRefresh() {
        if (Reachability.isConnected()) {
            // The spinner keeps running until the receiver sees "UPDATE_DONE".
            mIsRefreshing = true;
            Analytics.sendClickEvent("LeadList", "Refresh", "Online");
            getActivity().startService(new Intent(getActivity(), EventContentManager.class));
        } else {
            // Offline, the spinner is stopped at once because no update will arrive.
            mIsRefreshing = false;
            Analytics.sendClickEvent("LeadList", "Refresh", "Offline");
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getBaseActivity(), ResourceManager.getString(R.string.no_connection_alt), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause, so broadcasts sent while paused are not
        // received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateMessageReceiver, new IntentFilter("UPDATE_DONE"));
        getBaseActivity().setBannerBehavior(View.GONE);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateMessageReceiver);
        super.onPause();
    }

    private BroadcastReceiver mUpdateMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the flag first makes a repeated broadcast neither toast nor reload again.
            if (mIsRefreshing) {
                mIsRefreshing = false;
                Toast.makeText(context, ResourceManager.getString(R.string.up_to_date), Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
                update();
            }
        }
    };
}
