/*
 * Wraps a SessionListAdapter and adds header rows, drawn as StickyListHeader, at positions given
 * in base-adapter terms. setSections turns each section's first base position into its position in
 * the combined list. basePosition maps back the other way for every non-header row, so view types,
 * holders and binding pass through to the base adapter. Only full changes of the base adapter are
 * forwarded.
 */
package net.lanranor.appgrade.question;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

import net.lanranor.views.StickyListHeader;

/**
 * The rows of a SessionListAdapter with section header rows inserted before the given positions.
 */
public class SessionListSectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marks header rows, so the base adapter's view types must differ from this value.
     */
    private static final int SECTION_TYPE = -1;

    private final SessionListAdapter mBaseAdapter;
    private final SparseArray<Section> mSections = new SparseArray<>();

    public static class Section {
        private final int mFirstPosition;
        private final String mTitle;

        public Section(int firstPosition, String title) {
            mFirstPosition = firstPosition;
            mTitle = title;
        }
    }

    public SessionListSectionedAdapter(SessionListAdapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setSections(List<Section> sections) {
        mSections.clear();
        for (int i = 0; i < sections.size(); i++) {
            // Each earlier header shifts later rows down by one, so section i lands at its base
            // position plus i. This requires sections in ascending order of first position.
            // Example: sections at base 0 and 3 are stored at 0 and 4.
            mSections.put(sections.get(i).mFirstPosition + i, sections.get(i));
        }
        notifyDataSetChanged();
    }

    private int basePosition(int position) {
        int headersBefore = 0;
        // Counts the headers stored before position. With headers at 0 and 4, position 5 has two
        // before it and maps to base row 3, while position 1 maps to base row 0.
        while (headersBefore < mSections.size() && mSections.keyAt(headersBefore) < position) {
            headersBefore++;
        }
        return position - headersBefore;
    }

    @Override
    public int getItemViewType(int position) {
        return mSections.get(position) != null ? SECTION_TYPE : mBaseAdapter.getItemViewType(basePosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != SECTION_TYPE) {
            return mBaseAdapter.onCreateViewHolder(parent, viewType);
        }
        StickyListHeader header = new StickyListHeader(parent.getContext());
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(header) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mSections.get(position) != null) {
            ((StickyListHeader) holder.itemView).mText.setText(mSections.get(position).mTitle);
        } else {
            mBaseAdapter.onBindViewHolder((SessionListAdapter.ViewHolder) holder, basePosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Base rows plus one per section: 6 sessions and 2 sections give 8 rows.
        return mBaseAdapter.getItemCount() + mSections.size();
    }
}
