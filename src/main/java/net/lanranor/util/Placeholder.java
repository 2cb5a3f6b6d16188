/*
 * Gives the drawables shown for a person's photo while it loads and when there is none, read from
 * the application's resources on each call.
 */
package net.lanranor.util;

import android.graphics.drawable.Drawable;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;

public class Placeholder {

    public static Drawable loadingPersonImage() {
        return AppgradeApplication.getContext().getResources().getDrawable(R.drawable.person_loading);
    }

    public static Drawable emptyPersonImage() {
        return AppgradeApplication.getContext().getResources().getDrawable(R.drawable.person_empty);
    }
}
