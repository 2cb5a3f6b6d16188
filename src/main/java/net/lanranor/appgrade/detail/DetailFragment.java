/*
 * Creates a fragment whose arguments name a table, a row id and an event slug. The view then reads
 * that one row as JSON and shows its name as both the action bar title and the heading, with its
 * text below. If no row is found, the layout stays as inflated. Missing columns show as empty
 * text.
 */
package net.lanranor.appgrade.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import net.lanranor.R;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.framework.app.ContentFragment;

/**
 * The plain detail screen of one row of any entity: its name and its text.
 */
public class DetailFragment extends ContentFragment {

    public static DetailFragment newInstance(String entity, long id, String eventSlug) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString("entity", entity);
        args.putLong("id", id);
        args.putString("event_slug", eventSlug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        // The id is bound as a string, and the row must also belong to the given event, so the
        // same id in another event is not shown. Only the first match is used.
        List<JsonObject> rows = AppgradeDatabase.getInstance().retrieve(JsonObject.class,
                "SELECT * FROM " + getArguments().getString("entity") + " WHERE _id = ? AND event_slug = ?",
                String.valueOf(getArguments().getLong("id")), getArguments().getString("event_slug"));
        if (!rows.isEmpty()) {
            JsonObject row = rows.get(0);
            getBaseActivity().configureActionBar(text(row, "name"));
            ((TextView) view.findViewById(R.id.detail_name)).setText(text(row, "name"));
            // Rows with no "text" column show "company_name" instead, which is empty when that
            // column is absent too.
            String text = row.has("text") ? text(row, "text") : text(row, "company_name");
            ((TextView) view.findViewById(R.id.detail_text)).setText(text);
        }
        return view;
    }

    private static String text(JsonObject row, String column) {
        // Absent columns give "" rather than throwing, so callers need no has() check of their
        // own.
        return row.has(column) ? row.get(column).getAsString() : "";
    }
}
