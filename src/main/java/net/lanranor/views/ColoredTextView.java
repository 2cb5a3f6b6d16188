/*
 * Sets the text colour to AppgradeApplication.mainColor after the super constructor has run, so a
 * textColor given in the layout is replaced.
 */
package net.lanranor.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import net.lanranor.AppgradeApplication;

/** Text in the app's main colour. */
public class ColoredTextView extends AppCompatTextView {

    public ColoredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(AppgradeApplication.mainColor);
    }
}
