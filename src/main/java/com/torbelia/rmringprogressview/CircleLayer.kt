package com.torbelia.rmringprogressview

import android.graphics.Color

/**
 * One ring of an [RingProgressView]: its progress (0..1) is drawn in lineColor over the whole
 * ring drawn in backgroundColor. bottomPadding is the space between this ring and the next outer
 * one. Every change redraws the view the layer is added to.
 */
class CircleLayer {
    internal var view: RingProgressView? = null

    internal var progress = 0f
        private set
    internal var lineColor = Color.WHITE
        private set
    internal var backgroundColor = Color.TRANSPARENT
        private set
    internal var lineWidth = 0f
        private set
    internal var bottomPadding = 0f
        private set

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        view?.invalidate()
    }

    fun setLineColor(color: Int) {
        lineColor = color
        view?.invalidate()
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
        view?.invalidate()
    }

    fun setLineWidth(width: Float) {
        lineWidth = width
        view?.invalidate()
    }

    fun setBottomPadding(padding: Float) {
        bottomPadding = padding
        view?.invalidate()
    }
}
