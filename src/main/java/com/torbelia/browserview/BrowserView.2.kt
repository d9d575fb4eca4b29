package com.torbelia.browserview

import android.content.Context
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem

val DEFAULT_COLOR_STYLE: ColorStyle = ColorStyle.DARK

/**
 * Truncates toward zero, so 1 dp at density 1.5 gives 1 px.
 */
fun Int.d2p(context: Context): Int {
    return (this * context.resources.displayMetrics.density).toInt()
}

fun Float.d2p(context: Context): Float {
    return this * context.resources.displayMetrics.density
}

fun getResColor(context: Context, id: Int): Int {
    @Suppress("DEPRECATION")
    return context.resources.getColor(id)
}

// A history holding only the current page counts as empty
private val WebBackForwardList.isEmpty: Boolean
    get() {
        return size == 1
    }

internal val WebBackForwardList.isNotEmpty: Boolean
    get() {
        return size > 1
    }

/**
 * Null when the current page is the first entry.
 */
internal val WebBackForwardList.previous: WebHistoryItem?
    get() {
        if (currentIndex > 0)
            return getItemAtIndex(currentIndex - 1)
        return null
    }
