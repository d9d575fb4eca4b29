package com.braririx.app.activities.dev

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.braririx.app.utils.declineFocus
import com.braririx.app.utils.inputMethodManager

private fun AppCompatActivity.handleOutsideEditTextTouchEvents(event: MotionEvent, takeFocus: () -> Unit) {
    // Touches are ignored unless the activity is resumed.
    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
        when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                currentFocus?.let { currentFocus ->
                    if (currentFocus is EditText
                        || currentFocus is TextInputEditText
                        || currentFocus is TextInputLayout
                    ) {
                        takeFocus.invoke()
                        currentFocus.declineFocus()
                        // Focus is read again after it has moved, so the token comes from the view
                        // that holds focus now; with no focused view, nothing is hidden.
                        this.currentFocus?.run {
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                        }
                    }
                }
            }
        }
    }
}

// Returns true when the touch point lies within the view's bounds
fun View.isOutside(event: MotionEvent) = IntArray(2).let {
    getLocationOnScreen(it)
    // Converts screen coordinates to parent coordinates: a view at screen x 100 with left 20 and
    // rawX 150 gives x 70.
    val x = event.rawX + left - it[0]
    val y = event.rawY + top - it[1]

    !(x < left || x > right || y < top || y > bottom)
}
