/*
 * Runs as a started service that refreshes one event's content. On each start it asks the API for
 * the current event's content. On success it stores the content and tells local listeners with
 * "UPDATE_DONE". On failure it only logs. Either way it stops itself when the answer arrives.
 */
package net.lanranor.contentmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.JsonObject;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fetches the current event's content from the API, writes it into the database and broadcasts
 * "UPDATE_DONE".
 */
public class EventContentManager extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The slug is read once, before the request, so the answer is stored under the event that
        // was current at start even if the app switches events while the request is in flight.
        final String slug = AppgradeApplication.getCurrentEventSlug();
        RequestsManager.getRequestParams().request.getContent(slug, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject content, Response response) {
                AppgradeDatabase.getInstance().writeContent(slug, content);
                LocalBroadcastManager.getInstance(EventContentManager.this).sendBroadcast(new Intent("UPDATE_DONE"));
                // stopSelf(startId) stops the service only if no later start request has come in,
                // so an overlapping refresh keeps the service running until its own answer
                // arrives.
                stopSelf(startId);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w("EventContentManager", "content of " + slug + ": " + error.getMessage());
                stopSelf(startId);
            }
        });
        // START_NOT_STICKY means Android does not restart the service if it is killed mid-request;
        // the refresh is simply lost until the next start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
