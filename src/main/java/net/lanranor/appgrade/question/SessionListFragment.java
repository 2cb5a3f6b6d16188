/*
 * Shows sessions split into an open section and a recent section, or an empty-state layout when
 * there are none. onCreateView takes the current time once, loads both lists through
 * OnGoing.retrieveSessions, and joins them open-first. It wraps a SessionListAdapter in a
 * SessionListSectionedAdapter whose headers mark where each part starts. onStart requests
 * questions, and while the fragment is resumed a local broadcast receiver for "update_question"
 * reloads both lists with the same stored time and hands them to the adapter. The empty layout
 * offers a button that switches to the conference OnGoingFragment.
 */
package net.lanranor.appgrade.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.lanranor.R;
import net.lanranor.appgrade.ongoing.OnGoingFragment;
import net.lanranor.contentmanager.RequestsManager;
import net.lanranor.framework.app.ContentFragment;
import net.lanranor.model.MenuApp;
import net.lanranor.model.OnGoing;
import net.lanranor.util.ResourceManager;
import net.lanranor.views.Button;

public class SessionListFragment extends ContentFragment {

    /**
     * These views exist only in the empty layout and are bound only on that branch of
     * onCreateView.
     */
    @Bind(R.id.button_sessions_redirect)
    Button mEmptyButton;
    @Bind(R.id.session_description)
    TextView mEmptyDescription;
    @Bind(R.id.session_title)
    TextView mEmptyTitle;
    @Bind(R.id.on_going_list_description)
    TextView mEmptylistDesc;
    private List<OnGoing> mSessionOnGoingList;
    private List<OnGoing> mSessionPastList;
    private List<OnGoing> mAllSessionList;
    private SessionListAdapter mAdapter;
    /**
     * Epoch seconds captured in onCreateView and reused by the broadcast receiver, so a refresh
     * queries the same moment rather than the time of the refresh.
     */
    long timeInSeconds;

    /**
     * Bound by ButterKnife to the empty-state button and opens the ongoing screen for
     * "conference".
     */
    @OnClick(R.id.button_sessions_redirect)
    public void goToOnGoing() {
        getBaseActivity().switchContent(OnGoingFragment.newInstance("conference"));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        timeInSeconds = Calendar.getInstance().getTimeInMillis() / 1000;

        // The open query passes the same time twice with true; the past query passes a bound 1800
        // seconds (30 minutes) earlier with false.
        mSessionOnGoingList = OnGoing.retrieveSessions(timeInSeconds, timeInSeconds, true);
        mSessionPastList = OnGoing.retrieveSessions(timeInSeconds, timeInSeconds - 1800L, false);
        mAllSessionList = getAllSessions();

        // Open sessions come first in the joined list, so the recent header starts at the open
        // count. Two open and three past sessions give headers at positions 0 and 2; with no open
        // sessions, the recent header alone sits at 0.
        int positionHeaderOpenSection = mSessionOnGoingList.size();
        int positionHeaderRecentSection = mSessionPastList.size();

        getBaseActivity().setBannerBehavior(View.GONE);
        // Title
        getBaseActivity().configureActionBar(ResourceManager.getString(R.string.session_title));

        View view;

        if (mAllSessionList.size() > 0) {
            view = inflater.inflate(R.layout.activity_sessions_questions, null, false);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.sessions_recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            mAdapter = new SessionListAdapter(mAllSessionList, getBaseActivity());

            List<SessionListSectionedAdapter.Section> sections = new ArrayList<>();

            if (positionHeaderOpenSection > 0) {
                sections.add(new SessionListSectionedAdapter.Section(0, ResourceManager.getString(R.string.session_open)));
            }

            if (positionHeaderRecentSection > 0) {
                sections.add(new SessionListSectionedAdapter.Section(positionHeaderOpenSection, ResourceManager.getString(R.string.session_recent)));
            }

            // The sectioned adapter wraps the plain adapter and inserts the headers at the
            // positions given in sections.
            SessionListSectionedAdapter sectionedAdapter = new
                    SessionListSectionedAdapter(mAdapter);
            sectionedAdapter.setSections(sections);
            recyclerView.setAdapter(sectionedAdapter);
        } else {
            view = inflater.inflate(R.layout.sessions_empty, null, false);

            ButterKnife.bind(this, view);

            mEmptyTitle.setText(ResourceManager.getString(R.string.session_empty_title));

            mEmptyDescription.setText(ResourceManager.getString(R.string.session_empty_description));

            mEmptylistDesc.setText(ResourceManager.getString(R.string.session_description_session_empty));

            mEmptyButton.setText(ResourceManager.getString(R.string.session_redirect_button));

            // The redirect button is hidden unless a menu entry links to "conference" with a
            // non-zero id.
            MenuApp menuItem = MenuApp.retrieveMenuByLink("conference");
            if (menuItem == null || menuItem.getId() == 0) {
                mEmptyButton.setVisibility(View.GONE);
            }

        }
        return view;
    }

    private List<OnGoing> getAllSessions() {
        ArrayList<OnGoing> allSessions = new ArrayList<>();
        allSessions.addAll(mSessionOnGoingList);
        allSessions.addAll(mSessionPastList);
        return allSessions;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests questions on every start; the view built in onCreateView is not changed here.
        RequestsManager.getQuestions();
    }

    /**
     * Rebuilds the lists only when the list layout was shown, since mAdapter stays null with the
     * empty layout. Section headers set in onCreateView are left as they were.
     */
    private BroadcastReceiver mQuestionUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent callbackIntent) {

            if (mAdapter != null) {
                mSessionOnGoingList = OnGoing.retrieveSessions(timeInSeconds, timeInSeconds, true);
                mSessionPastList = OnGoing.retrieveSessions(timeInSeconds, timeInSeconds - 1800L, false);
                mAllSessionList = getAllSessions();

                mAdapter.updateData(mAllSessionList);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registered on resume and removed on pause, so updates are handled only while the
        // fragment is in the foreground.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mQuestionUpdated, new IntentFilter("update_question"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mQuestionUpdated);
        super.onPause();
    }

}
