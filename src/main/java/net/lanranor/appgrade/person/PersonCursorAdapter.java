/*
 * Turns a person cursor into list rows grouped under sticky first-letter headers. Each row reads
 * _id, favorite, name, match, recommendation, photo and company_name from the adapter's cursor. It
 * draws category tags from a second cursor, looked up by that _id in a map that setCategories must
 * supply before rows bind. newView inflates a row and caches its ViewHolder in the view tag, and
 * bindView refills that holder for whichever row the recycled view now shows. getHeaderView and
 * getHeaderId reposition the same shared cursor.
 */
package net.lanranor.appgrade.person;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;
import java.util.Map;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.util.Placeholder;
import net.lanranor.util.ResourceManager;
import net.lanranor.util.StringNormalizer;
import net.lanranor.views.FlowLayout;
import net.lanranor.views.PersonCircleImageView;
import net.lanranor.views.StickyListHeader;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PersonCursorAdapter extends CursorAdapter implements StickyListHeadersAdapter {

    /**
     * Shared by every row: memory and disk caching, a loading placeholder, and the empty-person
     * image for both a missing URL and a failed load.
     */
    private final DisplayImageOptions mImageLoaderOptions;

    private final int mFavoriteOnImg;
    private final int mFavoriteOffImg;
    private final String mRecommendationText;
    private final int          mListSectionColor;
    /**
     * Keyed by person _id. bindView needs an entry for every row, because it calls moveToFirst on
     * the result.
     */
    private Map<Long, Cursor> categoriesCursors;

    public PersonCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        Drawable loadingImg = Placeholder.loadingPersonImage();
        Drawable noPhotoImg = Placeholder.emptyPersonImage();
        mListSectionColor = AppgradeApplication.listSectionColor;
        mImageLoaderOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(noPhotoImg)
            .showImageOnLoading(loadingImg)
            .showImageOnFail(noPhotoImg)
            .build();

        mFavoriteOnImg = R.drawable.ic_favorite_on;
        mFavoriteOffImg = R.drawable.ic_favorite_off;

        mRecommendationText = ResourceManager.getString(R.string.recommendation_tag);
    }

    static class ViewHolder {

        @Bind(R.id.person_name)
        TextView mNameView;

        @Bind(R.id.person_subtitle)
        TextView mSubtitleView;

        @Bind(R.id.person_picture)
        PersonCircleImageView mPhotoView;

        @Bind(R.id.person_favorite)
        ImageView mFavoriteView;

        @Bind(R.id.person_recommendation_tag)
        TextView mRecommendationTagView;

        @Bind(R.id.categories_layout)
        FlowLayout mCategoriesLayout;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.cell_entity_person, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        root.setTag(viewHolder);

        // The tag background must be a GradientDrawable (a shape) for this cast. It is tinted with
        // the list section color once per inflated row.
        GradientDrawable shape = (GradientDrawable) viewHolder.mRecommendationTagView
                .getBackground();
        shape.setColor(mListSectionColor);
        viewHolder.mRecommendationTagView.setText(mRecommendationText);

        return root;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        ButterKnife.bind(this, view);
        long id = cursor.getLong(cursor.getColumnIndex("_id"));

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Holder set in newView; recycled views keep it, so the view lookups are not repeated.
        ViewHolder viewHolder = (ViewHolder) view.getTag();


        // Only a favorite value of exactly 1 shows the on icon; 0 or any other number shows the
        // off icon.
        int favorite = (mCursor.getInt(mCursor.getColumnIndex("favorite")) == 1) ?
                mFavoriteOnImg : mFavoriteOffImg;
        viewHolder.mFavoriteView.setImageResource(favorite);
        viewHolder.mNameView.setText(mCursor.getString(mCursor.
                getColumnIndex("name")));


        // Trace: recommendation 1 and match 0 give a visible tag with the recommendation text.
        // Recommendation 0 and match 2 give a visible contact tag. Both 0 hides the tag.
        int recomended = getRecommendationtagVisibility(mCursor);
        int match = mCursor.getInt(mCursor.getColumnIndex("match"));

        if (match != 0) {
            viewHolder.mRecommendationTagView.setText(ResourceManager.getString(R.string
                    .contact_tag));
        } else {
            viewHolder.mRecommendationTagView.setText(R.string.recommendation_tag);
        }

        viewHolder.mRecommendationTagView.setVisibility(recomended);

        // A recycled view still holds the previous row's tags, so they are cleared before this
        // row's tags are added.
        viewHolder.mCategoriesLayout.removeAllViews();
        Cursor c = categoriesCursors.get(id);

        // An empty category cursor makes moveToFirst return false, and the layout is hidden.
        if(c.moveToFirst()) {
            viewHolder.mCategoriesLayout.setVisibility(View.VISIBLE);
            do {
                viewHolder.mCategoriesLayout.setVisibility(View.VISIBLE);

                String name = c.getString(c.getColumnIndex("name"));
                String color = c.getString(c.getColumnIndex("color"));
                TextView tag = (TextView) inflater.inflate(R.layout.text_view_tag, null, false);
                tag.setVisibility(View.VISIBLE);
                tag.setText(name);

                int tagColor = mContext.getResources().getColor(R.color.default_category_color);
                // Without a color value the default category color is used. Otherwise
                // Color.parseColor takes a string such as #RRGGBB and throws on one it cannot
                // parse.
                if (!TextUtils.isEmpty(color)) {
                    tagColor = Color.parseColor(color);
                }
                GradientDrawable drawable = (GradientDrawable) tag.getBackground();
                drawable.setColor(tagColor);

                viewHolder.mCategoriesLayout.addView(tag);
            } while (c.moveToNext());
        } else {
            viewHolder.mCategoriesLayout.setVisibility(View.GONE);
        }

        // A null or empty photo URL shows the empty-person image from mImageLoaderOptions.
        ImageLoader.getInstance().displayImage(
                mCursor.getString(mCursor.getColumnIndex("photo")),
                viewHolder.mPhotoView, mImageLoaderOptions);
   
        String company = mCursor.getString(mCursor.getColumnIndex("company_name"));
        // No company name hides the subtitle; the VISIBLE branch restores it on recycled views.
        if (TextUtils.isEmpty(company)) {
            viewHolder.mSubtitleView.setVisibility(View.GONE);
        } else {
            viewHolder.mSubtitleView.setVisibility(View.VISIBLE);
            viewHolder.mSubtitleView.setText(company);
        }
    }

    private int getRecommendationtagVisibility(Cursor cursor)
    {
        if (cursor.getInt(cursor.getColumnIndex("recommendation")) == 1 ||
                cursor.getInt(cursor.getColumnIndex("match")) > 0) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        StickyListHeader holder;
        if (convertView == null) {
            holder = new StickyListHeader(mContext);
        } else {
            holder = (StickyListHeader) convertView;
        }

        mCursor.moveToPosition(position);
        String headerName = mCursor.getString(mCursor.getColumnIndex("name"));
        // The header shows the raw first character, uppercased. The name must be non-empty, or
        // substring throws.
        holder.mText.setText(headerName.substring(0, 1).toUpperCase(Locale.getDefault()));

        return holder;
    }

    @Override
    public long getHeaderId(int position) {
        mCursor.moveToPosition(position);
        String headerName = mCursor.getString(mCursor.getColumnIndex("name"));
        headerName = StringNormalizer.normalize(headerName);
        // Rows whose normalized names share a first character after uppercasing share an id, and
        // so one header. A normalized first character A gives "A".hashCode(), which is 65.
        return headerName.substring(0, 1).toUpperCase(Locale.getDefault()).hashCode();
    }

    public void setCategories(Map<Long, Cursor> categories) {
        // Replaces the whole map. Rows bound afterwards read from the new map; rows already drawn
        // keep their tags until they are bound again.
        this.categoriesCursors = categories;
    }

}
