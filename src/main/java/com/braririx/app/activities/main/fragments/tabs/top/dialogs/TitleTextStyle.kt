/*
 * Styles a title text view as white, bold Roboto at 16sp in capitals, placed at the start and
 * centred vertically, with _16dp horizontal padding.
 */
package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.dorteza.android.helpers.TypefaceHelper
import com.braririx.app.R
import com.braririx.app._16dp
import kotlin.jvm.internal.Lambda

internal object TitleTextStyle : Lambda<Unit>(1), (AppCompatTextView) -> Unit {
    override fun invoke(view: AppCompatTextView) {
        view.apply {
            setText(R.string.src_conf_top_ent_title)
            textSize = 16f
            setTextColor(Color.WHITE)
            // All caps changes only how the text is shown; the string resource keeps its own case.
            isAllCaps = true
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setPadding(_16dp, 0, _16dp, 0)
        }
    }
}
