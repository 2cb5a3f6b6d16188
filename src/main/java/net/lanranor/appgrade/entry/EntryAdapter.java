/*
 * Adapts a list of entries for a timeline list view. A null slot in the entries list marks a
 * recommendation, which is looked up in the map under that same list position. Both structures
 * must therefore be built together and handed in together through updateData. updateCount changes
 * one entry's counts in place, and only while the position, id and event all still match.
 */
package net.lanranor.appgrade.entry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanranor.R;
import net.lanranor.framework.app.BaseActivity;
import net.lanranor.model.Entity;
import net.lanranor.model.Entry;
import net.lanranor.util.ResourceManager;

/**
 * Timeline rows: an entry with its like and comment counts, or, for a null item, the
 * recommendation kept at that position.
 */
public class EntryAdapter extends BaseAdapter {

    public final List<Long> mIdIgnoreUpdateBroadcastList = new ArrayList<>();
    private final LayoutInflater mInflater;
    private List<Entry> mEntries;
    private HashMap<Integer, Entity> mRecommendations;

    public EntryAdapter(Context context, BaseActivity activity, List<Entry> entries, HashMap<Integer, Entity> recommendations, String type) {
        mInflater = LayoutInflater.from(context);
        mEntries = entries;
        mRecommendations = recommendations;
    }

    public void updateData(List<Entry> entries, HashMap<Integer, Entity> recommendations) {
        mEntries = entries;
        mRecommendations = recommendations;
        notifyDataSetChanged();
    }

    public boolean updateCount(int position, String eventSlug, long entryId, int likes, int comments) {
        // Guards first against a stale position, for example position 5 after the list shrank to 3
        // items. It then guards against the slot now holding another entry, a recommendation or
        // another event's entry. No redraw is requested here, so a true result tells the caller to
        // refresh.
        Entry entry = position < getCount() ? getItem(position) : null;
        if (entry == null || entry.getId() != entryId || !eventSlug.equals(entry.getEventSlug())) {
            return false;
        }
        entry.setCounts(likes, comments);
        return true;
    }

    @Override
    public int getCount() {
        return mEntries.size();
    }

    @Override
    public Entry getItem(int position) {
        return mEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Recommendation slots have no entry, so they report id 0.
        return getItem(position) == null ? 0 : getItem(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.cell_entry, parent, false);
        }
        Entry entry = getItem(position);
        TextView likes = (TextView) view.findViewById(R.id.like_count);
        TextView comments = (TextView) view.findViewById(R.id.comment_count);
        // Counts are hidden for recommendation rows and shown again for entries, because a
        // recycled view may come from either kind of row.
        likes.setVisibility(entry == null ? View.GONE : View.VISIBLE);
        comments.setVisibility(likes.getVisibility());
        // A null slot takes its title from the recommendation stored under the same position, and
        // a fixed tag as its text.
        if (entry == null) {
            ((TextView) view.findViewById(R.id.entry_name)).setText(mRecommendations.get(position).getName());
            ((TextView) view.findViewById(R.id.entry_text)).setText(ResourceManager.getString(R.string.recommendation_tag));
        } else {
            ((TextView) view.findViewById(R.id.entry_name)).setText(entry.getName());
            ((TextView) view.findViewById(R.id.entry_text)).setText(entry.getText());
            likes.setText(String.valueOf(entry.getLikeCount()));
            comments.setText(String.valueOf(entry.getCommentCount()));
        }
        return view;
    }
}
