/*
 * Subclasses the platform Toast with no changes, so it works as android.widget.Toast does.
 */
package net.lanranor.views;

import android.content.Context;

/**
 * The app's toast: Toast.makeText and its lengths, as the platform has them.
 */
public class Toast extends android.widget.Toast {

    public Toast(Context context) {
        super(context);
    }
}
