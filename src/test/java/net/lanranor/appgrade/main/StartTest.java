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
import net.lanranor.appgrade.login.LoginOptionFragment;
import net.lanranor.model.MenuApp;
import net.lanranor.stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void syncsShowsFirstMenuAndOpensDrawerItems() throws Exception {
        AppHost host = new AppHost("stubs/sample-content.json");
        MainActivity activity = host.launch();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        assertEquals(MenuApp.retrieveAll().size(), drawer.getCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginOptionFragment);

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        int last = drawer.getCount() - 1;
        drawer.performItemClick(null, last, last);
        AppHost.idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
