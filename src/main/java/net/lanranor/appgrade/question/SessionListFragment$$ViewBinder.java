/*
 * Wires the empty-state views of a SessionListFragment: the redirect button, the title and the two
 * descriptions. The button's click goes to goToOnGoing through a debouncing listener, so quick
 * repeated taps run it once. A missing id or a wrong view type throws at bind time, and unbind
 * sets the fields back to null.
 */
package net.lanranor.appgrade.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanranor.R;

/**
 * Binds the empty state of sessions_empty and routes its button's click to goToOnGoing. Every id
 * must be present in that layout, or findRequiredView throws.
 */
public class SessionListFragment$$ViewBinder<T extends SessionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_sessions_redirect, "field 'mEmptyButton' and method 'goToOnGoing'");
    target.mEmptyButton = finder.castView(view, R.id.button_sessions_redirect, "field 'mEmptyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToOnGoing();
      }
    });
    view = finder.findRequiredView(source, R.id.session_description, "field 'mEmptyDescription'");
    target.mEmptyDescription = finder.castView(view, R.id.session_description, "field 'mEmptyDescription'");
    view = finder.findRequiredView(source, R.id.session_title, "field 'mEmptyTitle'");
    target.mEmptyTitle = finder.castView(view, R.id.session_title, "field 'mEmptyTitle'");
    view = finder.findRequiredView(source, R.id.on_going_list_description, "field 'mEmptylistDesc'");
    target.mEmptylistDesc = finder.castView(view, R.id.on_going_list_description, "field 'mEmptylistDesc'");
  }

  /**
   * Only clears the fields; the click listener stays on the button view itself.
   */
  @Override public void unbind(T target) {
    target.mEmptyButton = null;
    target.mEmptyDescription = null;
    target.mEmptyTitle = null;
    target.mEmptylistDesc = null;
  }
}
