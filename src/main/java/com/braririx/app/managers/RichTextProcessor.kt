/*
 * Turns a RichText into styled text for a TextView and wires up its links. setRichText measures
 * the view's text size in sp, picks a movement method and an auto-link mask for the text type, and
 * passes the text to process. process returns HTML parsed by Html.fromHtml, plain text, or plain
 * text with tagged links and icons applied through the utils.text helpers. Icon drawables come
 * from getIcon, which matches the measured size against per-size tables, and link taps are sent to
 * ActivityRouter. Collaborators are looked up through ComponentsManager on each access rather than
 * held in this object.
 */
package com.braririx.app.managers

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView

import com.braririx.app.R
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.android.ResourcesManager
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.app.AppComponent
import com.braririx.app.model.core.RichEmbeddedIcon
import com.braririx.app.model.core.RichLinkType
import com.braririx.app.model.core.RichText
import com.braririx.app.model.core.RichTextType

import utils.text.TextIcon
import utils.text.TextLink
import utils.text.icons
import utils.text.links

object RichTextProcessor {

    const val TAG = "RichTextProcessor"

    /**
     * Crystal icon drawables keyed by text size in sp: one per sp from 8 to 24, then every 2 sp up
     * to 48. getIcon relies on these keys being listed in ascending order.
     */
    private val crystalIcons = mapOf(
        8f to R.drawable.ic_crystal_simple_white_08dp,
        9f to R.drawable.ic_crystal_simple_white_09dp,
        10f to R.drawable.ic_crystal_simple_white_10dp,
        11f to R.drawable.ic_crystal_simple_white_11dp,
        12f to R.drawable.ic_crystal_simple_white_12dp,
        13f to R.drawable.ic_crystal_simple_white_13dp,
        14f to R.drawable.ic_crystal_simple_white_14dp,
        15f to R.drawable.ic_crystal_simple_white_15dp,
        16f to R.drawable.ic_crystal_simple_white_16dp,
        17f to R.drawable.ic_crystal_simple_white_17dp,
        18f to R.drawable.ic_crystal_simple_white_18dp,
        19f to R.drawable.ic_crystal_simple_white_19dp,
        20f to R.drawable.ic_crystal_simple_white_20dp,
        21f to R.drawable.ic_crystal_simple_white_21dp,
        22f to R.drawable.ic_crystal_simple_white_22dp,
        23f to R.drawable.ic_crystal_simple_white_23dp,
        24f to R.drawable.ic_crystal_simple_white_24dp,
        26f to R.drawable.ic_crystal_simple_white_26dp,
        28f to R.drawable.ic_crystal_simple_white_28dp,
        30f to R.drawable.ic_crystal_simple_white_30dp,
        32f to R.drawable.ic_crystal_simple_white_32dp,
        34f to R.drawable.ic_crystal_simple_white_34dp,
        36f to R.drawable.ic_crystal_simple_white_36dp,
        38f to R.drawable.ic_crystal_simple_white_38dp,
        40f to R.drawable.ic_crystal_simple_white_40dp,
        42f to R.drawable.ic_crystal_simple_white_42dp,
        44f to R.drawable.ic_crystal_simple_white_44dp,
        46f to R.drawable.ic_crystal_simple_white_46dp,
        48f to R.drawable.ic_crystal_simple_white_48dp
    )

    /**
     * Same size steps as crystalIcons, for the karma icon.
     */
    private val karmaIcons = mapOf(
        8f to R.drawable.ic_karma_simple_white_08dp,
        9f to R.drawable.ic_karma_simple_white_09dp,
        10f to R.drawable.ic_karma_simple_white_10dp,
        11f to R.drawable.ic_karma_simple_white_11dp,
        12f to R.drawable.ic_karma_simple_white_12dp,
        13f to R.drawable.ic_karma_simple_white_13dp,
        14f to R.drawable.ic_karma_simple_white_14dp,
        15f to R.drawable.ic_karma_simple_white_15dp,
        16f to R.drawable.ic_karma_simple_white_16dp,
        17f to R.drawable.ic_karma_simple_white_17dp,
        18f to R.drawable.ic_karma_simple_white_18dp,
        19f to R.drawable.ic_karma_simple_white_19dp,
        20f to R.drawable.ic_karma_simple_white_20dp,
        21f to R.drawable.ic_karma_simple_white_21dp,
        22f to R.drawable.ic_karma_simple_white_22dp,
        23f to R.drawable.ic_karma_simple_white_23dp,
        24f to R.drawable.ic_karma_simple_white_24dp,
        26f to R.drawable.ic_karma_simple_white_26dp,
        28f to R.drawable.ic_karma_simple_white_28dp,
        30f to R.drawable.ic_karma_simple_white_30dp,
        32f to R.drawable.ic_karma_simple_white_32dp,
        34f to R.drawable.ic_karma_simple_white_34dp,
        36f to R.drawable.ic_karma_simple_white_36dp,
        38f to R.drawable.ic_karma_simple_white_38dp,
        40f to R.drawable.ic_karma_simple_white_40dp,
        42f to R.drawable.ic_karma_simple_white_42dp,
        44f to R.drawable.ic_karma_simple_white_44dp,
        46f to R.drawable.ic_karma_simple_white_46dp,
        48f to R.drawable.ic_karma_simple_white_48dp
    )

    /**
     * Internal link targets that process lets through; while the set is empty, every INTERNAL link
     * is dropped before it reaches the text.
     */
    private val SUPPORTED_INTERNAL_LINK = setOf<String>()

    /**
     * Each of these getters resolves its collaborator from ComponentsManager on every access, so
     * nothing is cached here.
     */
    private val appComponent: AppComponent
        get() = ComponentsManager.appComponent()

    private val analitica: Analitica
        get() = appComponent.analitica()

    private val activityRouter: ActivityRouter
        get() = appComponent.activityRouter()

    private val resourcesManager: ResourcesManager
        get() = appComponent.resourceManager()

    /**
     * The sp size computed here is what getIcon matches icons against: for example, 44 px at
     * density 2.625 is 16.76 sp, floored to 16.7, which has no exact key and so gets the 16 sp
     * icon.
     */
    fun setRichText(textView: TextView, richText: RichText) {
        // text size in sp, rounded down to one decimal place
        val textSize: Float = (Math.floor((textView.textSize / textView.resources.displayMetrics.density).toDouble() * 10.0) / 10.0).toFloat()
        // LinkMovementMethod hands out a shared instance, so an identity check is enough; without
        // this method, clickable link spans would not react to taps.
        if (textView.movementMethod != LinkMovementMethod.getInstance()) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        // Only HTML is run through Linkify; for TEXT the links come from the RichText's own link
        // list instead.
        val autoLinkMask = when (richText.textType) {
            RichTextType.TEXT, RichTextType.NONE -> 0
            RichTextType.HTML -> Linkify.ALL
        }
        // TextView applies the mask the next time text is set, so it has to be in place before the
        // assignment below.
        if (textView.autoLinkMask != autoLinkMask) {
            textView.autoLinkMask = autoLinkMask
        }
        val processed = process(richText, textSize)
        textView.text = processed
        // Linkify drops every URLSpan of the text it is given, the HTML anchors' too: they are put
        // back in place of any link it made over the same text.
        if (autoLinkMask != 0) (textView.text as? Spannable)?.let { shown ->
            processed.getSpans(0, processed.length, URLSpan::class.java).forEach { span ->
                val start = processed.getSpanStart(span)
                val end = processed.getSpanEnd(span)
                shown.getSpans(start, end, URLSpan::class.java).forEach(shown::removeSpan)
                shown.setSpan(span, start, end, processed.getSpanFlags(span))
            }
        }
    }

    /**
     * Null input yields the literal text null and empty input an empty string, and both are logged
     * to analytics; otherwise the result depends on textType.
     */
    private fun process(text: RichText?, textSize: Float): Spanned {
        if (text == null) {
            analitica.log("Invalid rich text: $text")
            return SpannableString.valueOf("null")
        }
        if (text.text.isEmpty()) {
            analitica.log("Invalid rich text: $text")
            return SpannableString.valueOf("")
        }
        return when (text.textType) {
            RichTextType.HTML -> Html.fromHtml(text.text)
            RichTextType.TEXT -> {
                // Without links or icons the string is returned unstyled, and the builder work is
                // skipped.
                if (text.icons.isEmpty() && text.links.isEmpty()) { return SpannableString.valueOf(text.text) }
                var builder = SpannableStringBuilder.valueOf(text.text)
                if (text.links.isNotEmpty()) {
                    // A link is kept only if it is typed EXTERNAL, or INTERNAL with an allowed
                    // target, and then only if both its link and tag are non-blank.
                    val textLinks: List<TextLink> = text.links
                        .filter { link ->
                            link.type != RichLinkType.UNDEFINED &&
                                    (link.type != RichLinkType.INTERNAL || SUPPORTED_INTERNAL_LINK.contains(link.link))
                        }
                        .map { link -> TextLink(link.tag, link.link, link.text) {
                            // External links go to a view action and internal ones to in-app
                            // navigation; UNDEFINED cannot reach this point because of the filter
                            // above.
                            when(link.type) {
                                RichLinkType.EXTERNAL -> activityRouter.actionView(it.link)
                                RichLinkType.INTERNAL -> activityRouter.navigateTo(it.link)
                                RichLinkType.UNDEFINED -> throw IllegalArgumentException("Must be filtered before!")
                            }
                        } }
                        .filter { link -> link.link.isNotBlank() && link.tag.isNotBlank() }
                    // The result of links is wrapped back into a builder, so the icon step below
                    // works on the already linked text.
                    builder = SpannableStringBuilder.valueOf(builder.links(textLinks))
                }
                if (text.icons.isNotEmpty()) {
                    // UNDEFINED icons are dropped, any other kind besides CRYSTAL or KARMA throws,
                    // and each drawable is picked for the view's text size.
                    val icons = text.icons
                        .filter { icon -> icon.which != RichEmbeddedIcon.Which.UNDEFINED }
                        .map { icon -> TextIcon(icon.tag, when(icon.which) {
                            RichEmbeddedIcon.Which.CRYSTAL -> getIcon(crystalIcons, textSize)
                            RichEmbeddedIcon.Which.KARMA -> getIcon(karmaIcons, textSize)
                            else -> throw IllegalStateException()
                        })}
                    builder = SpannableStringBuilder.valueOf(builder.icons(icons))
                }
                builder
            }
            // NONE keeps the raw text, with no links, icons or HTML parsing.
            RichTextType.NONE -> SpannableString.valueOf(text.text)
        }
    }

    /**
     * The fallback loop depends on mapOf keeping insertion order with ascending keys, so its last
     * hit is the largest fitting size: 25.0 gives the 24 sp icon, 60.0 gives the 48 sp one, and
     * anything under 8.0 finds no key and throws IllegalStateException.
     */
    private fun getIcon(icons: Map<Float, Int>, textSize: Float): Drawable {
        // without an exact match, the largest size not above textSize is used
        val iconId = icons[textSize] ?: run {
            var resId: Int? = null
            for((k, v) in icons) {
                if(textSize >= k) resId = v
            }
            resId
        } ?: throw IllegalStateException()
        return resourcesManager.vector(iconId)
    }
}
