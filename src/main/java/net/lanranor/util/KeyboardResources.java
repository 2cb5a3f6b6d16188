/*
 * Shows or hides an activity's soft keyboard through its InputMethodManager.
 */
package net.lanranor.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardResources {

    private static InputMethodManager getManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(Activity activity) {
        // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is
        // already shown can hide it.
        getManager(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Hiding needs the focused view's window token; with nothing focused, the call does
        // nothing.
        if (focus != null) {
            getManager(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
