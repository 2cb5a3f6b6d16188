/*
 * Resolves names to text, flags and lists, trying a synced setting of that name first, then the
 * app resource, and last an empty string or false. The int overloads turn a resource id into its
 * entry name, so id lookups can be replaced by settings too. getConfigList splits a resolved
 * string at commas.
 */
package net.lanranor.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;

/**
 * Texts, flags and lists by name. The synced settings of an event (the current one unless a slug
 * is given) win over the app's resource of the same name.
 */
public class ResourceManager {

    public static String getString(int id) {
        // getResourceEntryName keeps only the name: R.string.login_dialog_message becomes
        // login_dialog_message, and that is the setting name looked up.
        return getString(AppgradeApplication.getContext().getResources().getResourceEntryName(id));
    }

    public static String getString(int id, Object... args) {
        // The pattern may come from a setting, so its placeholders must fit args; it is formatted
        // with the default locale.
        return String.format(Locale.getDefault(), getString(id), args);
    }

    public static String getString(String name) {
        return getString(name, AppgradeApplication.getCurrentEventSlug());
    }

    public static String getString(String name, String eventSlug) {
        String value = AppgradeDatabase.getInstance().retrieveSetting(eventSlug, name);
        if (value != null) {
            return value;
        }
        int id = resourceId(name, "string");
        // With neither a setting nor a string resource, the result is empty text, never null.
        return id == 0 ? "" : AppgradeApplication.getContext().getString(id);
    }

    public static boolean getFlag(String name) {
        return getFlag(name, AppgradeApplication.getCurrentEventSlug());
    }

    public static boolean getFlag(String name, String eventSlug) {
        String value = AppgradeDatabase.getInstance().retrieveSetting(eventSlug, name);
        if (value != null) {
            // Only the exact texts true and 1 count as on. Any other stored value, such as yes,
            // gives false without falling back to the resource.
            return value.equals("true") || value.equals("1");
        }
        int id = resourceId(name, "bool");
        return id != 0 && AppgradeApplication.getContext().getResources().getBoolean(id);
    }

    /** The app's resource of that name and kind, or 0. */
    private static int resourceId(String name, String kind) {
        Context context = AppgradeApplication.getContext();
        return context.getResources().getIdentifier(name, kind, context.getPackageName());
    }

    public static String getTitle(String type) {
        // getTitle("person") looks up person_title.
        return getString(type + "_title");
    }

    public static String getAlias(String name) {
        return getString(name);
    }

    public static int getColor(int id) {
        return AppgradeApplication.getContext().getResources().getColor(id);
    }

    public static List<String> getConfigList(String name) {
        return getConfigTabOrderList(getString(name));
    }

    public static List<String> getConfigTabOrderList(String commaList) {
        List<String> list = new ArrayList<>();
        for (String item : TextUtils.split(commaList, ",")) {
            // Pieces are trimmed and blanks are dropped: " a, ,b " gives [a, b], and an empty
            // string gives an empty list.
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
