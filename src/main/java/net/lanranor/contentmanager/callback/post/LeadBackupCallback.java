/*
 * Implements a Retrofit callback that only logs whether the lead backup upload worked.
 */
package net.lanranor.contentmanager.callback.post;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answers the lead backup upload: the file stays on the device either way.
 */
public class LeadBackupCallback implements Callback<JsonObject> {

    @Override
    public void success(JsonObject result, Response response) {
        Log.i("LeadBackup", "uploaded");
    }

    @Override
    public void failure(RetrofitError error) {
        // Failure is logged as a warning with the Retrofit error message. Nothing is retried and
        // nothing is reported to the user.
        Log.w("LeadBackup", "upload failed: " + error.getMessage());
    }
}
