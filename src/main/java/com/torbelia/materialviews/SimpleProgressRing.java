package com.torbelia.materialviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress of maxProgress: a faint full circle with a white arc over it, from the
 * top clockwise.
 */
public class SimpleProgressRing extends View {
    private int maxProgress = 100;
    private int progress = 0;
    private final float lineWidth = 3f * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SimpleProgressRing(Context context) {
        this(context, null);
    }

    public SimpleProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - lineWidth) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(0x40FFFFFF);
        canvas.drawArc(oval, 0f, 360f, false, paint);
        if (maxProgress > 0 && progress > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawArc(oval, -90f, 360f * Math.min(progress, maxProgress) / maxProgress, false, paint);
        }
    }
}
