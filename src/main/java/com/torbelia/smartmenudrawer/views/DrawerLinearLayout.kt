package com.torbelia.smartmenudrawer.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * The drawer panel (root of menu_drawer_view); it takes the touches that reach it, so they do
 * not fall through to the content under the drawer.
 */
class DrawerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super still runs so clicks and pressed state work. Returning true claims every gesture,
        // so none reaches the views beneath.
        super.onTouchEvent(event)
        return true
    }
}
