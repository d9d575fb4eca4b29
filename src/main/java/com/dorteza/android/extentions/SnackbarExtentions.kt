package com.dorteza.android.extentions

import android.widget.Button
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

/**
 * Get snackbar messages view
 */
fun Snackbar.getMessagesView(): TextView {
    // Uses the Material library's own id, so this depends on that library's snackbar layout.
    return view.findViewById(com.google.android.material.R.id.snackbar_text)
}

/**
 * Get action button view from snackbar
 */
fun Snackbar.getActionView(): Button {
    return view.findViewById(com.google.android.material.R.id.snackbar_action)
}
