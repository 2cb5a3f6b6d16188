/*
 * Robolectric tests of the lead screens: the lead list's rows, search and empty state, opening a
 * lead's detail, the lead_hide_team_leads_enable setting, and capturing leads by credential with
 * local storage and a backup upload. Each test builds a fresh AppHost from the sample content
 * file. setUp logs in user C-100 (team 7, participant 1) before anything is launched, so every
 * screen opens already logged in as that user.
 */
package net.lanranor.appgrade.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lanranor.R;
import net.lanranor.appgrade.detail.DetailFragment;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.model.User;
import net.lanranor.navigationmanager.NavigationManager;
import net.lanranor.stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LeadTest {

    /**
     * Rebuilt for every test, so edits to the served content in one test never reach another.
     */
    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost("stubs/sample-content.json");
        // Gson parses this lenient JSON with unquoted keys and single quotes; logging in here,
        // before launch, means the first sync runs for C-100.
        User.logIn(AppgradeDatabase.GSON.fromJson("{name: 'C-100', team_id: 7, participant_id: 1}", User.class));
    }

    /**
     * Launches, navigates to the lead list and idles the main looper so the fragment transaction
     * commits before content_frame is read; content edits must be made before calling this.
     */
    private LeadListFragment openLeads() {
        mHost.launch();
        NavigationManager.open(mHost.activity, "lead", "lead");
        AppHost.idle();
        return (LeadListFragment) mHost.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * A view that is not VISIBLE reads as "", so a hidden field and an empty one compare the same
     * in assertions.
     */
    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * Counts how many of the five bar views are visible; a lead rated 2 shows exactly 2.
     */
    private static int ratingBars(View row) {
        int[] bars = {R.id.rating_bar_1, R.id.rating_bar_2, R.id.rating_bar_3, R.id.rating_bar_4, R.id.rating_bar_5};
        int shown = 0;
        for (int bar : bars) {
            shown += row.findViewById(bar).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void listShowsRowsSearchesFiltersAndOpens() {
        LeadListFragment fragment = openLeads();
        ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        assertEquals(3, list.getCount());
        // getView with a null convertView builds a fresh row for the position, independent of
        // which rows the list has laid out.
        View unknown = list.getAdapter().getView(0, null, list);
        // Row 0 is a lead whose person is not known: the name falls back to "Participant" plus the
        // credential, the subtitle reports the failed update and no bars show.
        assertEquals("Participant C-999", text(unknown, R.id.lead_name));
        assertEquals("Update failed", text(unknown, R.id.lead_subtitle));
        assertEquals(0, ratingBars(unknown));
        View elodie = list.getAdapter().getView(2, null, list);
        assertEquals("Acme Robotics", text(elodie, R.id.lead_subtitle));
        assertEquals("Carla Mendes", text(elodie, R.id.lead_owner_tag));
        assertEquals(5, ratingBars(elodie));
        assertEquals(2, ratingBars(list.getAdapter().getView(1, null, list)));

        // setSearch only stores the query; update() must follow before the list count changes.
        fragment.setSearch("elodie");
        fragment.update();
        assertEquals(1, list.getCount());
        fragment.setSearch("nobody");
        fragment.update();
        // With no match the empty view is shown with its "Nothing found" title instead of rows.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals("Nothing found", text(fragment.getView().findViewById(R.id.empty_view), R.id.empty_title));

        // Clearing the search restores all three rows, so position 2 is again the row that the
        // click should open.
        fragment.setSearch("");
        fragment.update();
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        AppHost.idle();
        assertTrue(mHost.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DetailFragment);
        assertEquals("Élodie Martin", text(mHost.activity.findViewById(android.R.id.content), R.id.detail_name));
    }

    @Test
    public void hideTeamLeadsKeepsTheUsersOwn() {
        // The setting is changed on the served event before openLeads, so the sync that runs on
        // launch picks it up and one of the three leads is dropped.
        mHost.server.event("scaleup").getAsJsonObject("settings").addProperty("lead_hide_team_leads_enable", true);
        assertEquals(2, ((ListView) openLeads().getView().findViewById(R.id.list)).getCount());
    }

    @Test
    public void captureStoresResolvesAndBacksUpLeads() throws Exception {
        mHost.launch();
        // Capturing runs in the background; waiting for the backup key to appear shows the C-200
        // capture has been stored and uploaded.
        NavigationManager.openLead(mHost.activity, "C-200");
        AppHost.await(() -> mHost.server.backups.containsKey("scaleup/C-100"));
        NavigationManager.openLead(mHost.activity, "C-404");
        // The second upload replaces the first under the same key, so the wait is for content
        // containing C-404.
        AppHost.await(() -> mHost.server.backups.get("scaleup/C-100").contains("C-404"));

        // Ordering by _id returns the leads in capture order: C-200 first, then C-404.
        List<JsonObject> leads = AppgradeDatabase.getInstance().retrieve(JsonObject.class,
                "SELECT * FROM lead WHERE from_person = 1 AND credential_id IN ('C-200', 'C-404') ORDER BY _id");
        // C-200 was resolved to person 3, and the person's name was stored with the lead.
        assertEquals(3, leads.get(0).get("person_id").getAsLong());
        assertEquals("Ana Costa", leads.get(0).get("name").getAsString());
        // C-404 could not be resolved: person_id stays 0 and no name is stored.
        assertEquals(0, leads.get(1).get("person_id").getAsLong());
        assertFalse(leads.get(1).has("name"));

        // The backup is written under the external storage folder as event slug / user login, the
        // same shape as the uploaded key.
        File file = new File(Environment.getExternalStorageDirectory(), "net.lanranor.scaleup/scaleup/C-100.json");
        String backup = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The backup uses camelCase keys ("credentialId"), unlike the database column
        // credential_id.
        assertTrue(backup.contains("\"name\":\"Ana Costa\"") && backup.contains("\"credentialId\":\"C-404\""));
        assertEquals(backup, mHost.server.backups.get("scaleup/C-100"));
        // After capturing, the detail screen of the last lead stays on screen.
        assertTrue(mHost.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DetailFragment);
    }
}
