/*
 * Assigns the six views of one person row to a ViewHolder's fields, and nulls those fields on
 * unbind. It fails with the quoted field name when an id is missing or a view has the wrong type.
 * The holder's constructor calls ButterKnife.bind, which runs this bind on each newly inflated
 * row.
 */
package net.lanranor.appgrade.person;

import android.view.View;

import butterknife.ButterKnife;

import net.lanranor.R;

public class PersonCursorAdapter$ViewHolder$$ViewBinder<T extends PersonCursorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view. Ids resolve through net.lanranor.R, so the one row layout must
   * hold all six.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.person_name, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.person_subtitle, "field 'mSubtitleView'");
    target.mSubtitleView = finder.castView(view, R.id.person_subtitle, "field 'mSubtitleView'");
    view = finder.findRequiredView(source, R.id.person_picture, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.person_picture, "field 'mPhotoView'");
    view = finder.findRequiredView(source, R.id.person_favorite, "field 'mFavoriteView'");
    target.mFavoriteView = finder.castView(view, R.id.person_favorite, "field 'mFavoriteView'");
    view = finder.findRequiredView(source, R.id.person_recommendation_tag, "field 'mRecommendationTagView'");
    target.mRecommendationTagView = finder.castView(view, R.id.person_recommendation_tag, "field 'mRecommendationTagView'");
    view = finder.findRequiredView(source, R.id.categories_layout, "field 'mCategoriesLayout'");
    target.mCategoriesLayout = finder.castView(view, R.id.categories_layout, "field 'mCategoriesLayout'");
  }

  /**
   * Sets each of the six fields to null; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mNameView = null;
    target.mSubtitleView = null;
    target.mPhotoView = null;
    target.mFavoriteView = null;
    target.mRecommendationTagView = null;
    target.mCategoriesLayout = null;
  }
}
