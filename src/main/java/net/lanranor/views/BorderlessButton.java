/*
 * Adds nothing to AppCompatButton. Its only constructor needs an AttributeSet, as layout inflation
 * supplies.
 */
package net.lanranor.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/** A flat button; its background comes from the layout. */
public class BorderlessButton extends AppCompatButton {

    public BorderlessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
