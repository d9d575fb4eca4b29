/*
 * Image button that measures normally and then grows its shorter side to match the longer, so it
 * ends up square; a 48×40 measure becomes 48×48. The super call must come first, since the
 * measured sizes it sets are what the override reads.
 */
package com.torbelia.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class SquareByMaxSizeImageButton extends AppCompatImageButton {

    public SquareByMaxSizeImageButton(Context context) {
        super(context);
    }

    public SquareByMaxSizeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareByMaxSizeImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(max, max);
    }
}
