/*
 * Keeps the logged-in user as JSON under the key user in a private preferences file: logIn writes
 * it, isLoggedIn checks for the key, and each static getter parses it again. Before any logIn the
 * getters parse {}, which gives a null name and ids of 0.
 */
package net.lanranor.model;

import android.content.Context;
import android.content.SharedPreferences;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;

/**
 * A login sent to the API, and the logged-in user that it answers with, kept in preferences.
 */
public class User {

    private String name;
    private String password;
    private long teamId;
    private long participantId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private static SharedPreferences getPreferences() {
        return AppgradeApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static User getLoggedUser() {
        return AppgradeDatabase.GSON.fromJson(getPreferences().getString("user", "{}"), User.class);
    }

    public static void logIn(User user) {
        // The password is cleared on the caller's own object before saving, so it is not written
        // and the caller's User loses it too.
        user.password = null;
        getPreferences().edit().putString("user", AppgradeDatabase.GSON.toJson(user)).apply();
    }

    public static boolean isLoggedIn() {
        // Only the key's presence counts; the stored JSON is not parsed here.
        return getPreferences().contains("user");
    }

    public static String getLogin() {
        return getLoggedUser().name;
    }

    public static long getTeamId() {
        return getLoggedUser().teamId;
    }

    public static long getParticipantId() {
        return getLoggedUser().participantId;
    }
}
