/*
 * Fills a LinearLayout with a scrolling body followed by an action button. The body holds a title
 * row, an accent divider and four item rows (account, duration, audience and price titles), each
 * showing "…" as its value. The inner column, the four rows and the button are stored on
 * parent.parent.parent, so they can be reached there once building ends. Clicking the button calls
 * model.enter on that same object with the id of its params.price.
 */
package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._16dp
import com.braririx.app._1dp
import com.braririx.app._24dpf
import com.braririx.app._48dp
import com.braririx.app.utils.setTextColorRes
import com.braririx.ui.frameParams
import com.braririx.ui.linearParams
import com.braririx.ui.setBackgroundCompat
import com.braririx.ui.withButton
import com.braririx.ui.withColoredView
import com.braririx.ui.withTextView
import kotlin.jvm.internal.Lambda

/**
 * Receives the builder it is nested in; every view, string, model and params used here is reached
 * through parent or parent.parent.parent.
 */
internal class ContentLayoutBuilder(private val parent: ContentViewBuilder) : Lambda<Unit>(1), (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // A local, so the views' own parent property does not shadow it inside their blocks.
        val parent = this.parent
        // Added first with weight 1 and WRAP_CONTENT, so it takes the space the unweighted button
        // leaves and scrolls when the rows do not fit.
        layout.addView(NestedScrollView(layout.context).apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = true
            // The inner column is created through parent.buildViewContext with contentLayout
            // passed as its bindTo target.
            addView(parent.buildViewContext.linearLayout(params = linearParams(MATCH_PARENT), bindTo = parent.parent.parent::contentLayout) {
                // 56dp high title row
                withTextView(
                    params = linearParams(MATCH_PARENT, (56 * ContextProvider.context.resources.displayMetrics.density).toInt()),
                    block = TitleTextStyle
                )

                // A 1dp accent-coloured divider under the title, inset _16dp at both ends by
                // DividerMargins.
                withColoredView(
                    color = Res.color(R.color.accent),
                    params = frameParams(MATCH_PARENT, _1dp, DividerMargins)
                )

                // Each row is assigned before it is added, so the stored field and the row on
                // screen are the same instance.
                parent.parent.parent.item1View = ConfirmTOPEnteranceDialog.ItemView(context).apply {
                    setTitle(parent.parent.parent.getString(R.string.src_conf_top_ent_title_account))
                    setValue("…")
                }
                // The order of these four blocks sets the order of the rows on screen.
                addView(parent.parent.parent.item1View, linearParams(MATCH_PARENT))

                parent.parent.parent.item2View = ConfirmTOPEnteranceDialog.ItemView(context).apply {
                    setTitle(parent.parent.parent.getString(R.string.src_conf_top_ent_title_duration))
                    setValue("…")
                }
                addView(parent.parent.parent.item2View, linearParams(MATCH_PARENT))

                parent.parent.parent.item3View = ConfirmTOPEnteranceDialog.ItemView(context).apply {
                    setTitle(parent.parent.parent.getString(R.string.src_conf_top_ent_title_audience))
                    setValue("…")
                }
                addView(parent.parent.parent.item3View, linearParams(MATCH_PARENT))

                parent.parent.parent.item4View = ConfirmTOPEnteranceDialog.ItemView(context).apply {
                    setTitle(parent.parent.parent.getString(R.string.src_conf_top_ent_title_price))
                    setValue("…")
                }
                addView(parent.parent.parent.item4View, linearParams(MATCH_PARENT))
            })
        }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1f))
        // Added after the scroll view, so it stays outside the scrolling area; it has WRAP_CONTENT
        // width, a fixed _48dp height and _16dp side padding.
        layout.withButton(
            linearParams(WRAP_CONTENT, _48dp, ButtonLayoutParams),
            parent.parent.parent::actionButton,
            block = {
                setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA_030, _24dpf))
                setTextColorRes(R.color.accent)
                setPadding(_16dp, 0, _16dp, 0)

                setText(R.string.src_conf_top_ent_action_self)
                gravity = Gravity.CENTER
                textSize = 16f
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")

                setOnClickListener {
                    // params.price.id is read when the click happens, not when the layout is
                    // built, so the value current at that moment is sent.
                    parent.parent.parent.model.enter(parent.parent.parent.params.price.id)
                }
            }
        )
    }
}
