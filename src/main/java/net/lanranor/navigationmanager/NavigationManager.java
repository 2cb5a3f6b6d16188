/*
 * Routes the app to its screens. open with a mode and link builds that mode's fragment, titles the
 * action bar from the menu item with the same link, and switches the content; open with an entity
 * and id shows a row's detail screen. openLead stores a scanned credential as a lead row at once,
 * asks the API for its person, fills the row on success, and in both outcomes backs the lead up
 * and opens it.
 */
package net.lanranor.navigationmanager;

import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;

import net.lanranor.AppgradeApplication;
import net.lanranor.appgrade.detail.DetailFragment;
import net.lanranor.appgrade.entry.EntryFragment;
import net.lanranor.appgrade.lead.LeadBackup;
import net.lanranor.appgrade.lead.LeadListFragment;
import net.lanranor.appgrade.login.LoginOptionFragment;
import net.lanranor.appgrade.ongoing.OnGoingFragment;
import net.lanranor.appgrade.person.PersonFragment;
import net.lanranor.appgrade.question.SessionListFragment;
import net.lanranor.contentmanager.RequestsManager;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.framework.app.BaseActivity;
import net.lanranor.model.Lead;
import net.lanranor.model.MenuApp;
import net.lanranor.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Opens the app's screens: a menu mode with its link, or one row of an entity.
 */
public class NavigationManager {

    public static void open(BaseActivity activity, String mode, String link) {
        Fragment fragment;
        switch (mode) {
            case "entry":
                fragment = EntryFragment.newInstance(link);
                break;
            case "lead":
                fragment = LeadListFragment.newInstance(link, 0);
                break;
            case "person":
                fragment = PersonFragment.newInstance(link);
                break;
            case "question":
                fragment = new SessionListFragment();
                break;
            case "ongoing":
                fragment = OnGoingFragment.newInstance(link);
                break;
            case "login":
                fragment = new LoginOptionFragment();
                break;
            default:
                // An unknown mode returns before the title or the content change.
                return;
        }
        // The title comes from the menu item with this link, whatever that item's mode; a link
        // with no menu item keeps the current title.
        MenuApp item = MenuApp.retrieveMenuByLink(link);
        if (item != null) {
            activity.configureActionBar(item.getInfo());
        }
        activity.switchContent(fragment);
    }

    public static void open(BaseActivity activity, String entity, long id) {
        // Without a slug, the detail screen reads the current event.
        open(activity, entity, id, AppgradeApplication.getCurrentEventSlug());
    }

    public static void open(BaseActivity activity, String entity, long id, String eventSlug) {
        activity.switchContent(DetailFragment.newInstance(entity, id, eventSlug));
    }

    public static void openLead(final BaseActivity activity, String capturedText) {
        final String slug = AppgradeApplication.getCurrentEventSlug();
        final JsonObject row = new JsonObject();
        row.addProperty("type", "lead");
        row.addProperty("from_person", User.getParticipantId());
        row.addProperty("credential_id", capturedText);
        // The first save happens before any network call. The id it returns becomes the row's _id,
        // so the later save and the lead screen use that id.
        row.addProperty("_id", AppgradeDatabase.getInstance().saveRow(slug, "lead", row));
        RequestsManager.getRequestParams().request.getCredential(slug, capturedText, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject person, Response response) {
                // A key missing from the answer makes get return null, which add stores as
                // JsonNull; the photo is kept under source.
                row.add("person_id", person.get("_id"));
                row.add("name", person.get("name"));
                row.add("company_name", person.get("company_name"));
                row.add("source", person.get("photo"));
                AppgradeDatabase.getInstance().saveRow(slug, "lead", row);
                backUpAndOpen(activity, row);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the lead keeps only its type, sender, credential and id.
                backUpAndOpen(activity, row);
            }
        });
    }

    private static void backUpAndOpen(BaseActivity activity, JsonObject row) {
        // Maps the row to a Lead, saves it to the backup and sends it, then opens the lead's
        // detail by the _id set in openLead.
        LeadBackup backup = new LeadBackup();
        backup.save(AppgradeDatabase.GSON.fromJson(row, Lead.class));
        backup.send();
        open(activity, "lead", row.get("_id").getAsLong());
    }
}
