/*
 * Reads the current event's menu from the local database, always ordered by position: all items,
 * the home items, the item for a link, and whether a mode and link are the first item. Every query
 * is SELECT plus a condition that must start with AND, and the condition's arguments are bound
 * after the event slug.
 */
package net.lanranor.model;

import android.content.Context;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.database.AppgradeDatabase;

/**
 * An item of the current event's menu: its label, icon and the screen (mode and link) it opens.
 */
public class MenuApp {

    private static final String SELECT = "SELECT * FROM menu WHERE event_slug = ?";

    @SerializedName("_id")
    private long id;
    private String icon;
    private String info;
    private String mode;
    private String link;

    public long getId() {
        return id;
    }

    public int getIcon() {
        Context context = AppgradeApplication.getContext();
        // An icon name with no drawable of that name makes getIdentifier return 0, and the item
        // shows icon_note instead.
        int drawable = context.getResources().getIdentifier(String.valueOf(icon), "drawable", context.getPackageName());
        return drawable == 0 ? R.drawable.icon_note : drawable;
    }

    public String getInfo() {
        return info;
    }

    public String getMode() {
        return mode;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return info;
    }

    private static List<MenuApp> retrieve(String condition, String... args) {
        // For retrieveMenuByLink("x") the arguments become {slug, "x"}, matching SELECT's ? first
        // and " AND link = ?" second.
        String[] all = new String[args.length + 1];
        all[0] = AppgradeApplication.getCurrentEventSlug();
        System.arraycopy(args, 0, all, 1, args.length);
        return AppgradeDatabase.getInstance().retrieve(MenuApp.class, SELECT + condition + " ORDER BY position", all);
    }

    public static List<MenuApp> retrieveAll() {
        return retrieve("");
    }

    public static boolean isFirstMenu(String mode, String link) {
        List<MenuApp> menu = retrieveAll();
        return !menu.isEmpty() && menu.get(0).mode.equals(mode) && menu.get(0).link.equals(link);
    }

    public static List<MenuApp> retrieveHomeMenu() {
        return retrieve(" AND home = 1");
    }

    public static MenuApp retrieveMenuByLink(String link) {
        List<MenuApp> menu = retrieve(" AND link = ?", link);
        // Several items with one link give the one with the lowest position. None gives null,
        // which NavigationManager.open checks before setting the title.
        return menu.isEmpty() ? null : menu.get(0);
    }
}
