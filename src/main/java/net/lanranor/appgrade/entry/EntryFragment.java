/*
 * Shows a timeline of entries from the local database in a pull-to-refresh list, with a header for
 * banners, home buttons, a post card and an empty state. Its onCreate loads entries and, for
 * logged-in users, sets null slots among them that the adapter fills with recommendations.
 * onCreateView then builds the layout, header and adapter in that order. The options menu adds a
 * sub-event dropdown that lives in the activity layout. Local broadcasts registered between
 * onResume and onPause reload the data after a sync or entry change and patch like and comment
 * counts into visible rows.
 */
package net.lanranor.appgrade.entry;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.appgrade.banner.HeaderBannerListFragment;
import net.lanranor.appgrade.main.MainActivity;
import net.lanranor.appgrade.subevent.SubeventDropDownCursorAdapter;
import net.lanranor.appgrade.subevent.SubeventFragment;
import net.lanranor.contentmanager.EventContentManager;
import net.lanranor.contentmanager.RequestsManager;
import net.lanranor.contentmanager.SubeventManager;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.framework.app.analytics.Analytics;
import net.lanranor.model.Advertisement;
import net.lanranor.model.Bookmark;
import net.lanranor.model.Entity;
import net.lanranor.model.Entry;
import net.lanranor.model.MenuApp;
import net.lanranor.model.Subevent;
import net.lanranor.model.User;
import net.lanranor.navigationmanager.NavigationManager;
import net.lanranor.util.BarcodeReaderActivity;
import net.lanranor.util.DialogUtils;
import net.lanranor.util.Onboarding;
import net.lanranor.util.Reachability;
import net.lanranor.util.ResourceManager;
import net.lanranor.util.ViewPagerFragment;
import net.lanranor.views.ColoredImageView;
import net.lanranor.views.ColoredTextView;
import net.lanranor.views.FloatingActionButton;
import net.lanranor.views.Toast;

public class EntryFragment extends HeaderBannerListFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the barcode reader; onActivityResult only acts on a successful result
     * carrying this code.
     */
    public static final int CAMERA_REQUEST_CODE = 102;
    private static final String ENTRY_TYPE = "entry_type";
    private String mScreenName = "Timeline";
    private String mEntryType;
    private List<Entry> mEntries;
    private EntryAdapter mAdapter;
    /**
     * Recommendations for the current load, handed to the adapter together with mEntries; the
     * click handler reads it by list position.
     */
    private HashMap<Integer, Entity> mRecommendations = new HashMap<>();
    /**
     * Set only when this fragment started a sync, so the UPDATE_DONE receiver ignores syncs that
     * something else started.
     */
    private boolean mIsRefreshing = false;
    /**
     * Makes the first onActivityCreated skip updateData, because onCreate has just loaded the
     * data; later calls on the same instance reload it.
     */
    private boolean isFirstRunning = true;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mFragmentHomeView;
    private View mOnboardingHiddenView;
    private ListView mListViewSubevents;
    private ColoredTextView mTextViewAllEvents;
    private LinearLayout mLinearLayoutDropdown;
    private MenuItem mDropDownItem;
    TransitionDrawable mTransition;
    private View mShadowView;
    private boolean mFlagEntryInteractionEnable;
    private boolean mEventLoginDisable;
    /**
     * Spacing of recommendation slots in mEntries; it must be a positive integer, since zero makes
     * the divisions in retrieveEntries and the click handler throw.
     */
    private int mEntryRecommendationInterval;

    /**
     * Builds the fragment with its entry type in the arguments, which onCreate reads back;
     * creating it without those arguments makes onCreate fail.
     */
    public static EntryFragment newInstance(final String link) {
        EntryFragment timelineFragment = new EntryFragment();

        Bundle args = new Bundle();
        args.putString(ENTRY_TYPE, link);
        timelineFragment.setArguments(args);
        return timelineFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The interval must be parsed before retrieveEntries, which uses it to place
        // recommendation slots. A non-numeric resource string throws NumberFormatException.
        trackPage(mScreenName);
        setHasOptionsMenu(true);
        mEntryType = getArguments().getString(ENTRY_TYPE);
        mFlagEntryInteractionEnable = ResourceManager.getFlag("entry_interaction_enable");
        mEventLoginDisable = ResourceManager.getFlag("event_login_disable");
        mEntryRecommendationInterval = Integer.parseInt(ResourceManager.getString(R.string.entry_recommendation_interval));

        retrieveAdvertisements();
        retrieveEntries();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        configureLayout(inflater);
        configsOnCreateView(mScreenName);
        configureHeader();
        configureContent();

        return mFragmentHomeView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_menu_timeline, menu);

        if (mIsFirstMenuItem && !AppgradeApplication.getAppEventSlug().equals(AppgradeApplication.getCurrentEventSlug())) {
            mDropDownItem = menu.findItem(R.id.dropdownSubevents);
            mDropDownItem.setVisible(true);
            configDropdowMenu();
            configureList();
        }

        // Rebuilding the menu closes a dropdown left open, so its icon and shadow match the new
        // menu item.
        if (mLinearLayoutDropdown.getVisibility() == View.VISIBLE) {
            hideSubeventListView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.dropdownSubevents:
                mDropDownItem = item;
                if (mLinearLayoutDropdown.getVisibility() == View.GONE) {
                    showSubeventListView();
                } else {
                    hideSubeventListView();
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    // ======= Subevent menu logic ========== //
    private void configDropdowMenu() {
        mListViewSubevents = (ListView) getBaseActivity().findViewById(R.id.listViewSubevents);
        mTextViewAllEvents = (ColoredTextView) getBaseActivity().findViewById(R.id.textViewAllEvents);
        mTextViewAllEvents.setText(ResourceManager.getString(R.string.subevent_button_all_subevents, AppgradeApplication.getCurrentEventSlug()));
        mTextViewAllEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String parentSlug = ResourceManager.getString("event_parent", AppgradeApplication.getCurrentEventSlug());
                SubeventFragment.newInstance("subevent_01", 0, false, true, parentSlug);

                hideSubeventListView();
                ((MainActivity) getBaseActivity()).prepareToChangeEvent(AppgradeApplication.getAppEventSlug());
            }
        });

        mShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinearLayoutDropdown.getVisibility() == View.VISIBLE) {
                    hideSubeventListView();
                }
            }
        });
    }

    /**
     * The slide-up animation starts before the view is set to GONE. reverseTransition fades the
     * shadow background back over 600 ms.
     */
    private void hideSubeventListView() {
        mLinearLayoutDropdown.startAnimation(AnimationUtils.loadAnimation(AppgradeApplication.getContext(), R.anim.slide_up));
        mDropDownItem.setIcon(R.drawable.bt_open);
        mTransition.reverseTransition(600);
        mLinearLayoutDropdown.setVisibility(View.GONE);
        mShadowView.setVisibility(LinearLayout.GONE);
    }

    /**
     * Visibility is set before the slide-down starts, so the animation is drawn.
     */
    private void showSubeventListView() {
        mLinearLayoutDropdown.setVisibility(View.VISIBLE);
        mLinearLayoutDropdown.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_down));
        mDropDownItem.setIcon(R.drawable.bt_close);
        mShadowView.setVisibility(View.VISIBLE);
        mTransition.startTransition(600);
    }

    /**
     * Fills the dropdown from a cursor of future sub-events. The adapter takes the cursor, and
     * changeCursor(null) releases the previous adapter's cursor. An empty cursor is closed here
     * and the menu item hidden.
     */
    private void configureList() {
        Cursor cursor = AppgradeDatabase.getInstance().retrieveAllFutureSubeventsByType("subevent_01", "");
        Drawable selector = mListViewSubevents.getSelector();

        if (cursor.getCount() > 0) {
            if (mListViewSubevents.getAdapter() != null) {
                ((SubeventDropDownCursorAdapter) mListViewSubevents.getAdapter()).changeCursor(null);
            }
            SubeventDropDownCursorAdapter adapterSubevents = new SubeventDropDownCursorAdapter(getActivity(), cursor, true);

            mListViewSubevents.setAdapter(adapterSubevents);
            mListViewSubevents.setFastScrollEnabled(true);
            mListViewSubevents.setSelector(selector);
            mListViewSubevents.setDrawSelectorOnTop(true);
            mListViewSubevents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    hideSubeventListView();
                    Subevent subevent = Subevent.retrieveDataByIdUsingParentSlug(id);
                    SubeventManager manager = SubeventManager.init(subevent, getBaseActivity());
                    manager.access();
                }
            });

            // The all-events row is shown only when there are five or more sub-events.
            if (cursor.getCount() > 4) {
                mTextViewAllEvents.setVisibility(View.VISIBLE);
            }
        } else {
            cursor.close();
            mDropDownItem.setVisible(false);
        }
    }

    // ======= Lifecycle ========== //
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBookmarkCountForFirstItems();

        if (isFirstRunning) {
            isFirstRunning = false;
        } else {
            updateData();
        }
    }

    /**
     * Requests bookmark counts for at most the first three adapter items, skipping null
     * recommendation slots, and only with interactions enabled and event login not disabled.
     * Example: an adapter with 2 items gives download = 2, so indexes 0 and 1 are requested.
     * Answers arrive through the bookmark_count broadcast.
     */
    private void getBookmarkCountForFirstItems() {
        int download = 3;
        if (!mEventLoginDisable && mFlagEntryInteractionEnable && mAdapter != null && mAdapter.getCount() > 0) {
            if (mAdapter.getCount() < 3) {
                download = mAdapter.getCount();
            }
            for (int i = 0; i < download; i++) {
                if (mAdapter.getItem(i) != null) {
                    RequestsManager.getBookmarkCount("entry", mAdapter.getItem(i), i);
                }
            }
        }
    }

    /**
     * Tracking and action bar setup are skipped when the fragment is hosted in a
     * ViewPagerFragment. Otherwise the title is the event name inside a sub-event and the entry
     * type title elsewhere.
     */
    private void configsOnCreateView(String screenName) {
        if (!(getParentFragment() instanceof ViewPagerFragment)) {

            trackPage(screenName);
            if (mIsFirstMenuItem && !AppgradeApplication.getAppEventSlug().equals(AppgradeApplication.getCurrentEventSlug())) {
                getBaseActivity().configureActionBar(ResourceManager.getString(R.string.event_name));
            } else {
                getBaseActivity().configureActionBar(ResourceManager.getTitle(mEntryType));
            }
        }
    }

    /**
     * The dropdown and shadow views come from the activity layout, not from the fragment layout.
     * The shadow background must be a TransitionDrawable or the cast throws. mIsFirstMenuItem is
     * set before configLeadCaptureButton, which reads it.
     */
    private void configureLayout(final LayoutInflater inflater) {
        mFragmentHomeView = inflater.inflate(R.layout.fragment_timeline, null);
        mOnboardingHiddenView = mFragmentHomeView.findViewById(R.id.onboarding_hidden_view);
        mListView = (ListView) mFragmentHomeView.findViewById(R.id.listView);
        mLinearLayoutDropdown = (LinearLayout) getBaseActivity().findViewById(R.id.linearLayoutDropdown);
        mShadowView = getBaseActivity().findViewById(R.id.shadowView);
        mTransition = (TransitionDrawable) mShadowView.getBackground();
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentHomeView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mIsFirstMenuItem = MenuApp.isFirstMenu("entry", mEntryType);
        configLeadCaptureButton();
    }

    /**
     * Runs before configureContent. The header is added as a non-selectable view, so list
     * positions are shifted by one, and the scroll listener reads the header count once it is set.
     * showEmptyView needs mEntries, which onCreate has loaded.
     */
    protected void configureHeader() {
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_banner, null);

        if (mIsFirstMenuItem) {
            configureBannerImages();
            List<MenuApp> homeButtons = MenuApp.retrieveHomeMenu();
            // Home buttons need at least two menu items, and only the first two are used.
            // Otherwise the whole button row is hidden.
            if (homeButtons.size() > 1) {
                configureButton(mHeaderView, R.id.buttonFirst, homeButtons.get(0));
                configureButton(mHeaderView, R.id.buttonSecond, homeButtons.get(1));
            } else {
                mHeaderView.findViewById(R.id.layout_buttons).setVisibility(View.GONE);
            }
        } else {
            hideBannerAndButtonsOnHeaderView();
        }
        configurePersonPostHeaderButton();
        showEmptyView();
        mListView.addHeaderView(mHeaderView, null, false);
    }

    private void hideBannerAndButtonsOnHeaderView() {
        mHeaderView.findViewById(R.id.header_placeholder).setVisibility(View.GONE);
        mHeaderView.findViewById(R.id.header_image_view).setVisibility(View.GONE);
        mHeaderView.findViewById(R.id.layout_buttons).setVisibility(View.GONE);
    }

    private void configurePersonPostHeaderButton() {
        CardView cardPost = (CardView) mHeaderView.findViewById(R.id.card_post);
        // The check runs on the alias string, so it also matches a quoted fallback such as
        // 'person_post'. Logged-out users get the login dialog instead of the post screen.
        if (getEntryAlias().contains("person_post")) {
            cardPost.setVisibility(View.VISIBLE);
            ColoredImageView postIcon = (ColoredImageView) mHeaderView.findViewById(R.id.post_icon);

            postIcon.setImageResource(R.drawable.icon_note);
            TextView sendHint = (TextView) mHeaderView.findViewById(R.id.send_hint);
            sendHint.setHint(R.string.timeline_post_description);

            cardPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (User.isLoggedIn()) {
                        getBaseActivity().switchContent(new EntryPostFragment());
                    } else {
                        DialogUtils.showLoginDialog(getBaseActivity());
                    }
                }
            });
        } else {
            cardPost.setVisibility(View.GONE);
        }
    }

    private void configLeadCaptureButton() {
        // The lead button is shown only on the first menu item for users whose team id is not 0.
        // It opens the barcode reader, whose result comes back to onActivityResult.
        if (mIsFirstMenuItem && User.getTeamId() != 0) {
            FloatingActionButton addLeadButton = (FloatingActionButton) mFragmentHomeView.findViewById(R.id.timeline_lead_button);
            if (ResourceManager.getFlag("qr_code_preference_enable")) {
                addLeadButton.setIconDrawable(getResources().getDrawable(R.drawable.icon_qrcode));
            }
            addLeadButton.setVisibility(View.VISIBLE);
            addLeadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), BarcodeReaderActivity.class);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            });
            Onboarding.lead(getActivity(), mOnboardingHiddenView, addLeadButton);
        }
    }

    /**
     * Builds the adapter over the same list and map that retrieveEntries filled. The scroll
     * listener takes the header count, which is only correct because configureHeader already added
     * the header.
     */
    private void configureContent() {
        mListView.setClipToPadding(false);
        mListView.setDivider(null);
        mListView.setDrawSelectorOnTop(true);
        mListView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        mAdapter = new EntryAdapter(getActivity(), getBaseActivity(), mEntries, mRecommendations, mEntryType);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new TimelineScrollListener(mListView.getHeaderViewsCount(), mAdapter));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivity) getBaseActivity()).closeDrawers();
                // Removes the header row so the position indexes mEntries.
                position--;

                // Recomendation logic
                if (position != 0 && position % mEntryRecommendationInterval == 0 && (position / mEntryRecommendationInterval) <= mRecommendations.size()) {
                    Entity entity = mRecommendations.get(position);

                    Analytics.sendRecommendation(mEntryType, "Clicked detail " + entity.getType(), entity.getName());

                    NavigationManager.open(getBaseActivity(), entity.getEntity(), entity.getId());
                } else {
                    Entry entry = mEntries.get(position);
                    Analytics.sendEvent("Timeline", "Timeline", entry.getMode(), entry.getName());

                    // The entry type decides how the entry is opened
                    if (entry.getType().equals("short_post")) {
                        NavigationManager.open(getBaseActivity(), entry.getMode(), entry.getLink());
                    } else if (entry.getType().equals("push") && ResourceManager.getFlag("event_unified_login_enable", AppgradeApplication.getAppEventSlug())) {
                        NavigationManager.open(getBaseActivity(), "entry", id, mEntries.get(position).getEventSlug());
                    } else {
                        NavigationManager.open(getBaseActivity(), "entry", id);
                    }
                }
            }
        });

        mAdapter.mIdIgnoreUpdateBroadcastList.clear();
        showEmptyView();
    }

    /**
     * Sets a home button's icon, label and target from a menu item, and logs the label when it is
     * tapped.
     */
    private void configureButton(final View header, final int id, final MenuApp homeItem) {
        Button button = (Button) header.findViewById(id);

        button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(homeItem.getIcon()), null, null, null);
        button.setAllCaps(false);
        button.setText(homeItem.getInfo());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.sendOpenDataEvent(mScreenName, mScreenName, homeItem.getInfo());
                NavigationManager.open(getBaseActivity(), homeItem.getMode(), homeItem.getLink());
            }
        });
    }

    /**
     * Empty-state texts come from resource keys built from the entry type. For example, type push
     * reads push_empty_title and push_empty_description, and push also hides the image.
     */
    @Override
    protected void showEmptyView() {
        if (mEntries.size() == 0) {
            String emptyTitleText = ResourceManager.getString(mEntryType + "_empty_title");
            String emptyDescriptionText = ResourceManager.getString(mEntryType + "_empty_description");

            mHeaderView.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            ((ColoredTextView) mHeaderView.findViewById(R.id.empty_title)).setText(emptyTitleText);
            ((TextView) mHeaderView.findViewById(R.id.empty_description)).setText(emptyDescriptionText);
            ((ColoredImageView) mHeaderView.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_content_image);

            if (mEntryType.equals("push")) {
                mHeaderView.findViewById(R.id.empty_image).setVisibility(View.GONE);
            }
        } else {
            mHeaderView.findViewById(R.id.empty_layout).setVisibility(View.GONE);
        }
    }

    private void retrieveAdvertisements() {
        // Fills the superclass field with skin advertisement ids, used by the banner header.
        mAdvertisementIds = Advertisement.retrieveIds("skin");
    }

    /**
     * Reloads from the database, then gives the adapter the new list and map, and updates the
     * empty state.
     */
    private void updateData() {
        retrieveEntries();
        mAdapter.updateData(mEntries, mRecommendations);
        showEmptyView();
    }

    /**
     * Each insert shifts later items, so i counts the slots already added. Example: 12 entries,
     * interval 5, two recommendations: a null goes in at 5 (size 13), then at 10 (size 14); at i =
     * 15 the loop stops. A logged-out user keeps the previous map and gets no slots.
     */
    private void retrieveEntries() {
        mEntries = Entry.retrieveAllData(getEntryAlias());

        if (User.isLoggedIn()) {
            mRecommendations = Bookmark.retrieveRandomRecommendations(mEntryRecommendationInterval);
            for (int i = mEntryRecommendationInterval; i < mEntries.size() && (i / mEntryRecommendationInterval) <= mRecommendations.size(); i += mEntryRecommendationInterval) {
                mEntries.add(i, null); // This null is going to be rendered by the adapter as a recommendation
            }
        }
    }

    /**
     * Uses the configured alias for the entry type. Without one it wraps the type in single
     * quotes, so type news gives 'news'.
     */
    private String getEntryAlias() {
        String types = ResourceManager.getAlias("alias_" + mEntryType);
        if (TextUtils.isEmpty(types)) {
            types = "'" + mEntryType + "'";
        }
        return types;
    }

    @Override
    public void onRefresh() {
        if (Reachability.isConnected()) {
            mIsRefreshing = true;
            Analytics.sendClickEvent("Home", "Refresh", "Online");
            getActivity().startService(new Intent(getActivity(), EventContentManager.class));
        } else {
            mIsRefreshing = false;
            Analytics.sendClickEvent("Home", "Refresh", "Offline");
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getBaseActivity(), ResourceManager.getString(R.string.no_connection_alt), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            // The barcode reader returns the scanned text under captured_text, which opens the
            // lead screen.
            NavigationManager.openLead(getBaseActivity(), result.getExtras().getString("captured_text"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receivers are registered here and removed in onPause, so broadcasts are handled only
        // while the fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateMessageReceiver, new IntentFilter("UPDATE_DONE"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateEntryReceiver, new IntentFilter("update_entry"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mTimelineReceiver, new IntentFilter("bookmark_count"));

        getBaseActivity().setBannerBehavior(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mTimelineReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateEntryReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateMessageReceiver);
    }

    /**
     * Reloads the timeline whenever an entry update is broadcast.
     */
    private BroadcastReceiver mUpdateEntryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateData();
        }
    };

    /**
     * Acts only on syncs started by onRefresh. It clears the ignore list, stops the spinner and
     * reloads the data.
     */
    private BroadcastReceiver mUpdateMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsRefreshing) {
                mAdapter.mIdIgnoreUpdateBroadcastList.clear();
                mIsRefreshing = false;
                Toast.makeText(context, ResourceManager.getString(R.string.up_to_date), Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
                updateData();
            }
        }
    };

    /**
     * Applies a bookmark count answer straight to the row's views, without rebinding the list. It
     * skips ids in the adapter's ignore list, rows off screen, and any answer that updateCount
     * rejects.
     */
    private BroadcastReceiver mTimelineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventSlug = intent.getExtras().getString("event_slug");
            int likeCount = intent.getExtras().getInt("like_count");
            int commentCount = intent.getExtras().getInt("comment_count");
            int position = intent.getExtras().getInt("position");
            long entryId = intent.getExtras().getLong("entity_id");

            // The broadcast position is an adapter index, so first is converted to one. Child
            // index is position - first. Example: one header and first visible list row 3 give
            // first = 2. Position 4 then maps to child 2, which is list row 5.
            int first = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
            int last = mListView.getLastVisiblePosition();

            if (!mAdapter.mIdIgnoreUpdateBroadcastList.contains(entryId) && position >= first && position <= last) {
                View v = mListView.getChildAt(position - first);
                if (v != null && mAdapter.updateCount(position, eventSlug, entryId, likeCount, commentCount)) {
                    TextView textViewLike = (TextView) v.findViewById(R.id.like_count);
                    if (textViewLike != null) {
                        textViewLike.setText(String.valueOf(likeCount));
                    }

                    TextView textViewComment = (TextView) v.findViewById(R.id.comment_count);
                    if (textViewComment != null) {
                        textViewComment.setText(String.valueOf(commentCount));
                    }
                }
            }
        }
    };

}
