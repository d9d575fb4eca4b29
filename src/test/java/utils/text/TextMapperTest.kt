package utils.text

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextMapperTest {
    @Test
    fun iconsAndLinksTakeThePlaceOfTheirTags() {
        // The tag matches regardless of case: {GEM} finds "{gem}". The span covers 6 until 11, the
        // five chars of the tag, so the text keeps its length.
        val withIcon = "Get 5 {gem} now".icons(listOf(TextIcon("{GEM}", ColorDrawable(Color.RED)))) as Spanned
        val icon = withIcon.getSpans(0, withIcon.length, ImageSpan::class.java).single()
        assertEquals(6 to 11, withIcon.getSpanStart(icon) to withIcon.getSpanEnd(icon))

        var clicked: TextLink? = null
        val link = TextLink("{site}", "example.org", null) { clicked = it }
        // A link replaces its tag with its text: "example.org" is 11 chars, so the span runs from
        // 6 to 17.
        val withLink = "Visit {site} today".links(listOf(link)) as Spanned
        assertEquals("Visit example.org today", withLink.toString())
        val span = withLink.getSpans(0, withLink.length, ClickableSpan::class.java).single()
        assertEquals(6 to 17, withLink.getSpanStart(span) to withLink.getSpanEnd(span))
        span.onClick(View(RuntimeEnvironment.getApplication()))
        assertSame(link, clicked)
    }
}
