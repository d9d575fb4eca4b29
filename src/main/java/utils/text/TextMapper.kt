package utils.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View

fun String.color(color: Int): Spannable = TextMapper.color(this, color)

fun String.links(marks: Array<Pair<String, String>>, listeners: Array<(View) -> Unit>): Spannable =
        TextMapper.links(SpannableStringBuilder(this), marks, listeners)

inline fun String.transform() = TextMapper.of(this)

inline fun Drawable.spannable(): Spannable = TextMapper.spannable(this)

/**
 * The search ignores case. A missing tag gives startPos -1; for tag "abc" that is (-1, 2).
 */
private fun CharSequence.tagPosition(tag: String, start: Int = 0): Pair<Int, Int> {
    val startPos = indexOf(tag, start, ignoreCase = true)
    val endPos = startPos + tag.length
    return startPos to endPos
}

internal fun Drawable.centeredImageSpan(): ImageSpan {
    return object : ImageSpan(this, ALIGN_BASELINE) {
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val b = drawable
            // save and restore keep the translate from affecting later drawing.
            canvas.save()
            // The drawable's bottom goes to the line bottom, raised by half the descent: bottom
            // 40, bounds.bottom 20, descent 8 gives 16.
            val transY = bottom - b.bounds.bottom - paint.fontMetricsInt.descent / 2
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }
}

fun CharSequence.links(links: List<TextLink>): CharSequence {
    return if(links.isNotEmpty()) TextMapper.links(this, links) else this
}

fun CharSequence.icons(icons: List<TextIcon>): CharSequence {
    return if(icons.isNotEmpty()) TextMapper.icons(this, icons) else this
}
