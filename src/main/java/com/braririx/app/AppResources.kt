package com.braririx.app

import com.dorteza.android.ContextProvider

// Dimensions converted to pixels on first access
val _6dp: Int by lazy {
    (6 * ContextProvider.getContext().resources.displayMetrics.density).toInt()
}

/**
 * The Float form keeps the fraction the Int form drops. At density 1.5, _7dpf is 10.5 while _7dp
 * truncates to 10.
 */
val _6dpf: Float by lazy {
    6f * ContextProvider.getContext().resources.displayMetrics.density
}

val _7dp: Int by lazy {
    (7 * ContextProvider.getContext().resources.displayMetrics.density).toInt()
}

val _7dpf: Float by lazy {
    7f * ContextProvider.getContext().resources.displayMetrics.density
}

/**
 * The value is fixed at first read, so a later density change is not picked up.
 */
val _80dp: Int by lazy {
    (80 * ContextProvider.getContext().resources.displayMetrics.density).toInt()
}

val _80dpf: Float by lazy {
    80f * ContextProvider.getContext().resources.displayMetrics.density
}

val _8dp: Int by lazy {
    (8 * ContextProvider.getContext().resources.displayMetrics.density).toInt()
}

val _8dpf: Float by lazy {
    8f * ContextProvider.getContext().resources.displayMetrics.density
}

val _9dp: Int by lazy {
    (9 * ContextProvider.getContext().resources.displayMetrics.density).toInt()
}

val _9dpf: Float by lazy {
    9f * ContextProvider.getContext().resources.displayMetrics.density
}
