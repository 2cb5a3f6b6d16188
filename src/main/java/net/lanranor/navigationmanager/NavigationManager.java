package net.lanranor.navigationmanager;

import android.support.v4.app.Fragment;

import net.lanranor.AppgradeApplication;
import net.lanranor.appgrade.detail.DetailFragment;
import net.lanranor.appgrade.login.LoginOptionFragment;
import net.lanranor.framework.app.BaseActivity;

/**
 * Opens the app's screens: a menu mode with its link, or one row of an entity.
 */
public class NavigationManager {

    public static void open(BaseActivity activity, String mode, String link) {
        Fragment fragment;
        switch (mode) {
            case "login":
                fragment = new LoginOptionFragment();
                break;
            default:
                return;
        }
        activity.switchContent(fragment);
    }

    public static void open(BaseActivity activity, String entity, long id) {
        open(activity, entity, id, AppgradeApplication.getCurrentEventSlug());
    }

    public static void open(BaseActivity activity, String entity, long id, String eventSlug) {
        activity.switchContent(DetailFragment.newInstance(entity, id, eventSlug));
    }
}
