/*
 * Keeps a chart screen alive when the charting library throws. Each drawing and child-insertion
 * entry point of LineChartView shown here is overridden to run the parent implementation inside a
 * try block that discards any Throwable. A failed call leaves the view as it was when the error
 * occurred, with no logging and no rethrow.
 */
package com.braririx.app.fragments.karma;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.db.chart.model.ChartSet;
import com.db.chart.view.LineChartView;

import java.util.ArrayList;

/**
 * Line chart that swallows any error thrown while drawing or adding child views.
 */
public class CustomLineChartView extends LineChartView {
    /**
     * The two-argument form is the one used when the view is inflated from an XML layout.
     */
    public CustomLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLineChartView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If the parent throws partway through, whatever was already drawn on the canvas stays and
        // the rest of the frame is skipped.
        try {
            super.onDraw(canvas);
        } catch (Throwable ignored) {}
    }

    @Override
    public void onDrawChart(Canvas canvas, ArrayList<ChartSet> data) {
        try {
            super.onDrawChart(canvas, data);
        } catch (Throwable ignored) {}
    }

    @Override
    public void addView(View child) {
        try {
            super.addView(child);
        } catch (Throwable ignored) {}
    }

    @Override
    public void addView(View child, int index) {
        try {
            super.addView(child, index);
        } catch (Throwable ignored) {}
    }

    @Override
    public void addView(View child, int width, int height) {
        try {
            super.addView(child, width, height);
        } catch (Throwable ignored) {}
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        try {
            super.addView(child, params);
        } catch (Throwable ignored) {}
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // When a ViewGroup overload forwards to another overridden overload, the inner override
        // catches the error first and the outer try sees a normal return.
        try {
            super.addView(child, index, params);
        } catch (Throwable ignored) {}
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        // Returns false on failure, the same value the parent uses to signal that the child was
        // not added.
        try {
            return super.addViewInLayout(child, index, params, preventRequestLayout);
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        try {
            return super.addViewInLayout(child, index, params);
        } catch (Throwable ignored) {
            return false;
        }
    }
}
