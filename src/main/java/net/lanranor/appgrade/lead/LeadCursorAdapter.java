/*
 * Turns lead rows from a Cursor into list cells. newView inflates a cell and stores a
 * LeadViewHolder in its tag, and bindView reuses that holder to fill the cell from the current
 * row. The holder reads columns by name: from_person, source, name, company_name, credential_id,
 * person_id and bookmark_rating. It shows the owner tag, the photo through ImageLoader, the
 * company subtitle and up to five tinted rating bars. The bar colours come from
 * Bookmark.hashRatingColors and are keyed by rating number.
 */
package net.lanranor.appgrade.lead;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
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

import java.util.HashMap;

import net.lanranor.R;
import net.lanranor.model.Bookmark;
import net.lanranor.model.Person;
import net.lanranor.util.Placeholder;
import net.lanranor.util.ResourceManager;
import net.lanranor.views.PersonCircleImageView;

public class LeadCursorAdapter extends CursorAdapter {

	/**
	 * Maps a rating value to its bar colour. The value from get is unboxed into an int, so the map
	 * needs an entry for each rating from 1 to 5.
	 */
	HashMap<Integer, Integer> mHashColors = new HashMap<>();

	/**
	 * Both placeholder drawables are created once and shared by every row.
	 */
	private final Drawable mLoadingPhotoPlaceholder = Placeholder.loadingPersonImage();
	private final Drawable mEmptyPhotoPlaceholder = Placeholder.emptyPersonImage();
	private final DisplayImageOptions mImageLoaderOptions;
	private final int mOwnerColor = ResourceManager.getColor(R.color.owner_color);

	public LeadCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);

		mHashColors = Bookmark.hashRatingColors();

		// An empty URI or a failed load shows the empty placeholder, and a load in progress shows
		// the loading placeholder. Images are cached in memory and on disk.
		mImageLoaderOptions = new DisplayImageOptions
			.Builder()
			.showImageForEmptyUri(mEmptyPhotoPlaceholder)
			.showImageOnFail(mEmptyPhotoPlaceholder)
			.showImageOnLoading(mLoadingPhotoPlaceholder)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list view adds the cell itself.
		View view = LayoutInflater.from(context).inflate(R.layout.cell_entity_lead, parent, false);
		LeadViewHolder holder = new LeadViewHolder(view);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The cast holds because every view passed here was created by newView with a holder tag.
		LeadViewHolder holder = (LeadViewHolder) view.getTag();
		holder.bindViewHolder(cursor);
	}

	class LeadViewHolder {

		@Bind(R.id.lead_owner_tag)
		TextView mLeadOwner;
		@Bind(R.id.lead_name)
		TextView mNameView;
		@Bind(R.id.lead_subtitle)
		TextView mSubtitleView;
		@Bind(R.id.lead_picture)
		PersonCircleImageView mPictureView;

		@Bind(R.id.rating_bar_1)ImageView mRatingBar1;
		@Bind(R.id.rating_bar_2)ImageView mRatingBar2;
		@Bind(R.id.rating_bar_3)ImageView mRatingBar3;
		@Bind(R.id.rating_bar_4)ImageView mRatingBar4;
		@Bind(R.id.rating_bar_5)ImageView mRatingBar5;

		/**
		 * Fields must be bound before the owner tag's background is tinted. The background is cast
		 * to GradientDrawable, so the layout must give it that type.
		 */
		public LeadViewHolder(View view) {
			ButterKnife.bind(this, view);
			((GradientDrawable) mLeadOwner.getBackground()).setColor(mOwnerColor);
		}

		private void bindViewHolder(Cursor cursor) {
			// The owner is looked up by the from_person id on every bind.
			Person leadOwner = Person.retrieveSimpleData(cursor.getLong(cursor.getColumnIndex("from_person")));
			ImageLoader.getInstance().displayImage(cursor.getString(cursor.getColumnIndex("source")), mPictureView, mImageLoaderOptions);

			String leadName = cursor.getString(cursor.getColumnIndex("name"));
			String companyName = cursor.getString(cursor.getColumnIndex("company_name"));
			String credentialId = cursor.getString(cursor.getColumnIndex("credential_id"));
			long personId = cursor.getLong(cursor.getColumnIndex("person_id"));

			// The owner tag is hidden when the owner has no name.
			int visibility = (TextUtils.isEmpty(leadOwner.getName()) ? View.GONE : View.VISIBLE );
			mLeadOwner.setText(leadOwner.getName());
			mLeadOwner.setVisibility(visibility);

			if ( TextUtils.isEmpty( companyName ) ) {
				mSubtitleView.setVisibility(View.GONE);
			} else {
				mSubtitleView.setVisibility(View.VISIBLE);
				mSubtitleView.setText( companyName );
			}

			mNameView.setText( leadName );

            // A row with a credential id but person_id 0 gets different text. When it has no name,
            // the name becomes the participant title, a space and the credential id. The subtitle
            // is forced visible with the update-failed text, replacing any company name.
            if ( !TextUtils.isEmpty( credentialId ) && personId == 0 ) {
                if ( TextUtils.isEmpty( leadName ) ) {
                    mNameView.setText(ResourceManager.getString(R.string.lead_title_participant) + " " + credentialId);
                }
                mSubtitleView.setVisibility(View.VISIBLE);
                mSubtitleView.setText(ResourceManager.getString(R.string.lead_update_failed_title));
			}

			setRatingBar ( cursor );
		}

		/**
		 * Rating 0 hides all bars. A rating n from 1 to 5 shows the first n bars tinted with the
		 * colour for n; rating 3, for example, shows bars 1–3 in the colour for key 3 and hides
		 * bars 4 and 5. Any other value changes nothing, so a recycled cell keeps its earlier
		 * bars.
		 */
		private void setRatingBar( Cursor cursor ) {
			int ratingNumber = cursor.getInt( cursor.getColumnIndex("bookmark_rating") );

			if ( ratingNumber == 0) {
				mRatingBar1.setVisibility(View.GONE);
				mRatingBar2.setVisibility(View.GONE);
				mRatingBar3.setVisibility(View.GONE);
				mRatingBar4.setVisibility(View.GONE);
				mRatingBar5.setVisibility(View.GONE);
			}else if ( ratingNumber == 1 ) {
				mRatingBar1.setVisibility(View.VISIBLE);
				// SRC_ATOP tints only the opaque pixels of the bar image.
				mRatingBar1.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar2.setVisibility(View.GONE);
				mRatingBar3.setVisibility(View.GONE);
				mRatingBar4.setVisibility(View.GONE);
				mRatingBar5.setVisibility(View.GONE);
			} else if ( ratingNumber == 2 ) {
				mRatingBar1.setVisibility(View.VISIBLE);
				mRatingBar1.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar2.setVisibility(View.VISIBLE);
				mRatingBar2.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar3.setVisibility(View.GONE);
				mRatingBar4.setVisibility(View.GONE);
				mRatingBar5.setVisibility(View.GONE);
			} else if ( ratingNumber == 3 ) {
				mRatingBar1.setVisibility(View.VISIBLE);
				mRatingBar1.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar2.setVisibility(View.VISIBLE);
				mRatingBar2.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar3.setVisibility(View.VISIBLE);
				mRatingBar3.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar4.setVisibility(View.GONE);
				mRatingBar5.setVisibility(View.GONE);
			} else if ( ratingNumber == 4 ) {
				mRatingBar1.setVisibility(View.VISIBLE);
				mRatingBar1.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar2.setVisibility(View.VISIBLE);
				mRatingBar2.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar3.setVisibility(View.VISIBLE);
				mRatingBar3.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar4.setVisibility(View.VISIBLE);
				mRatingBar4.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar5.setVisibility(View.GONE);
			} else if ( ratingNumber == 5) {
				mRatingBar1.setVisibility(View.VISIBLE);
				mRatingBar1.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar2.setVisibility(View.VISIBLE);
				mRatingBar2.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar3.setVisibility(View.VISIBLE);
				mRatingBar3.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar4.setVisibility(View.VISIBLE);
				mRatingBar4.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
				mRatingBar5.setVisibility(View.VISIBLE);
				mRatingBar5.setColorFilter(mHashColors.get(ratingNumber), PorterDuff.Mode.SRC_ATOP);
			}
		}
	}
}
