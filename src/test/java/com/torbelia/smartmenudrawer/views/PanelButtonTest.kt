package com.torbelia.smartmenudrawer.views

import android.widget.TextView
import com.braririx.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PanelButtonTest {
    @Test
    fun readsTitlesAndSizesFromItsStyleableAttrs() {
        // The size is given in px so that textSize, which TextView reports in pixels, is exactly
        // 30 whatever the screen density.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.smd_panel_button_title_text, "12 karma")
            .addAttribute(R.attr.smd_panel_button_title_text_size, "30px")
            .addAttribute(R.attr.smd_panel_button_subtitle_text, "Good karma")
            .build()
        val button = PanelButton(RuntimeEnvironment.getApplication(), attrs)

        val title = button.getChildAt(0) as TextView
        val subtitle = button.getChildAt(1) as TextView
        assertEquals("12 karma", title.text.toString())
        assertEquals(30f, title.textSize, 0f)
        assertEquals("Good karma", subtitle.text.toString())
    }
}
