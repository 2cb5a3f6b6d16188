/*
 * Shows each session as one line with its name, and tapping a row opens that session through
 * NavigationManager in "session" mode. updateData swaps the list and signals a full change.
 * SessionListSectionedAdapter forwards that change when it wraps this adapter.
 */
package net.lanranor.appgrade.question;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.lanranor.framework.app.BaseActivity;
import net.lanranor.model.OnGoing;
import net.lanranor.navigationmanager.NavigationManager;

/**
 * A row a session; a tap opens it.
 */
public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.ViewHolder> {

    private List<OnGoing> mSessions;
    private final BaseActivity mActivity;

    public SessionListAdapter(List<OnGoing> sessions, BaseActivity activity) {
        mSessions = sessions;
        mActivity = activity;
    }

    /**
     * Only a full change is signalled, which is the one notification the sectioned wrapper passes
     * on.
     */
    public void updateData(List<OnGoing> sessions) {
        mSessions = sessions;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is the bare TextView of the platform's one-line layout, which onBindViewHolder
        // casts directly.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured on each bind, so a recycled row always opens the session it now shows.
        final OnGoing session = mSessions.get(position);
        ((TextView) holder.itemView).setText(session.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationManager.open(mActivity, "session", session.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSessions.size();
    }
}
