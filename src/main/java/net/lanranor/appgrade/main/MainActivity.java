/*
 * Hosts the navigation drawer and the content screens. On create it registers for "UPDATE_DONE"
 * broadcasts, fills the drawer from the stored menu and starts EventContentManager; each
 * UPDATE_DONE rebuilds the drawer. mShowFirstMenu lets only the first non-empty menu after
 * start-up or after an event change open its first item. Later updates therefore refresh the
 * drawer without replacing the screen the user is on. prepareToChangeEvent saves the new event,
 * re-arms that flag and starts the service again.
 */
package net.lanranor.appgrade.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.contentmanager.EventContentManager;
import net.lanranor.framework.app.BaseActivity;
import net.lanranor.model.MenuApp;
import net.lanranor.navigationmanager.NavigationManager;

/**
 * The launcher: syncs the current event, shows its first menu item's screen and lists the menu in
 * the drawer.
 */
public class MainActivity extends BaseActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Stays true until the first item of a non-empty menu has been opened, and is set again on
     * each event change.
     */
    private boolean mShowFirstMenu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.drawer_list);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuApp item = (MenuApp) parent.getItemAtPosition(position);
                closeDrawers();
                NavigationManager.open(MainActivity.this, item.getMode(), item.getLink());
            }
        });
        // Registered before the service is started, so an UPDATE_DONE sent once it runs is
        // received; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateReceiver, new IntentFilter("UPDATE_DONE"));
        // Uses whatever menu is already stored; if that menu is empty, nothing opens until an
        // update arrives.
        configureMenu();
        startService(new Intent(this, EventContentManager.class));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle's icon in line with the drawer's state after the activity's state has
        // been restored.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button to open or close the drawer; other items go to the
        // base class.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void configureMenu() {
        List<MenuApp> menu = MenuApp.retrieveAll();
        mDrawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, menu));
        // Example: at start-up the stored menu is empty, so only the drawer is set. When
        // UPDATE_DONE brings three items, the first opens and the flag drops. Later updates only
        // refresh the drawer.
        if (mShowFirstMenu && !menu.isEmpty()) {
            mShowFirstMenu = false;
            clearContent();
            NavigationManager.open(this, menu.get(0).getMode(), menu.get(0).getLink());
        }
    }

    public void closeDrawers() {
        mDrawerLayout.closeDrawers();
    }

    public void prepareToChangeEvent(String slug) {
        AppgradeApplication.setCurrentEventSlug(slug);
        mShowFirstMenu = true;
        startService(new Intent(this, EventContentManager.class));
    }

    private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            configureMenu();
        }
    };
}
