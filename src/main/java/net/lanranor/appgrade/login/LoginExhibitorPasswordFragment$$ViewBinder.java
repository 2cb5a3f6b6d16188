/*
 * Wires the password fragment's six view fields to the inflated layout and attaches the continue
 * button's click handler. unbind clears the same six fields. bind must run on a view tree that
 * holds every id, and unbind after those views are gone, so the fragment keeps no stale
 * references.
 */
package net.lanranor.appgrade.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanranor.scaleup.R;

/**
 * Binds the password screen's views by id and routes the button click to
 * configLoginButtonListener. The overlay id comes from net.lanranor.scaleup.R and the others from
 * net.lanranor.R.
 */
public class LoginExhibitorPasswordFragment$$ViewBinder<T extends LoginExhibitorPasswordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView and then castView. The quoted string names the field or
   * method in the error ButterKnife raises when the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.overlaid, "field 'mOverlaid'");
    target.mOverlaid = finder.castView(view, R.id.overlaid, "field 'mOverlaid'");
    view = finder.findRequiredView(source, net.lanranor.R.id.login_exhibitor_button, "field 'mLoginButton' and method 'configLoginButtonListener'");
    target.mLoginButton = finder.castView(view, net.lanranor.R.id.login_exhibitor_button, "field 'mLoginButton'");
    // The listener goes on the view just cast into mLoginButton, so tapping it calls
    // configLoginButtonListener. The debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.configLoginButtonListener();
      }
    });
    view = finder.findRequiredView(source, net.lanranor.R.id.login_message_title, "field 'mLoginTitle'");
    target.mLoginTitle = finder.castView(view, net.lanranor.R.id.login_message_title, "field 'mLoginTitle'");
    view = finder.findRequiredView(source, net.lanranor.R.id.login_exhibitor_password_hint, "field 'mPasswordHint'");
    target.mPasswordHint = finder.castView(view, net.lanranor.R.id.login_exhibitor_password_hint, "field 'mPasswordHint'");
    view = finder.findRequiredView(source, net.lanranor.R.id.login_message_description, "field 'mLoginDescription'");
    target.mLoginDescription = finder.castView(view, net.lanranor.R.id.login_message_description, "field 'mLoginDescription'");
    view = finder.findRequiredView(source, net.lanranor.R.id.login_exhibitor_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, net.lanranor.R.id.login_exhibitor_password, "field 'mPassword'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mOverlaid = null;
    target.mLoginButton = null;
    target.mLoginTitle = null;
    target.mPasswordHint = null;
    target.mLoginDescription = null;
    target.mPassword = null;
  }
}
