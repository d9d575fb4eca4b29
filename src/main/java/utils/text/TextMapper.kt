/*
 * Builds styled Android text by attaching size, color, underline, typeface, image and clickable
 * spans to explicit ranges or to placeholder tags found in the text. Tag lookups take the first
 * match from their search position, case-sensitive except in icons and the TextLink-based links.
 * The Spannable-taking helpers set spans on the object they receive and return it, while String
 * and CharSequence overloads first wrap the input in a new SpannableString. Failures such as a
 * missing tag are mostly caught and leave the text as it was, though range-based scale throws on a
 * bad range. Builder chains these same helpers over its own copy.
 */
package utils.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorInt
import java.util.concurrent.atomic.AtomicLong

object TextMapper {
    private const val TAG = "SpannableTools"

    fun scale(text: CharSequence, coefficient: Float): Spannable =
        scale(SpannableString(text), coefficient)

    fun scale(text: Spannable, coefficient: Float): Spannable =
        scale(text, coefficient, 0, text.length)

    fun scale(text: CharSequence, coefficient: Float, target: CharSequence): Spannable =
        scale(SpannableString(text), coefficient, target)

    /**
     * A coefficient of zero or below leaves text unchanged. findRange is inline, so the return
     * inside its lambda exits here with the first occurrence scaled; an absent or empty target
     * falls through unspanned.
     */
    fun scale(text: Spannable, coefficient: Float, target: CharSequence): Spannable {
        if (coefficient <= 0)
            return text
        findRange(text, target) { from, to ->
            return scale(text, coefficient, from, to)
        }
        return text
    }

    /**
     * The range is checked outside safely, so a bad from/to throws IllegalArgumentException to the
     * caller, while a failure inside setSpan is ignored.
     */
    fun scale(text: Spannable, coefficient: Float, from: Int, to: Int): Spannable {
        checkRange(text, from, to)
        safely {
            text.setSpan(
                RelativeSizeSpan(coefficient),
                from,
                to,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return text
    }

    /**
     * There is no range check here: a bad from/to makes setSpan fail inside safely, and the text
     * comes back unspanned.
     */
    fun typeface(s: Spannable, typeface: Typeface, from: Int, to: Int): Spannable {
        safely { s.setSpan(CustomTypefaceSpan(typeface), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return s
    }

    fun underline(s: CharSequence): Spannable = underline(SpannableString(s))

    fun underline(s: Spannable): Spannable {
        safely { s.setSpan(UnderlineSpan(), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return s
    }

    /**
     * replaceRange builds a new sequence, so text itself is untouched and only the first
     * occurrence is replaced; with no match or an empty target the original object is returned.
     */
    fun replace(text: CharSequence, target: String, replacement: String): CharSequence {
        findRange(text, target) { from, to ->
            return text.replaceRange(from, to, replacement)
        }
        return text
    }

    fun of(): Builder = of("")

    fun of(d: Drawable): Builder = of(spannable(d))

    fun of(s: CharSequence): Builder = of(SpannableString(s))

    fun of(s: Spannable): Builder = Builder(s)

    /**
     * Wraps one SpannableStringBuilder; the constructor copies txt with its spans, so edits never
     * reach the caller's object. Whole-text styles cover only the characters present at call time,
     * so text appended afterwards stays plain.
     */
    class Builder(
        txt: Spannable
    ) {
        private val text: SpannableStringBuilder = SpannableStringBuilder(txt)

        fun scale(coefficient: Float): Builder {
            TextMapper.scale(text, coefficient)
            return this
        }

        fun color(@ColorInt color: Int): Builder {
            TextMapper.color(text, color)
            return this
        }

        // Colors only the first case-sensitive occurrence of tag; a missing tag makes the span
        // fail silently.
        fun color(@ColorInt color: Int, tag: String): Builder {
            TextMapper.color(text, tag, color)
            return this
        }

        fun typeface(typeface: Typeface?): Builder {
            TextMapper.typeface(text, typeface)
            return this
        }

        fun append(s: Spannable): Builder {
            text.append(s)
            return this
        }

        fun append(s: CharSequence): Builder {
            text.append(s)
            return this
        }

        fun append(image: Drawable): Builder {
            text.append(TextMapper.spannable(image))
            return this
        }

        // Only the first occurrence of tag is replaced; an absent or empty tag changes nothing.
        fun replace(tag: String, replacement: CharSequence): Builder {
            TextMapper.findRange(text, tag) { from, to ->
                text.replace(from, to, replacement)
            }
            return this
        }

        fun image(tag: String, drawable: Drawable): Builder {
            TextMapper.withImage(text, tag, drawable)
            return this
        }

        // Returns the live builder, not a snapshot, so later calls on this Builder also change the
        // returned object.
        fun get(): SpannableStringBuilder = text
    }

    /**
     * Valid when 0 <= from <= to <= length; for example, from 2 and to 5 on a 4-character text
     * throws.
     */
    private fun checkRange(text: CharSequence, from: Int, to: Int) {
        if (from < 0 || from > to || text.length < to)
            throw IllegalArgumentException("from = $from, to = $to, length = ${text.length}!")
    }

    /**
     * The counter value plus nanoTime keeps each generated placeholder distinct; the first call's
     * counter part is -9223372036854775807.
     */
    private fun generateUniqueTag() = "[${counter.incrementAndGet()}_${System.nanoTime()}]"

    private val counter = AtomicLong(Long.MIN_VALUE)

    /**
     * Calls block at most once, with the first case-sensitive match as a half-open range: text "Hi
     * [x]!" and target "[x]" give from 3 and to 6. Empty text, an empty target or a target longer
     * than text skip block. Because findRange is inline, a return inside block returns from the
     * caller.
     */
    private inline fun findRange(
        text: CharSequence,
        target: CharSequence,
        block: (from: Int, to: Int) -> Unit
    ) {
        val textLength = text.length
        val targetLength = target.length

        if (textLength == 0) return
        if (targetLength == 0) return
        if (targetLength > textLength) return

        val start = if (target is String) {
            text.indexOf(target)
        } else {
            text.indexOf(target.toString())
        }

        if (start >= 0) {
            block.invoke(start, start + target.length)
        }
    }

    /**
     * Discards both the block's result and any Throwable, so callers see only the side effects
     * completed before a failure.
     */
    private inline fun <T> safely(block: () -> T) {
        try {
            block.invoke()
        } catch (t: Throwable) {
        }
    }

    //<editor-fold desc="icons">
    fun icons(
        source: CharSequence,
        icons: List<TextIcon>
    ): SpannableStringBuilder {
        // Tags match case-insensitively and in list order, and each search starts at the end of
        // the previous match, so icons must appear in the text in list order. A missing tag gives
        // -1, setSpan throws inside safely, and pointer stays put. The tag characters remain
        // underneath the image.
        val spannable = SpannableStringBuilder.valueOf(source)
        val count = icons.size
        var pointer = 0
        for (i in 0 until count) {
            val icon = icons[i]
            safely {
                val start = spannable.indexOf(icon.tag, pointer, true)
                val end = start + icon.tag.length
                val drawable = icon.icon
                // ImageSpan sizes itself from the drawable's bounds, so they are set to the
                // intrinsic size before the span is attached.
                drawable.setBounds(
                    0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight
                )
                spannable.setSpan(
                    drawable.centeredImageSpan(),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                pointer = end
            }
        }
        return spannable
    }
    //</editor-fold>

    //<editor-fold desc="links">
    fun links(
        source: CharSequence,
        links: List<TextLink>
    ): SpannableStringBuilder {
        // Each tag is found case-insensitively from pointer and replaced by link.text, or by
        // link.link when text is null, and the inserted text becomes clickable. The first missing
        // tag returns what was built so far, and an exception skips just that link.
        val spannable = SpannableStringBuilder.valueOf(source)
        var pointer = 0
        links.forEach { link ->
            try {
                val from = spannable.indexOf(link.tag, pointer, true).takeIf { it >= 0 } ?: return spannable
                val to = (from + link.tag.length).takeIf { it >= 0 } ?: return spannable
                if (link.text == null) {
                    //use link
                    spannable.replace(from, to, link.link)
                    // End of the inserted text: to minus the length change. Tag "{a}" at 5 (to 8)
                    // replaced by 9 characters gives 8 - (3 - 9) = 14 = 5 + 9.
                    val linkTo = to - (link.tag.length - link.link.length)
                    spannable.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // The handler receives the whole TextLink, not the view.
                                link.onClick.invoke(link)
                            }
                        },
                        from,
                        linkTo,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The search resumes after the inserted text, so a tag-like string inside a
                    // link or label is never matched.
                    pointer = linkTo
                } else {
                    //use alt text
                    spannable.replace(from, to, link.text)
                    val linkTo = to - (link.tag.length - link.text.length)
                    spannable.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                link.onClick.invoke(link)
                            }
                        },
                        from,
                        linkTo,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    pointer = linkTo
                }
            } catch (e: Throwable) {
            }
        }
        return spannable
    }

    fun link(
        s: String,
        startMark: String,
        endMark: String,
        listener: (view: View) -> Unit
    ): Spannable = link(SpannableString(s), startMark, endMark, listener)

    fun link(
        s: Spannable,
        startMark: String,
        endMark: String,
        listener: (view: View) -> Unit
    ): Spannable {
        // A SpannableStringBuilder argument is edited in place; any other Spannable is copied
        // first.
        val spannable = (s as? SpannableStringBuilder) ?: SpannableStringBuilder(s)
        try {
            // Both marks are removed before the span is set: "Read [terms] now" with "[" and "]"
            // gives start 5, then "Read terms] now", end 10, then "Read terms now", and 5..10
            // covers "terms". If the end mark is missing, the start mark is already gone and no
            // span is added.
            val start = spannable.indexOf(startMark).takeIf { it >= 0 } ?: return spannable
            spannable.replace(start, start + startMark.length, "")
            // The end mark is searched from the beginning of the shortened text, so its first
            // occurrence must follow the start mark.
            val end = spannable.indexOf(endMark).takeIf { it >= 0 } ?: return spannable
            spannable.replace(end, end + endMark.length, "")

            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View?) {
                        widget?.let { listener.invoke(it) }
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (ignore: Throwable) {}
        return spannable
    }

    fun links(
        s: String,
        marks: Array<Pair<String, String>>,
        listeners: Array<(View) -> Unit>
    ): Spannable = links(SpannableStringBuilder(s), marks, listeners)

    fun links(
        s: Spannable,
        marks: Array<Pair<String, String>>,
        listeners: Array<(View) -> Unit>
    ): Spannable {
        // Mismatched sizes return s itself, with no spans added.
        if (marks.size != listeners.size) return s
        var spannable = (s as? SpannableStringBuilder) ?: SpannableStringBuilder(s)
        try {
            // Pairs are handled in order, each searched from the text start with earlier marks
            // already removed; if every pair is ("[", "]"), the n-th listener gets the n-th
            // bracketed run from the left. A missing mark stops the loop and keeps the links made
            // so far.
            listeners.forEachIndexed { index, listener ->
                val (startTag, endTag) = marks[index]

                val start = spannable.indexOf(startTag).takeIf { it >= 0 } ?: return spannable
                spannable = spannable.replace(start, start + startTag.length, "")

                val end = spannable.indexOf(endTag).takeIf { it >= 0 } ?: return spannable
                spannable = spannable.replace(end, end + endTag.length, "")

                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View?) {
                            widget?.let { listener.invoke(it) }
                        }
                    },
                        start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (t: Throwable) {}
        return spannable
    }

    fun links(
        s: String,
        startMarks: Array<String>,
        endMarks: Array<String>,
        listeners: Array<(View) -> Unit>
    ): Spannable = links(SpannableStringBuilder(s), startMarks, endMarks, listeners)

    fun links(
        s: Spannable,
        startMarks: Array<String>,
        endMarks: Array<String>,
        listeners: Array<(View) -> Unit>
    ): Spannable {
        // All three arrays must have equal size; otherwise s is returned unchanged.
        if (startMarks.size != endMarks.size || startMarks.size != listeners.size) return s

        var spannable = (s as? SpannableStringBuilder) ?: SpannableStringBuilder(s)
        try {
            for (i in listeners.indices) {
                val startTag = startMarks[i]
                val endTag = endMarks[i]

                val start = spannable.indexOf(startTag).takeIf { it >= 0 } ?: return spannable
                spannable = spannable.replace(start, start + startTag.length, "")

                val end = spannable.indexOf(endTag).takeIf { it >= 0 } ?: return spannable
                spannable = spannable.replace(end, end + endTag.length, "")

                val listener = listeners[i]
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View?) {
                            widget?.let { listener.invoke(it) }
                        }
                    },
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (t: Throwable) {}
        return spannable
    }
    //</editor-fold>

    fun spannable(drawable: Drawable): Spannable {
        // The unique tag becomes the whole text, and withImage places the image over it.
        val tag = generateUniqueTag()
        return withImage(tag, tag, drawable)
    }

    fun color(s: String, color: Int): Spannable {
        return try {
            color(SpannableString(s), color)
        } catch (t: Throwable) {
            SpannableString(s)
        }
    }

    fun color(s: Spannable, color: Int): Spannable {
        return try {
            s.setSpan(ForegroundColorSpan(color), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            s
        } catch (t: Throwable) {
            s
        }
    }

    fun color(s: String, t: String, color: Int): Spannable =
        color(SpannableString(s), t, color)

    fun color(s: Spannable, t: String, color: Int): Spannable {
        return try {
            // Only the first case-sensitive occurrence is colored; a missing t gives start -1,
            // setSpan throws, and s is returned unchanged.
            val startIndex = s.toString().indexOf(t)
            val endIndex = startIndex + t.length
            s.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            s
        } catch (e: Throwable) {
            s
        }
    }

    /**
     * Applies typeface both when measuring and when drawing, so widths match what is rendered, and
     * imitates style bits the new typeface lacks.
     */
    class CustomTypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {

        override fun updateMeasureState(p: TextPaint) = applyTypeface(p)

        override fun updateDrawState(p: TextPaint) = applyTypeface(p)

        private fun applyTypeface(paint: TextPaint) {
            safely {
                val oldTypeface = paint.typeface
                if (oldTypeface != null) {
                    val oldStyle = oldTypeface.style
                    // Style bits set in the previous typeface but absent from the new one: old
                    // BOLD_ITALIC (3) with new BOLD (1) gives 3 and not 1 = 2, so only the italic
                    // skew is faked.
                    val fake = oldStyle and typeface.style.inv()
                    if (fake and Typeface.BOLD != 0) {
                        paint.isFakeBoldText = true
                    }
                    if (fake and Typeface.ITALIC != 0) {
                        paint.textSkewX = -0.25f
                    }
                }
                paint.typeface = typeface
                paint.flags = paint.flags or Paint.SUBPIXEL_TEXT_FLAG
            }
        }
    }

    fun typeface(s: CharSequence, typeface: Typeface?): Spannable {
        return typeface(SpannableString(s), typeface)
    }

    fun typeface(s: Spannable, typeface: Typeface?): Spannable {
        if (typeface == null) return s
        return typeface(s, typeface, 0, s.length)
    }

    fun withImage(context: Context, txt: CharSequence, tag: String, img: Bitmap): Spannable {
        return withImage(context, SpannableString(txt), tag, img)
    }

    fun withImage(context: Context, txt: Spannable, tag: String, img: Bitmap): Spannable {
        return try {
            // A missing tag gives start -1 and setSpan throws, so the catch returns txt unchanged;
            // this Bitmap span keeps ImageSpan's default alignment.
            val start = txt.toString().indexOf(tag)
            val end = start + tag.length
            txt.setSpan(
                ImageSpan(context, img), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            txt
        } catch (t: Throwable) {
            txt
        }
    }

    fun withImage(txt: CharSequence, tag: String, img: Drawable): Spannable {
        return withImage(SpannableString(txt), tag, img)
    }

    fun withImage(txt: Spannable, tag: String, img: Drawable): Spannable {
        return try {
            val start = txt.toString().indexOf(tag)
            val end = start + tag.length
            // The bounds are set before attaching because ImageSpan measures from them, even when
            // the tag turns out missing.
            img.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)

            txt.setSpan(object : ImageSpan(img, ALIGN_BASELINE) {
                override fun draw(
                    canvas: Canvas,
                    text: CharSequence?,
                    start: Int,
                    end: Int,
                    x: Float,
                    top: Int,
                    y: Int,
                    bottom: Int,
                    paint: Paint
                ) {
                    val b = drawable
                    canvas.save()

                    // Raises the drawable above the line bottom by half the font descent: with
                    // bottom 60, height 40 and descent 10, 60 - 40 - 5 = 15, so the image covers
                    // 15..55.
                    val transY: Int =
                        bottom - b.bounds.bottom - paint.fontMetricsInt.descent / 2

                    canvas.translate(x, transY.toFloat())
                    b.draw(canvas)
                    canvas.restore()
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            txt
        } catch (t: Throwable) {
            txt
        }
    }
}

fun String.color(color: Int): Spannable = TextMapper.color(this, color)

fun String.links(marks: Array<Pair<String, String>>, listeners: Array<(View) -> Unit>): Spannable =
        TextMapper.links(SpannableStringBuilder(this), marks, listeners)

inline fun String.transform() = TextMapper.of(this)

inline fun Drawable.spannable(): Spannable = TextMapper.spannable(this)

private fun CharSequence.tagPosition(tag: String, start: Int = 0): Pair<Int, Int> {
    val startPos = indexOf(tag, start, ignoreCase = true)
    val endPos = startPos + tag.length
    return startPos to endPos
}

/**
 * Draws the same way as the Drawable withImage span; the caller must set the bounds first, as
 * icons does.
 */
internal fun Drawable.centeredImageSpan(): ImageSpan {
    return object : ImageSpan(this, ALIGN_BASELINE) {
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val b = drawable
            canvas.save()
            val transY = bottom - b.bounds.bottom - paint.fontMetricsInt.descent / 2
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }
}

/**
 * An empty list returns the receiver itself without copying.
 */
fun CharSequence.links(links: List<TextLink>): CharSequence {
    return if(links.isNotEmpty()) TextMapper.links(this, links) else this
}

fun CharSequence.icons(icons: List<TextIcon>): CharSequence {
    return if(icons.isNotEmpty()) TextMapper.icons(this, icons) else this
}
