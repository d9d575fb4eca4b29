package com.torbelia.wavechart

/**
 * The arithmetic of the chart: values scaled to a common top, and their points in the view.
 */
internal object ChartTools {

    /**
     * Writes into dst the values of src scaled so that the largest becomes limit (all zero when
     * no value is above zero).
     */
    fun normalize(src: FloatArray, dst: FloatArray, limit: Float) {
        // An empty src gives max 0 and writes nothing. dst must be at least as long as src.
        val max = src.maxOrNull() ?: 0f
        for (i in src.indices) {
            // For example, src [2, 4] with limit 100 gives [50, 100]. When max is 0 or below,
            // every slot is 0, negative values included.
            dst[i] = if (max > 0f) src[i] / max * limit else 0f
        }
    }

    /**
     * Points of normalized values (0..MemoryDataHolder.NORMALIZE_LIMIT) spread evenly over the
     * width, the first at x 0 and the last at viewWidth; y runs from the bottom of the chart area
     * (value 0) up to its top (the limit), the area lying inside both paddings.
     */
    fun fill(
        viewWidth: Float, viewHeight: Float, values: FloatArray, xs: FloatArray, ys: FloatArray,
        viewPaddingTop: Float, viewPaddingBottom: Float, chartPaddingTop: Float, chartPaddingBottom: Float
    ) {
        val top = viewPaddingTop + chartPaddingTop
        val bottom = viewHeight - viewPaddingBottom - chartPaddingBottom
        // A single value puts its one point at x 0, which avoids dividing by zero.
        val step = if (values.size > 1) viewWidth / (values.size - 1) else 0f
        for (i in values.indices) {
            xs[i] = step * i
            // Value 0 maps to bottom and the limit maps to top. With top 10 and bottom 110, half
            // the limit gives y 60.
            ys[i] = bottom - values[i] / MemoryDataHolder.NORMALIZE_LIMIT * (bottom - top)
        }
    }
}
