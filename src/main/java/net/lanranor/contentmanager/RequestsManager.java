/*
 * Provides static entry points to the API: request parameters with no extra header or with the
 * logged-in user's header, plus two fire-and-forget calls. Each call stores or broadcasts its
 * result through LocalBroadcastManager on the application context, and only logs failures.
 */
package net.lanranor.contentmanager;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.model.Entry;
import net.lanranor.model.User;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RequestsManager {

    private static final String TAG = "RequestsManager";

    public static RequestParams getRequestParams() {
        return new RequestParams(RequestInterceptor.NONE);
    }

    /**
     * Returns null when no user is logged in, so callers must check before using request.
     */
    public static RequestParams getPassportRequestParamsForUser() {
        if (!User.isLoggedIn()) {
            return null;
        }
        // The login is captured now, so a RequestParams made before a logout or a user change
        // keeps sending the old value in X-User on every request.
        final String login = User.getLogin();
        return new RequestParams(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("X-User", login);
            }
        });
    }

    private static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(AppgradeApplication.getContext()).sendBroadcast(intent);
    }

    public static void getQuestions() {
        final String slug = AppgradeApplication.getCurrentEventSlug();
        getRequestParams().request.getQuestions(slug, new Callback<JsonArray>() {
            @Override
            public void success(JsonArray sessions, Response response) {
                // The questions reply replaces every "session" row of this event. This runs
                // outside writeContent's transaction, and listeners hear "update_question" only
                // after the rows are written.
                AppgradeDatabase.getInstance().replaceRows(slug, "session", sessions);
                broadcast(new Intent("update_question"));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "questions: " + error.getMessage());
            }
        });
    }

    public static void getBookmarkCount(String entity, final Entry entry, final int position) {
        final String slug = AppgradeApplication.getCurrentEventSlug();
        getRequestParams().request.getBookmarkCount(slug, entity, entry.getId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject counts, Response response) {
                // The reply's like_count and comment_count are forwarded together with the
                // caller's list position and the entry id, so a receiver can update the matching
                // row without a lookup. Nothing is written to the database here.
                broadcast(new Intent("bookmark_count")
                    .putExtra("event_slug", slug)
                    .putExtra("like_count", counts.get("like_count").getAsInt())
                    .putExtra("comment_count", counts.get("comment_count").getAsInt())
                    .putExtra("position", position)
                    .putExtra("entity_id", entry.getId()));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "counts: " + error.getMessage());
            }
        });
    }
}
