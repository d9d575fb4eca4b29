/*
 * A vertical LinearLayout that stacks a centred title above a centred subtitle, each on a single
 * line and cut off with an ellipsis at the end, with their texts and sizes read from the
 * PanelButton styleable attributes. Every constructor calls init, which creates the lateinit text
 * views, so setTitles and setStyle only work after construction. Both setters change just what
 * their argument supplies and leave null fields as they were. When a style carries both a back and
 * a front color, setColor replaces the background with a drawable that differs between pressed and
 * unpressed states.
 */
package com.torbelia.smartmenudrawer.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.torbelia.smartmenudrawer.R

class PanelButton : LinearLayout {

    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView

    /**
     * Density is applied and then truncated to whole pixels; at density 2.625, 1.5dp gives 3.9375
     * and becomes 3 px. _4dpf stays a float because it is used as a corner radius.
     */
    private val _1dp = (1.0f * context.resources.displayMetrics.density).toInt()
    private val _1_5dp = (1.5f * context.resources.displayMetrics.density).toInt()
    private val _2dp = (2.0f * context.resources.displayMetrics.density).toInt()
    private val _3dp = (3.0f * context.resources.displayMetrics.density).toInt()
    private val _4dpf = 4.0f * context.resources.displayMetrics.density

    /**
     * This constructor has no attributes, so init falls back to the default sizes and empty texts.
     */
    constructor(context: Context?) : super(context) {
        // Passes the view's own stored context rather than the nullable parameter.
        init(this.context, null)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // When attrs is null, every lookup below returns its default, so the -1 size fallbacks and
        // null texts apply.
        val array = context.obtainStyledAttributes(attrs, R.styleable.PanelButton)
        try {
            setOrientation(VERTICAL)
            setGravity(Gravity.CENTER)

            val _8dp = (8.0f * context.resources.displayMetrics.density).toInt()

            // -1 acts as a sentinel: any size not greater than zero, including an explicit 0,
            // falls back to the fixed sp sizes below.
            val themeTitleTextSize = array.getDimension(
                R.styleable.PanelButton_smd_panel_button_title_text_size,
                -1f
            )

            val themeSubtitleTextSize = array.getDimension(
                R.styleable.PanelButton_smd_panel_button_subtitle_text_size,
                -1f
            )

            titleTextView = TextView(context)
            titleTextView.setGravity(Gravity.CENTER)
            titleTextView.setPadding(0, _8dp, 0, 0)
            if (themeTitleTextSize > 0) {
                // A styled dimension is already in pixels, so it needs COMPLEX_UNIT_PX; the 16f
                // fallback uses the default sp unit.
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, themeTitleTextSize)
            } else {
                titleTextView.setTextSize(16f)
            }

            titleTextView.setIncludeFontPadding(false)
            titleTextView.setText(array.getString(R.styleable.PanelButton_smd_panel_button_title_text))
            titleTextView.setSingleLine(true)
            titleTextView.setEllipsize(TextUtils.TruncateAt.END)
            titleTextView.setAllCaps(true)
            // The children don't take clicks or focus, so touches pass to this layout and its
            // pressed background can react.
            titleTextView.isClickable = false
            titleTextView.isFocusable = false

            subtitleTextView = TextView(context)
            subtitleTextView.setGravity(Gravity.CENTER)
            subtitleTextView.setPadding(0, 0, 0, _8dp)
            if (themeSubtitleTextSize > 0) {
                subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, themeSubtitleTextSize)
            } else {
                subtitleTextView.setTextSize(12f)
            }

            subtitleTextView.setIncludeFontPadding(false)
            subtitleTextView.setText(array.getString(R.styleable.PanelButton_smd_panel_button_subtitle_text))
            subtitleTextView.setSingleLine(true)
            subtitleTextView.setEllipsize(TextUtils.TruncateAt.END)
            subtitleTextView.setAllCaps(false)
            subtitleTextView.setClickable(false)
            subtitleTextView.isFocusable = false

            addView(titleTextView)
            addView(subtitleTextView)

        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            array.recycle()
        }
        // An empty listener still makes the view clickable, which lets state_pressed be set and
        // the pressed background show when no caller adds a listener.
        setOnClickListener { }
    }

    fun setTitles(titles: PanelButtonTitles) {
        val title = titles.title
        if (title != null) {
            // Spanned text is set as SPANNABLE so its spans are kept. A null title leaves the old
            // text, so a title can't be cleared this way.
            if (title is Spanned) {
                titleTextView.setText(title, TextView.BufferType.SPANNABLE)
            } else {
                titleTextView.text = title
            }
        }
        val subtitle = titles.subtitle
        if (subtitle != null) {
            if (subtitle is Spanned) {
                subtitleTextView.setText(subtitle, TextView.BufferType.SPANNABLE)
            } else {
                subtitleTextView.text = subtitle
            }
        }
    }

    fun setStyle(style: PanelButtonStyle) {
        val backColor = style.backColor
        val frontColor = style.frontColor
        // Both colors are required; if only one is given, the background stays as it was.
        if (backColor != null && frontColor != null) {
            setColor(backColor, frontColor)
        }

        val titleColor = style.titleColor
        if (titleColor != null) {
            titleTextView.setTextColor(titleColor)
        }

        val titleTextSize = style.titleTextSize
        if (titleTextSize != null) {
            // This setter reads the value as sp, unlike the pixel size taken from attributes in
            // init.
            titleTextView.textSize = titleTextSize
        }

        val titleFontFace = style.titleTypeface
        if (titleFontFace != null) {
            titleTextView.typeface = titleFontFace
        }

        val subtitleColor = style.subtitleColor
        if (subtitleColor != null) {
            subtitleTextView.setTextColor(subtitleColor)
        }

        val subtitleTextSize = style.subtitleTextSize
        if (subtitleTextSize != null) {
            subtitleTextView.textSize = subtitleTextSize
        }

        val subtitleFontFace = style.subtitleTypeface
        if (subtitleFontFace != null) {
            subtitleTextView.typeface = subtitleFontFace
        }
    }


    // Front layer sits above a visible back edge; when pressed it shifts down to look pushed in.
    private fun setColor(backColor: Int, frontColor: Int) {
        val bottomInset = _3dp
        val verticalInset = _1_5dp
        val radius = _4dpf

        val notPressed1 = GradientDrawable().apply {
            setColor(backColor)
            cornerRadius = radius
        }

        val notPressed2 = GradientDrawable().apply {
            setColor(frontColor)
            cornerRadius = radius
        }

        // Unpressed: the back layer fills the bounds and the front stops 3dp above the bottom,
        // leaving a 3dp strip of back color below it as an edge.
        val notPressedST = LayerDrawable(arrayOf(notPressed1, notPressed2)).apply {
            setLayerInset(0, 0, 0, 0, 0)
            setLayerInset(1, 0, 0, 0, bottomInset)
        }

        val pressed1 = GradientDrawable().apply {
            setCornerRadius(radius)
            setColor(backColor)
        }

        val pressed2 = GradientDrawable().apply {
            setColor(frontColor)
            setCornerRadius(radius)
        }
        val pressedST = LayerDrawable(arrayOf(pressed1, pressed2)).apply {
            // Pressed: both layers drop 1.5dp from the top and the front also stops 1.5dp above
            // the bottom, so the edge shrinks from 3dp to 1.5dp. At density 2 the front's top
            // moves from 0 to 3 px and the edge goes from 6 px to 3 px.
            setLayerInset(0, 0, verticalInset, 0, 0)
            setLayerInset(1, 0, verticalInset, 0, verticalInset)
        }

        val sld = StateListDrawable()
        // The pressed entry must be added before the wildcard because StateListDrawable uses the
        // first state that matches, and WILD_CARD matches every state.
        sld.addState(intArrayOf(android.R.attr.state_pressed), pressedST)
        sld.addState(StateSet.WILD_CARD, notPressedST)
        ViewCompat.setBackground(this, sld)
    }
}
