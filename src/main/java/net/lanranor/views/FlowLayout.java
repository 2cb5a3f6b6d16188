/*
 * Measures every child with the parent's specs, then runs one placement pass twice: in onMeasure
 * to learn the height the rows need, and in onLayout to position the children. Both passes wrap at
 * the right edge minus right padding, and visible children sit 4dp apart within and between rows.
 */
package net.lanranor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children left to right, starting a new row where one does not fit. */
public class FlowLayout extends ViewGroup {

    /**
     * At density 2 this spacing is 8 pixels.
     */
    private final int mSpacing = (int) (4 * getResources().getDisplayMetrics().density);

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, place(width - getPaddingRight(), false));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        place(right - left - getPaddingRight(), true);
    }

    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A row wraps only once it holds a child, so a child wider than the limit takes a row
            // of its own. Example: with limit 100, left padding 0, spacing 8 and children 60 and
            // 50, the second child would start at 68 and end at 118, so it moves down.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // With no visible children, the height is just the top plus the bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
