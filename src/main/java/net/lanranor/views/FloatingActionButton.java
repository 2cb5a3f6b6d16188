/*
 * setIconDrawable hands the icon to setImageDrawable; nothing in this class draws a round shape or
 * places the button.
 */
package net.lanranor.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/** A round button floating over the content, showing an icon. */
public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconDrawable(Drawable icon) {
        setImageDrawable(icon);
    }
}
