/*
 * Inflates the menu layout and fills it from three item lists: first-section and third-section
 * rows go into the root linear layout, and fifth-section views go into the social icon row.
 * Construction runs in declaration order. The first-section views are built by a property
 * initializer, the first init block inserts them and then builds and inserts the other two lists,
 * and later initializers style the headers and wire the two panel buttons and the terms-of-service
 * text. Each row forwards its taps to the matching section listener. The two panel buttons share
 * one index scheme (0 is karma, 1 is premium) for click callbacks and for the style and title
 * setters.
 */
package com.torbelia.smartmenudrawer

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.smartmenudrawer.holder.FifthSectionMenuItemView
import com.torbelia.smartmenudrawer.holder.Section1MenuItemView
import com.torbelia.smartmenudrawer.holder.ThirdSectionMenuItemView
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.model.Section1MenuItem
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.utils.find
import com.torbelia.smartmenudrawer.utils.inflate
import com.torbelia.smartmenudrawer.views.PanelButton
import com.torbelia.smartmenudrawer.views.PanelButtonStyle
import com.torbelia.smartmenudrawer.views.PanelButtonTitles

/**
 * A null panelButtonsClickListener leaves panel button taps with no effect, and a null config is
 * passed on to each item view unchanged. The terms-of-service values change the layout's text view
 * only when they are non-null.
 */
class PanelButtonsSubview(private val activity: Activity,
                          private val theme: Theme,
                          internal val firstSectionItemClickListener: OnFirstItemClickListener,
                          internal val thirdSectionItemClickListener: OnThirdItemClickListener,
                          internal val fifthSectionItemClickListener: OnFifthItemClickListener,
                          private val termsOfServiceClickListener: () -> Unit,
                          private val menuHeaderTypeface: Typeface,
                          private val menuItemTypeface: Typeface,
                          private val panelButtonsClickListener: ((Int) -> Unit)?,
                          private val firstSectionItems: List<Section1MenuItem>,
                          private val thirdSectionItems: List<ThirdSectionMenuItem>,
                          private val fifthSectionItems: List<FifthSectionMenuItem>,
                          private val firstSectionMenuItemsConfig: Section1MenuItemConfig?,
                          private val thirdSectionMenuItemsConfig: ThirdSectionMenuItemsConfig?,
                          private val fifthSectionMenuItemsConfig: FifthSectionMenuItemsConfig?,
                          private val termsOfServiceText: CharSequence? = null,
                          private val termsOfServiceTextTypeface: Typeface? = null,
                          private val termsOfServiceTextSize: Float? = null,
                          private val termsOfServiceTextColor: Int? = null) {

    // Must be initialized before the properties below, because each of them looks up its view in
    // this inflated tree.
    val view = activity.inflate(R.layout.smd_menu)

    private val rootLinearLayout: LinearLayout = view.find(R.id.root_linear_layout)
    private val socialIconLinearLayout: LinearLayout = view.find(R.id.social_icon_linear_layout)

    // Built here rather than in the init block, so the list already exists when the init block
    // inserts it into the layout.
    private val firstSectionItemsViews: List<Section1MenuItemView> = buildFirstSectionItems()
    private val thirdSectionItemsViews: List<ThirdSectionMenuItemView>
    private val fifthSectionItemsViews: List<FifthSectionMenuItemView>

    init {
        // Pre-incrementing puts the first item at child index 1, so child 0 of the root layout
        // stays first.
        var i = 0
        // first section items go right after the first header
        for (view in firstSectionItemsViews) {
            rootLinearLayout.addView(view.view, ++i)
        }

        // Skips past the first-section rows just inserted, plus a fixed offset of 5 into the
        // layout's own children. For example, three first-section items start the third section at
        // index 8.
        val myAccountHeaderIndex = firstSectionItemsViews.size + 5

        thirdSectionItemsViews = buildThirdSectionItems()

        i = 0
        for (view in thirdSectionItemsViews) {
            // Each row goes one slot after the previous one, so the third-section rows keep their
            // list order. With a start of 8, they land at 8, 9, 10 and so on.
            rootLinearLayout.addView(view.view, myAccountHeaderIndex + i++)
        }


        fifthSectionItemsViews = buildFifthSectionItems()

        i = 0
        for (view in fifthSectionItemsViews) {
            // Inserting from index 0 upward places the fifth-section views ahead of any children
            // the social icon row already has, in list order.
            socialIconLinearLayout.addView(view.view, i++)
        }
    }

    val headerTextView0: TextView = view.find<TextView>(R.id.header_0_text_view).apply {
        typeface = menuHeaderTypeface
    }

    val headerTextView1: TextView = view.find<TextView>(R.id.header_1_text_view).apply {
        typeface = menuHeaderTypeface
    }

    val headerTextView2: TextView = view.find<TextView>(R.id.header_2_text_view).apply {
        typeface = menuHeaderTypeface
    }


    // These two buttons are the only targets of withPanelButton, and their click callbacks report
    // index 0 and index 1 respectively.
    val karmaPanelButton: PanelButton = view.find(R.id.karma_panel_button)
    val premiumPanelButton: PanelButton = view.find(R.id.premium_panel_button)

    init {
        karmaPanelButton.setOnClickListener {
            panelButtonsClickListener?.invoke(0)
        }
        premiumPanelButton.setOnClickListener {
            panelButtonsClickListener?.invoke(1)
        }
    }

    // Each optional attribute is applied only when it is given, so a null keeps whatever the
    // layout defines. The ripple background follows the theme.
    val termsOfServiceTextView: TextView = view.find<TextView>(R.id.terms_of_service_text_view).apply {
        termsOfServiceTextTypeface?.let { typeface = it }
        termsOfServiceTextColor?.let { setTextColor(it) }
        termsOfServiceTextSize?.let { textSize = it }
        termsOfServiceText?.let { text = it }
        when (theme) {
            Theme.LIGHT -> setBackgroundDrawable(RippleDrawableFactory.getLight(0.5f))
            Theme.DARK -> setBackgroundDrawable(RippleDrawableFactory.getDark(0.5f))
        }
        setOnClickListener {
            termsOfServiceClickListener()
        }
    }

    private fun buildFirstSectionItems(): List<Section1MenuItemView> {
        activity.layoutInflater
        // Creates one view per item, in list order. The results are inserted by the first init
        // block, not here.
        return firstSectionItems.map { item ->
            Section1MenuItemView(activity, firstSectionMenuItemsConfig, theme).apply {
                // A drawable icon takes precedence, and iconRes is used only when icon is null. If
                // both are null, no icon is set, and titles follow the same rule.
                item.icon?.let { setIcon(it) }
                        ?: item.iconRes?.let { setIconRes(it) }
                item.title?.let { setTitle(it) }
                        ?: item.titleRes?.let { setTitleRes(it) }
                // The listener's Boolean result is ignored.
                view.setOnClickListener {
                    firstSectionItemClickListener.onClick(item)
                }
            }
        }
    }

    // Runs from the init block, after the first section has been inserted. The icon and title
    // precedence and the click forwarding match the first section.
    private fun buildThirdSectionItems(): List<ThirdSectionMenuItemView> =
            thirdSectionItems.map { item ->
                ThirdSectionMenuItemView(activity, thirdSectionMenuItemsConfig, theme).apply {
                    item.icon?.let { setIcon(it) }
                            ?: item.iconRes?.let { setIconRes(it) }
                    item.title?.let { setTitle(it) }
                            ?: item.titleRes?.let { setTitleRes(it) }
                    view.setOnClickListener {
                        thirdSectionItemClickListener.onClick(item)
                    }
                }
            }

    // Fifth-section views take only an icon and have no title.
    private fun buildFifthSectionItems(): List<FifthSectionMenuItemView> =
            fifthSectionItems.map { item ->
                FifthSectionMenuItemView(activity, fifthSectionMenuItemsConfig, theme).apply {
                    item.icon?.let { setIcon(it) }
                            ?: item.iconRes?.let { setIconRes(it) }
                    view.setOnClickListener {
                        fifthSectionItemClickListener.onClick(item)
                    }
                }
            }

    private fun setSelectedFirstSectionItemView(view: View) {
    }

    fun saveState(state: Bundle) {
    }

    fun restoreState(state: Bundle) {
    }

    // Index 0 targets the karma button and 1 the premium button, the same values passed to
    // panelButtonsClickListener. Any other index throws.
    fun setPanelButtonStyle(index: Int, style: PanelButtonStyle) = withPanelButton(index) {
        it.setStyle(style)
    }

    fun setPanelButtonTitles(index: Int, titles: PanelButtonTitles) = withPanelButton(index) {
        it.setTitles(titles)
    }

    // Being inline, the lambda runs directly in the caller. The else branch makes every index
    // other than 0 or 1 fail with IllegalArgumentException, before block is ever called.
    private inline fun withPanelButton(index: Int, block: (PanelButton) -> Unit) {
        when (index) {
            0 -> block(karmaPanelButton)
            1 -> block(premiumPanelButton)
            else -> throw IllegalArgumentException()
        }
    }

    companion object {
        private const val TAG = "MenuDrawerItemsSubview"
    }

}
