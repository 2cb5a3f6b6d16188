/*
 * Behaves as AppCompatButton; its one constructor takes the attributes that a layout inflater
 * passes.
 */
package net.lanranor.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/** The app's button. */
public class Button extends AppCompatButton {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
