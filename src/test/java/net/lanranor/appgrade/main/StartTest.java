/*
 * Launches the app on the sample content and checks that the entry screen opens first, that the
 * drawer lists the menu with "Timeline" at position 0, and that choosing drawer position 2
 * replaces the content with the lead list titled "Leads".
 */
package net.lanranor.appgrade.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lanranor.R;
import net.lanranor.appgrade.entry.EntryFragment;
import net.lanranor.appgrade.lead.LeadListFragment;
import net.lanranor.stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void syncsShowsFirstMenuAndOpensDrawerItems() throws Exception {
        MainActivity activity = new AppHost("stubs/sample-content.json").launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EntryFragment);
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        assertEquals("Timeline", drawer.getItemAtPosition(0).toString());
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Position and id are both 2; idling commits the resulting fragment transaction before
        // content_frame is checked.
        drawer.performItemClick(null, 2, 2);
        AppHost.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LeadListFragment);
        assertEquals("Leads", activity.getSupportActionBar().getTitle());
    }
}
