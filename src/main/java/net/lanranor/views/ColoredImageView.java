/*
 * Tints the shown image with AppgradeApplication.mainColor, read once when the view is built.
 * SRC_ATOP keeps the image's transparent parts clear.
 */
package net.lanranor.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import net.lanranor.AppgradeApplication;

/** An image tinted with the app's main colour. */
public class ColoredImageView extends AppCompatImageView {

    public ColoredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(AppgradeApplication.mainColor, PorterDuff.Mode.SRC_ATOP);
    }
}
