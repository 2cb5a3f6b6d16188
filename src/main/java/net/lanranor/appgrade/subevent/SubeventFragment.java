/*
 * Builds a sub-event list screen whose settings travel in its argument bundle, which Android keeps
 * and restores with the fragment.
 */
package net.lanranor.appgrade.subevent;

import android.os.Bundle;

import net.lanranor.framework.app.ContentFragment;

/**
 * The sub-events of a type within a parent event.
 */
public class SubeventFragment extends ContentFragment {

    /**
     * Stores each setting under a fixed key ("type", "position", "is_favorite", "show_all",
     * "parent_slug"), and code that reads the arguments back must use the same keys.
     */
    public static SubeventFragment newInstance(String type, int position, boolean isFavorite, boolean showAll, String parentSlug) {
        SubeventFragment fragment = new SubeventFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putBoolean("is_favorite", isFavorite);
        args.putBoolean("show_all", showAll);
        args.putString("parent_slug", parentSlug);
        fragment.setArguments(args);
        return fragment;
    }
}
