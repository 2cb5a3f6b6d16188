/*
 * Builds the header in code: white text in a frame filled with
 * AppgradeApplication.listSectionColor, which is read once. The text has 4dp padding on top, right
 * and bottom and 16dp on the left, and callers set the header text through the public mText.
 */
package net.lanranor.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lanranor.AppgradeApplication;

/** A section header of a sticky list: its text on the list section colour. */
public class StickyListHeader extends FrameLayout {

    public final TextView mText;

    public StickyListHeader(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setTextColor(0xFFFFFFFF);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        mText.setPadding(4 * padding, padding, padding, padding);
        setBackgroundColor(AppgradeApplication.listSectionColor);
        addView(mText);
    }
}
