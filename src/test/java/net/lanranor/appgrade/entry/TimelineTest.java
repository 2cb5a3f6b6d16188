/*
 * Checks the timeline screen under Robolectric. Each test launches an app host loaded from a
 * sample content file, drives the activity through taps, navigation and syncs, and then reads the
 * list, the action bar title, toasts and dialogs. List counts are written as 1 plus the entries
 * because one header row comes before them. logIn stores a user in preferences directly, so later
 * screens see a logged-in user without the login flow.
 */
package net.lanranor.appgrade.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.appgrade.detail.DetailFragment;
import net.lanranor.appgrade.person.PersonFragment;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.model.User;
import net.lanranor.navigationmanager.NavigationManager;
import net.lanranor.stub.AppHost;
import net.lanranor.util.BarcodeReaderActivity;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost("stubs/sample-content.json");
    }

    /**
     * participant_id is always 1 here, so leads opened after this login carry from_person 1.
     */
    private static void logIn(String name, int team) {
        User.logIn(AppgradeDatabase.GSON.fromJson("{name: '" + name + "', team_id: " + team + ", participant_id: 1}", User.class));
    }

    private Fragment shown() {
        return mHost.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private ListView list() {
        return (ListView) mHost.activity.findViewById(R.id.listView);
    }

    private void click(int position) {
        // Passes the item id the way a real tap does, and idle lets the resulting navigation
        // finish before the caller checks.
        list().performItemClick(null, position, list().getItemIdAtPosition(position));
        AppHost.idle();
    }

    private String title() {
        return mHost.activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void entriesWithRecommendationsForLoggedInUsersAndTaps() {
        mHost.launch();
        assertTrue(shown() instanceof EntryFragment);
        // While logged out, the list holds its header row and six entries, with no
        // recommendations.
        assertEquals(1 + 6, list().getCount());
        logIn("ana", 0);
        NavigationManager.open(mHost.activity, "entry", "push");
        AppHost.idle();
        // After logging in and reopening, two recommended persons join the six entries at
        // positions 3 and 6 after the header, and those rows hold no entry item.
        assertEquals(1 + 8, list().getCount());
        assertNull(list().getItemAtPosition(1 + 3));
        assertNull(list().getItemAtPosition(1 + 6));
        click(1 + 3);
        // Recommendations are shuffled by ORDER BY RANDOM(), so either recommended person may be
        // in this row.
        assertTrue(title().equals("Lia Torres") || title().equals("Eva Lopes"));
        // Going back before each tap makes every check start from the timeline.
        mHost.activity.getSupportFragmentManager().popBackStackImmediate();
        // The first entry is the newest by created, and the screen it opens takes its name as the
        // title.
        click(1);
        assertEquals("Welcome to ScaleUp", title());
        mHost.activity.getSupportFragmentManager().popBackStackImmediate();
        click(1 + 2);
        assertTrue(shown() instanceof PersonFragment);
    }

    @Test
    public void typeWithoutEntriesShowsTheEmptyStateAndNoHomeButtons() {
        mHost.launch();
        // No menu item has the link nothing, so the title stays as it was, while the entry mode
        // still builds an EntryFragment.
        NavigationManager.open(mHost.activity, "entry", "nothing");
        AppHost.idle();
        assertEquals(View.VISIBLE, mHost.activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, mHost.activity.findViewById(R.id.layout_buttons).getVisibility());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        mHost.launch();
        TextView first = (TextView) mHost.activity.findViewById(R.id.buttonFirst);
        // The first home button's label comes from the sample content's home menu items.
        assertEquals("Speakers", first.getText());
        first.performClick();
        AppHost.idle();
        assertTrue(shown() instanceof PersonFragment);
    }

    @Test
    public void postCardAsksToLogInThenPosts() {
        mHost.launch();
        mHost.activity.findViewById(R.id.card_post).performClick();
        // While logged out, the post card opens the login dialog instead of the post form.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        logIn("ana", 0);
        mHost.activity.findViewById(R.id.card_post).performClick();
        AppHost.idle();
        ((TextView) mHost.activity.findViewById(R.id.post_text)).setText("Hello from row 7");
        // Sending finishes asynchronously, so the click runs inside awaitBroadcast, which waits
        // for update_entry. getItem(0) on the wrapped adapter skips the header, so it is the
        // newest entry.
        AppHost.awaitBroadcast("update_entry", () -> mHost.activity.findViewById(R.id.post_send).performClick());
        assertEquals("Hello from row 7", ((EntryAdapter) ((android.widget.HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter()).getItem(0).getText());
    }

    @Test
    public void refreshOfflineStopsAndOnlineSyncs() {
        mHost.launch();
        EntryFragment timeline = (EntryFragment) shown();
        ConnectivityManager connectivity = (ConnectivityManager) AppgradeApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, Reachability.isConnected is false, so the refresh ends at once
        // with the no-connection toast and the spinner off.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        timeline.onRefresh();
        assertEquals("No connection. Try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(!((SwipeRefreshLayout) mHost.activity.findViewById(R.id.swipe_container)).isRefreshing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // One entry is removed from the server's table before the online refresh, so the synced
        // list shows five entries after the header.
        mHost.server.table("scaleup", "entry").remove(5);
        timeline.onRefresh();
        mHost.runSync();
        assertEquals("Up to date", ShadowToast.getTextOfLatestToast());
        assertEquals(1 + 5, list().getCount());
    }

    @Test
    public void countsReachTheVisibleRows() {
        mHost.launch();
        // Counts arrive after the rows are drawn, so the test waits for them; getChildAt(1) is the
        // first entry row on screen, after the header.
        AppHost.await(() -> ((TextView) list().getChildAt(1).findViewById(R.id.like_count)).getText().equals("2"));
        assertEquals("1", ((TextView) list().getChildAt(1).findViewById(R.id.comment_count)).getText());
    }

    @Test
    public void subeventDropdownSwitchesEvents() {
        mHost.launch();
        mHost.activity.prepareToChangeEvent("scaleup-day2");
        // runSync loads the sub-event, and after that the title is the sub-event's name.
        mHost.runSync();
        assertEquals("ScaleUp Day 2", title());
        shown().onOptionsItemSelected(new RoboMenuItem(R.id.dropdownSubevents));
        assertEquals(View.VISIBLE, mHost.activity.findViewById(R.id.linearLayoutDropdown).getVisibility());
        ListView subevents = (ListView) mHost.activity.findViewById(R.id.listViewSubevents);
        // The dropdown lists two sub-events, and tapping one makes its slug current before its
        // sync sets the title.
        assertEquals(2, subevents.getCount());
        subevents.performItemClick(null, 1, subevents.getItemIdAtPosition(1));
        assertEquals("scaleup-day3", AppgradeApplication.getCurrentEventSlug());
        mHost.runSync();
        assertEquals("ScaleUp Day 3", title());
        // Changing events leaves no back stack behind.
        assertEquals(0, mHost.activity.getSupportFragmentManager().getBackStackEntryCount());
        mHost.activity.findViewById(R.id.textViewAllEvents).performClick();
        // All events returns to the parent slug, and after its sync the timeline shows its header
        // and six entries again.
        assertEquals("scaleup", AppgradeApplication.getCurrentEventSlug());
        mHost.runSync();
        assertEquals("Timeline", title());
        assertEquals(1 + 6, list().getCount());
    }

    @Test
    public void leadButtonOnlyForTeamUsersEndsInOpenLead() {
        mHost.launch();
        // The lead button is hidden while logged out; logging in with team 7 and reopening the
        // timeline makes it usable.
        assertEquals(View.GONE, mHost.activity.findViewById(R.id.timeline_lead_button).getVisibility());
        logIn("C-100", 7);
        NavigationManager.open(mHost.activity, "entry", "push");
        AppHost.idle();
        mHost.activity.findViewById(R.id.timeline_lead_button).performClick();
        Intent scan = shadowOf(mHost.activity).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeReaderActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is started for a result, and the test feeds back RESULT_OK with
        // captured_text C-200, as BarcodeReaderActivity returns it.
        shadowOf(mHost.activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("captured_text", "C-200"));
        // openLead stores the lead and asks the API about C-200. Once backUpAndOpen has shown the
        // detail screen, the title is the name the API returned.
        AppHost.await(() -> shown() instanceof DetailFragment);
        assertEquals("Ana Costa", title());
    }
}
