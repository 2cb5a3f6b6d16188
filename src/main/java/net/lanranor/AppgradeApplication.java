/*
 * Keeps a static handle on the application so any class can reach resources and preferences,
 * caches two theme colours at start-up and sets up the image loader with its defaults. The event
 * slug the user chose is stored in private preferences. When none has been saved, it falls back to
 * the slug in the app's own strings. Login code asks getEventSlugWithUnifiedLogin, which may
 * return the app's own event instead. Every static getter needs onCreate to have run first, since
 * they all go through sContext.
 */
package net.lanranor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.lanranor.util.ResourceManager;

/**
 * Holds the app context, the event shown now and the colours that the screens paint with.
 */
public class AppgradeApplication extends Application {

    private static final String CURRENT_EVENT_SLUG = "current_event_slug";

    public static int mainColor;
    public static int listSectionColor;

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the colour lookups and the loader setup, so every static getter has a
        // context from this point on.
        sContext = this;
        mainColor = ResourceManager.getColor(R.color.main_color);
        listSectionColor = ResourceManager.getColor(R.color.list_section_color);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return sContext;
    }

    private static SharedPreferences getPreferences() {
        return sContext.getSharedPreferences("appgrade", Context.MODE_PRIVATE);
    }

    public static String getAppEventSlug() {
        return sContext.getString(R.string.app_event_slug);
    }

    public static String getCurrentEventSlug() {
        // Until setCurrentEventSlug has been called once, the event built into the app is the
        // current one.
        return getPreferences().getString(CURRENT_EVENT_SLUG, getAppEventSlug());
    }

    public static void setCurrentEventSlug(String slug) {
        getPreferences().edit().putString(CURRENT_EVENT_SLUG, slug).apply();
    }

    /**
     * When the app event's flag event_unified_login_enable is on, logins go through the app's own
     * event whatever event is chosen now; otherwise the chosen event is used.
     */
    public static String getEventSlugWithUnifiedLogin() {
        if (ResourceManager.getFlag("event_unified_login_enable", getAppEventSlug())) {
            return getAppEventSlug();
        }
        return getCurrentEventSlug();
    }
}
