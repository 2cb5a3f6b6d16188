/*
 * Robolectric tests of the question screen's session list, which groups sessions into "Open now"
 * and "Recently ended" sections with a header each and omits the header of an empty section. With
 * no sessions it shows a button that opens the ongoing screen, and only when a conference menu
 * entry exists. Tests edit the served session table through mSessions before opening the screen,
 * and wait for the "update_question" broadcast that follows loading questions.
 */
package net.lanranor.appgrade.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lanranor.R;
import net.lanranor.appgrade.ongoing.OnGoingFragment;
import net.lanranor.contentmanager.RequestsManager;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.navigationmanager.NavigationManager;
import net.lanranor.stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private AppHost mHost;
    /**
     * The live session array of the served content: removing or adding rows changes what the app's
     * next questions call returns.
     */
    private JsonArray mSessions;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost("stubs/sample-content.json");
        mSessions = mHost.server.table("scaleup", "session");
    }

    private void openSessions() {
        mHost.launch();
        // The navigation runs inside the wait, so a broadcast sent while it runs is not missed.
        AppHost.awaitBroadcast("update_question", () -> {
            NavigationManager.open(mHost.activity, "question", "question");
            AppHost.idle();
        });
    }

    /**
     * Reads the laid-out children in order: headers are bare TextViews, while session rows are
     * groups whose first child holds the title.
     */
    private String rows() {
        RecyclerView list = (RecyclerView) mHost.activity.findViewById(R.id.sessions_recycler_view);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i) instanceof TextView ? (TextView) list.getChildAt(i)
                    : (TextView) ((android.view.ViewGroup) list.getChildAt(i)).getChildAt(0);
            rows.append(text.getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void openAndRecentSectionsWithTheirHeaders() {
        openSessions();
        // The sample has two open sessions and one that ended recently.
        assertEquals("Open now;Opening keynote;Robots at work;Recently ended;Cloud costs;", rows());
    }

    @Test
    public void onlyRecentSessionsHaveOneHeader() {
        // Removing index 0 twice drops the first two sessions, as the array shifts after each
        // removal; only the recently ended one is left, so "Open now" disappears.
        mSessions.remove(0);
        mSessions.remove(0);
        openSessions();
        assertEquals("Recently ended;Cloud costs;", rows());
    }

    @Test
    public void emptyStateOpensWhatGoesOnOnlyWithAConferenceMenu() {
        // Removing from the highest index down keeps the remaining indices valid and empties the
        // table.
        mSessions.remove(2);
        mSessions.remove(1);
        mSessions.remove(0);
        openSessions();
        View button = mHost.activity.findViewById(R.id.button_sessions_redirect);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        AppHost.idle();
        assertTrue(mHost.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof OnGoingFragment);

        // Deleting the conference menu row locally and reopening the screen hides the redirect
        // button.
        AppgradeDatabase.getInstance().getWritableDatabase().delete("menu", "link = 'conference'", null);
        NavigationManager.open(mHost.activity, "question", "question");
        AppHost.idle();
        assertEquals(View.GONE, mHost.activity.findViewById(R.id.button_sessions_redirect).getVisibility());
    }

    @Test
    public void questionsUpdateBringsInNewSessions() {
        openSessions();
        // Times are in seconds; a start one minute ago and an end in ten minutes place the new
        // session in "Open now".
        long now = System.currentTimeMillis() / 1000;
        mSessions.add(JsonParser.parseString("{_id: 9, type: 'conference', name: 'Late addition', start: " + (now - 60) + ", end: " + (now + 600) + "}"));
        // Calling getQuestions refetches, and the broadcast it sends means the list has been
        // rebuilt with the new row.
        AppHost.awaitBroadcast("update_question", RequestsManager::getQuestions);
        assertTrue(rows().contains("Late addition;"));
    }
}
