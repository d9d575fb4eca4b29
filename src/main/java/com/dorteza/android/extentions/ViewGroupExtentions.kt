/*
 * Visits each direct child of a ViewGroup in index order, from 0 up to childCount minus 1.
 */
package com.dorteza.android.extentions

import android.view.View
import android.view.ViewGroup

inline fun ViewGroup.forEach(action: (View) -> Unit) {
    for (index in 0 until childCount) {
        action(getChildAt(index))
    }
}
