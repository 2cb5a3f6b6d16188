/*
 * Connects the option fragment's five view fields to the layout and gives the visitor and
 * exhibitor buttons their click handlers. unbind nulls the same five fields. ButterKnife raises an
 * error naming the quoted field when an id is missing or its view cannot be cast.
 */
package net.lanranor.appgrade.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanranor.scaleup.R;

/**
 * Binds the option screen's views and routes each button's click to its method. The overlay id
 * comes from net.lanranor.scaleup.R and the others from net.lanranor.R.
 */
public class LoginOptionFragment$$ViewBinder<T extends LoginOptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The overlay is looked up first. The local view variable is then reused for each later cast
    // and listener.
    view = finder.findRequiredView(source, R.id.overlaid, "field 'mOverlaid'");
    target.mOverlaid = finder.castView(view, R.id.overlaid, "field 'mOverlaid'");
    view = finder.findRequiredView(source, net.lanranor.R.id.login_button_visitor, "field 'mButtonLoginVisitor' and method 'configLoginVisitorScreen'");
    target.mButtonLoginVisitor = finder.castView(view, net.lanranor.R.id.login_button_visitor, "field 'mButtonLoginVisitor'");
    // Tapping the visitor button calls configLoginVisitorScreen; the debouncing base drops rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.configLoginVisitorScreen();
      }
    });
    view = finder.findRequiredView(source, net.lanranor.R.id.login_button_exhibitor, "field 'mButtonLoginExhibitor' and method 'configLoginExpositorScreen'");
    target.mButtonLoginExhibitor = finder.castView(view, net.lanranor.R.id.login_button_exhibitor, "field 'mButtonLoginExhibitor'");
    // The exhibitor button follows the same pattern and calls configLoginExpositorScreen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.configLoginExpositorScreen();
      }
    });
    view = finder.findRequiredView(source, net.lanranor.R.id.login_message_title, "field 'mLoginMessageTitle'");
    target.mLoginMessageTitle = finder.castView(view, net.lanranor.R.id.login_message_title, "field 'mLoginMessageTitle'");
    view = finder.findRequiredView(source, net.lanranor.R.id.login_message_description, "field 'mLoginMessageDescription'");
    target.mLoginMessageDescription = finder.castView(view, net.lanranor.R.id.login_message_description, "field 'mLoginMessageDescription'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mOverlaid = null;
    target.mButtonLoginVisitor = null;
    target.mButtonLoginExhibitor = null;
    target.mLoginMessageTitle = null;
    target.mLoginMessageDescription = null;
  }
}
