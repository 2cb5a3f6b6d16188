/*
 * Wires the fields of a LeadViewHolder to the views of one lead row. bind looks up each id in the
 * row, casts it to the field's type and stores it. unbind sets every field back to null so a
 * released holder keeps no views. A missing id or a view of the wrong type throws at bind time
 * with a message naming the field. Layout changes must therefore keep all nine ids: owner tag,
 * name, subtitle, picture and five rating bars.
 */
package net.lanranor.appgrade.lead;

import android.view.View;

import butterknife.ButterKnife;

import net.lanranor.R;

/**
 * Binds a LeadViewHolder to one cell_entity_lead row. Every id must be present in that layout, or
 * findRequiredView throws.
 */
public class LeadCursorAdapter$LeadViewHolder$$ViewBinder<T extends LeadCursorAdapter.LeadViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find-then-cast pair covers one field; the description string only serves the error
   * message if the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lead_owner_tag, "field 'mLeadOwner'");
    target.mLeadOwner = finder.castView(view, R.id.lead_owner_tag, "field 'mLeadOwner'");
    view = finder.findRequiredView(source, R.id.lead_name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.lead_name, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.lead_subtitle, "field 'mSubtitleView'");
    target.mSubtitleView = finder.castView(view, R.id.lead_subtitle, "field 'mSubtitleView'");
    view = finder.findRequiredView(source, R.id.lead_picture, "field 'mPictureView'");
    target.mPictureView = finder.castView(view, R.id.lead_picture, "field 'mPictureView'");
    view = finder.findRequiredView(source, R.id.rating_bar_1, "field 'mRatingBar1'");
    target.mRatingBar1 = finder.castView(view, R.id.rating_bar_1, "field 'mRatingBar1'");
    view = finder.findRequiredView(source, R.id.rating_bar_2, "field 'mRatingBar2'");
    target.mRatingBar2 = finder.castView(view, R.id.rating_bar_2, "field 'mRatingBar2'");
    view = finder.findRequiredView(source, R.id.rating_bar_3, "field 'mRatingBar3'");
    target.mRatingBar3 = finder.castView(view, R.id.rating_bar_3, "field 'mRatingBar3'");
    view = finder.findRequiredView(source, R.id.rating_bar_4, "field 'mRatingBar4'");
    target.mRatingBar4 = finder.castView(view, R.id.rating_bar_4, "field 'mRatingBar4'");
    view = finder.findRequiredView(source, R.id.rating_bar_5, "field 'mRatingBar5'");
    target.mRatingBar5 = finder.castView(view, R.id.rating_bar_5, "field 'mRatingBar5'");
  }

  /**
   * Must mirror bind field for field; a field left out here would keep its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLeadOwner = null;
    target.mNameView = null;
    target.mSubtitleView = null;
    target.mPictureView = null;
    target.mRatingBar1 = null;
    target.mRatingBar2 = null;
    target.mRatingBar3 = null;
    target.mRatingBar4 = null;
    target.mRatingBar5 = null;
  }
}
