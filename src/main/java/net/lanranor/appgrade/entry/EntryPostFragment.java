/*
 * Shows a text box whose send button posts the text as a person_post entry for the current event
 * through the user's passport request. On success the returned entry is saved locally under the
 * same event. An "update_entry" local broadcast then tells other screens to reload, and this
 * screen leaves the back stack. On failure the error message is shown in a toast.
 */
package net.lanranor.appgrade.entry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.contentmanager.RequestsManager;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.framework.app.ContentFragment;
import net.lanranor.util.ResourceManager;
import net.lanranor.views.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Posts the user's text to the timeline: the API stores it, then the entry is stored here and
 * "update_entry" is broadcast.
 */
public class EntryPostFragment extends ContentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().configureActionBar(ResourceManager.getString(R.string.timeline_post_description));
        final View view = inflater.inflate(R.layout.fragment_entry_post, container, false);
        view.findViewById(R.id.post_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Read once at tap time and captured, so the entry is saved under the event it was
                // posted to even if the current event changes before the reply arrives.
                final String slug = AppgradeApplication.getCurrentEventSlug();
                JsonObject post = new JsonObject();
                post.addProperty("type", "person_post");
                post.addProperty("text", ((EditText) view.findViewById(R.id.post_text)).getText().toString());
                RequestsManager.getPassportRequestParamsForUser().request.postEntry(slug, post, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject entry, Response response) {
                        AppgradeDatabase.getInstance().saveRow(slug, "entry", entry);
                        LocalBroadcastManager.getInstance(AppgradeApplication.getContext()).sendBroadcast(new Intent("update_entry"));
                        // The reply can arrive after the user has left this screen. Saving and
                        // broadcasting still happen, but the back stack is only touched while the
                        // fragment is attached.
                        if (isAdded()) {
                            getFragmentManager().popBackStack();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Uses the application context, so the toast still shows when this
                        // fragment is already detached.
                        Toast.makeText(AppgradeApplication.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return view;
    }
}
