/*
 * Clips each draw to the largest circle centred in the view. The circle is rebuilt on every draw,
 * so it follows size changes: a 100 by 80 view gets radius 40.
 */
package net.lanranor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** A person's photo, cut to a circle. */
public class PersonCircleImageView extends AppCompatImageView {

    private final Path mCircle = new Path();

    public PersonCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mCircle.reset();
        mCircle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip must be set before super.onDraw paints the image.
        canvas.clipPath(mCircle);
        super.onDraw(canvas);
    }
}
