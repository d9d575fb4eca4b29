package com.torbelia.smartmenudrawer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Build.VERSION_CODES
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.model.ManageAccountsMenuItemConfig
import com.torbelia.smartmenudrawer.model.PremiumAvatarStyle
import com.torbelia.smartmenudrawer.model.ProfileViewProperties
import com.torbelia.smartmenudrawer.model.Section1MenuItem
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig
import com.torbelia.smartmenudrawer.model.SwipeRefreshLayoutConfig
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.utils.LocalContextProvider
import com.torbelia.smartmenudrawer.utils.inflate
import com.torbelia.smartmenudrawer.utils.setFlag
import com.torbelia.smartmenudrawer.views.CustomDrawerLayout

/**
 * The local rootView inside build() shadows the constructor property of the same name, which this
 * suppression allows.
 */
@Suppress("NAME_SHADOWING")
class MenuDrawerBuilder private constructor(private val activity: Activity, private val rootView: View) {

    /**
     * These have no default. build() reads every one of them, so if any matching with...() setter
     * is skipped, build() throws UninitializedPropertyAccessException.
     */
    private lateinit var theme: Theme
    private lateinit var menuHeadersTypeface: Typeface
    private lateinit var menuItemsTypeface: Typeface
    private lateinit var panelButtonTitleTypeface: Typeface
    private lateinit var panelButtonSubtitleTypeface: Typeface
    private lateinit var firstSectionItemClickListener: OnFirstItemClickListener
    private lateinit var thirdSectionItemClickListener: OnThirdItemClickListener
    private lateinit var fifthSectionItemClickListener: OnFifthItemClickListener
    private lateinit var manageAccountsClickListener: OnManageAccountsClickListener
    private lateinit var termsOfServiceClickListener: () -> Unit
    private lateinit var profileClickListener: OnProfileClickListener
    private lateinit var premiumAvatarStyle: PremiumAvatarStyle
    private lateinit var refreshListener: OnRefreshListener

    /**
     * Null here means "not set". The value is passed to MenuDrawerView as null rather than
     * replaced with a default.
     */
    private var firstSectionMenuItemsConfig: Section1MenuItemConfig? = null
    private var thirdSectionMenuItemsConfig: ThirdSectionMenuItemsConfig? = null
    private var fifthSectionMenuItemsConfig: FifthSectionMenuItemsConfig? = null
    private var panelButtonsClickListener: ((clickedButtonPosition: Int) -> Unit)? = null
    private var manageAccountsMenuItemConfig: ManageAccountsMenuItemConfig? = null
    private var headerProfileNameTextColor: Int? = null
    private var headerProfileNameTextSize: Float? = null
    private var headerProfileNameTextTypeface: Typeface? = null
    private var headerToggleButtonAnimationDuration: Long? = null
    private var headerToggleButtonDrawable: Drawable? = null
    private var termsOfServiceTextColor: Int? = null
    private var termsOfServiceTextSize: Float? = null
    private var termsOfServiceTextTypeface: Typeface? = null
    private var termsOfServiceText: CharSequence? = null
    private var profileViewProperties: ProfileViewProperties? = null
    private var swipeRefreshLayoutConfig: SwipeRefreshLayoutConfig? = null
    private var transparentStatusBar = false

    private val density: Float
    private val firstSectionItems = arrayListOf<Section1MenuItem>()
    private val thirdSectionItems = arrayListOf<ThirdSectionMenuItem>()
    private val fifthSectionItems = arrayListOf<FifthSectionMenuItem>()
    @ColorInt
    private var backgroundColor: Int = Color.BLACK
    @Px
    private var width: Int

    /**
     * The drawer opens as soon as build() returns unless withOpenedByDefault(false) is called.
     */
    private var defaultOpened: Boolean = true
    @ColorInt
    private var statusBarColor: Int = Color.BLACK

    init {
        LocalContextProvider.init(activity)

        density = activity.resources.displayMetrics.density
        // The default width is 300 dp converted to pixels. For example, with density 2.0 this
        // gives 600 px.
        width = (WIDTH_DPI * density).toInt()
    }

    /**
     * Sets Menu drawer theme
     *
     * @param theme [Theme.LIGHT] or [Theme.DARK]
     */
    fun withTheme(theme: Theme) = this.apply {
        this.theme = theme
    }

    /**
     * Adds new [Section1MenuItem] to menu
     *
     * 1,2) First and second sections
     */
    fun withFirstSectionItems(vararg items: Section1MenuItem) = this.apply {
        // Items are appended, so repeated calls add to earlier ones and duplicates are kept.
        firstSectionItems.addAll(items)
    }

    /**
     * 3) Third section
     */
    fun withThirdSectionItems(vararg items: ThirdSectionMenuItem) = this.apply {
        thirdSectionItems.addAll(items)
    }

    /**
     * 5) Section with different style
     */
    fun withFifthSectionItems(vararg items: FifthSectionMenuItem) = this.apply {
        fifthSectionItems.addAll(items)
    }

    /**
     * Sets [Section1MenuItemConfig] for menu items of first and second sections
     *
     * 1,2) First and second sections
     */
    fun withFirstSectionItemsConfig(config: Section1MenuItemConfig) = this.apply {
        this.firstSectionMenuItemsConfig = config
    }

    /**
     * 3) Third section
     */
    fun withThirdSectionItemsConfig(config: ThirdSectionMenuItemsConfig) = this.apply {
        this.thirdSectionMenuItemsConfig = config
    }

    /**
     * Sets [FifthSectionMenuItemsConfig] for menu items of fifth section
     *
     * 5) Section with different style
     */
    fun withFifthSectionItemsConfig(config: FifthSectionMenuItemsConfig) = this.apply {
        this.fifthSectionMenuItemsConfig = config
    }

    /**
     * Sets listener for first sections items click
     */
    fun withFirstSectionItemClickListener(itemClickListener: OnFirstItemClickListener) = this.apply {
        this.firstSectionItemClickListener = itemClickListener
    }

    fun withThirdSectionItemClickListener(itemClickListener: OnThirdItemClickListener) = this.apply {
        this.thirdSectionItemClickListener = itemClickListener
    }

    fun withFifthSectionItemClickListener(itemClickListener: OnFifthItemClickListener) = this.apply {
        this.fifthSectionItemClickListener = itemClickListener
    }

    /**
     * Set [listener] OnClick for "Manage accounts" button
     */
    fun withOnManageAccountsClickListener(listener: OnManageAccountsClickListener) = this.apply {
        this.manageAccountsClickListener = listener
    }

    /**
     * Set [config] of "Manage accounts" button
     */
    fun withManageAccountMenuItemConfig(config: ManageAccountsMenuItemConfig) = this.apply {
        this.manageAccountsMenuItemConfig = config
    }

    /**
     * Set [listener] OnClick for profile info in "Header view" of menu drawer
     */
    fun withOnProfileClickListener(listener: OnProfileClickListener) = this.apply {
        this.profileClickListener = listener
    }

    /**
     * Set [config] for custom [androidx.swiperefreshlayout.widget.SwipeRefreshLayout] for content
     */
    fun withSwipeRefreshLayoutConfig(config: SwipeRefreshLayoutConfig) = this.apply {
        this.swipeRefreshLayoutConfig = config
    }

    /**
     * Set [listener] for refresh of content
     */
    fun withOnRefreshListener(listener: OnRefreshListener) = this.apply {
        this.refreshListener = listener
    }

    /**
     * Set [properties] for profile info in "Header view" of menu drawer
     */
    fun withProfileViewProperties(properties: ProfileViewProperties) = this.apply {
        this.profileViewProperties = properties
    }

    /**
     * Set [style] of circle frame and labels for "Menu item with premium avatar view"
     */
    fun withPremiumAvatarStyle(style: PremiumAvatarStyle) = this.apply {
        this.premiumAvatarStyle = style
    }

    /**
     * Set [listener] OnClick for panel buttons panel
     */
    fun withPanelButtonsClickListener(listener: (clickedButtonPosition: Int) -> Unit) = this.apply {
        this.panelButtonsClickListener = listener
    }

    /**
     * Set [listener] OnClick for special offer "Terms of service" button panel
     */
    fun withTermsOfServiceClickListener(listener: () -> Unit) = this.apply {
        this.termsOfServiceClickListener = listener
    }

    /**
     * Sets status bar color
     */
    fun withStatusBarColor(@ColorInt color: Int) = this.apply {
        // This has an effect only together with withScrimLayout(true). See build().
        this.statusBarColor = color
    }

    /**
     * Sets status bar color resource id
     */
    fun withStatusBarColorRes(@ColorRes colorRes: Int) = this.apply {
        val color = ContextCompat.getColor(activity, colorRes)
        this.statusBarColor = color
    }

    /**
     * Sets custom typeface for headers
     */
    fun withMenuHeadersTypeface(typeface: Typeface) = this.apply {
        this.menuHeadersTypeface = typeface
    }

    /**
     * Sets custom typeface for menu items text view
     */
    fun withMenuItemsTypeface(typeface: Typeface) = this.apply {
        this.menuItemsTypeface = typeface
    }

    /**
     * Set custom typeface for panel button title text view
     */
    fun withPanelButtonTitleTypeface(typeface: Typeface) = this.apply {
        this.panelButtonTitleTypeface = typeface
    }

    /**
     * Set custom typeface for panel button subtitle text view
     */
    fun withPanelButtonSubtitleTypeface(typeface: Typeface) = this.apply {
        this.panelButtonSubtitleTypeface = typeface
    }

    /**
     * Sets menu drawer background color
     */
    fun withBackgroundColor(@ColorInt color: Int) = this.apply {
        this.backgroundColor = color
    }

    fun withBackgroundColorRes(@ColorRes colorRes: Int) = this.apply {
        this.backgroundColor = ContextCompat.getColor(activity, colorRes)
    }

    /**
     * The dp value is multiplied by density and truncated toward zero. For example, 250 dp at
     * density 1.5 gives 375 px.
     */
    fun withWidthDpi(@IntRange(from = 0) width: Int) = this.apply {
        this.width = (width * this.density).toInt()
    }

    /**
     * The fractional result is truncated rather than rounded. For example, 100.5 dp at density 3.0
     * gives 301.5, which becomes 301 px.
     */
    fun withWidthDpi(@FloatRange(from = 0.0) width: Float) = this.apply {
        this.width = (width * this.density).toInt()
    }

    fun withWidthPx(@Px @IntRange(from = 0) width: Int) = this.apply {
        this.width = width
    }

    /**
     * The fractional part is dropped, so 120.9f becomes 120 px.
     */
    fun withWidthPx(@Px @FloatRange(from = 0.0) width: Float) = this.apply {
        this.width = width.toInt()
    }

    /**
     * Sets profile name text color in profile header view
     */
    fun withHeaderProfileNameTextColor(@ColorInt color: Int) = this.apply {
        this.headerProfileNameTextColor = color
    }

    /**
     * Sets profile name text size in profile header view
     */
    fun withHeaderProfileNameTextSize(@Dimension textSize: Int) = this.apply {
        this.headerProfileNameTextSize = textSize.toFloat()
    }

    /**
     * Sets profile name text size in profile header view
     */
    fun withHeaderProfileNameTextSize(@Dimension textSize: Float) = this.apply {
        this.headerProfileNameTextSize = textSize
    }

    /**
     * Sets typeface for profile name text view in profile header view
     */
    fun withHeaderProfileNameTextTypeface(typeface: Typeface) = this.apply {
        this.headerProfileNameTextTypeface = typeface
    }

    /**
     * Sets menu drawer arrow button animation duration in profile header view
     */
    fun withHeaderToggleButtonAnimationDuration(duration: Long) = this.apply {
        this.headerToggleButtonAnimationDuration = duration
    }

    /**
     * Sets menu drawer arrow button drawable in profile header view
     */
    fun withHeaderToggleButtonDrawable(drawable: Drawable) = this.apply {
        this.headerToggleButtonDrawable = drawable
    }

    /**
     * Sets menu drawer arrow button drawable resource id in profile header view
     */
    fun withHeaderTogggleButtonDrawableRes(@DrawableRes drawableRes: Int) = this.apply {
        this.headerToggleButtonDrawable = activity.drawable(drawableRes)
    }

    /**
     * Sets whether menu drawer is initially opened or closed
     *
     * @param opened A boolean flag, true if drawer is opened, otherwise false
     */
    fun withOpenedByDefault(opened: Boolean) = this.apply {
        this.defaultOpened = opened
    }

    /**
     * Sets terms of service special offer button text
     *
     * @param text [CharSequence] text for button
     */
    fun withTermsOfServiceText(text: CharSequence) = this.apply {
        this.termsOfServiceText = text
    }

    /**
     * Sets terms of service special offer button text size
     *
     * @param textSize Text [Dimension] size
     */
    fun withTermsOfServiceTextSize(@Dimension textSize: Int) = this.apply {
        this.termsOfServiceTextSize = textSize.toFloat()
    }

    /**
     * Sets terms of service special offer button text size
     *
     * @param textSize Text [Dimension] size
     */
    fun withTermsOfServiceTextSize(@Dimension textSize: Float) = this.apply {
        this.termsOfServiceTextSize = textSize
    }

    /**
     * Sets terms of service special offer button text custom typeface
     */
    fun withTermsOfServiceTextTypeface(typeface: Typeface) = this.apply {
        this.termsOfServiceTextTypeface = typeface
    }

    /**
     * Sets terms of service special offer button text color
     */
    fun withTermsOfServiceTextColor(@ColorInt color: Int) = this.apply {
        this.termsOfServiceTextColor = color
    }

    /**
     * Sets terms of service special offer button text color resource id
     */
    fun withTermsOfServiceTextColorRes(@ColorRes colorRes: Int) = this.apply {
        this.termsOfServiceTextColor = ContextCompat.getColor(activity, colorRes)
    }

    /**
     * Sets whether scrim layout should appear over the [android.app.Activity]
     *
     * @param use A boolean flag for enabling of draw scrim layout over [android.app.Activity]
     */
    fun withScrimLayout(use: Boolean) = this.apply {
        // Despite the name, this flag only drives the translucent status bar branch in build().
        this.transparentStatusBar = use
    }

    /**
     * This moves the activity's current content into a new drawer layout. The content frame must
     * already hold a child. A second call would move the previous drawer layout and nest it inside
     * a new one.
     */
    fun build(): MenuDrawer {
        // The menu view is created before the layout changes so that it can be inserted into the
        // drawer layout once that layout is inflated.
        val view =
            MenuDrawerView(
                activity = activity,
                theme = theme,
                menuHeaderTypeface = menuHeadersTypeface,
                menuItemTypeface = menuItemsTypeface,
                panelButtonTitleTypeface = panelButtonTitleTypeface,
                panelButtonSubtitleTypeface = panelButtonSubtitleTypeface,
                firstSectionItems = firstSectionItems,
                thirdSectionItems = thirdSectionItems,
                fifthSectionItems = fifthSectionItems,
                firstSectionItemClickListener = firstSectionItemClickListener,
                thirdSectionItemClickListener = thirdSectionItemClickListener,
                fifthSectionItemClickListener = fifthSectionItemClickListener,
                manageAccountsClickListener = manageAccountsClickListener,
                backgroundColor = backgroundColor,
                headerProfileNameTextColor = headerProfileNameTextColor,
                headerProfileNameTextSize = headerProfileNameTextSize,
                headerProfileNameTextTypeface = headerProfileNameTextTypeface,
                headerToggleButtonAnimationDuration = headerToggleButtonAnimationDuration,
                headerToggleButtonDrawable = headerToggleButtonDrawable,
                termsOfServiceTextTypeface = termsOfServiceTextTypeface,
                termsOfServiceTextSize = termsOfServiceTextSize,
                termsOfServiceTextColor = termsOfServiceTextColor,
                termsOfServiceText = termsOfServiceText,
                termsOfServiceClickListener = termsOfServiceClickListener,
                profileViewProperties = profileViewProperties,
                firstSectionMenuItemsConfig = firstSectionMenuItemsConfig,
                thirdSectionMenuItemsConfig = thirdSectionMenuItemsConfig,
                fifthSectionMenuItemsConfig = fifthSectionMenuItemsConfig,
                width = width,
                manageAccountsMenuItemConfig = manageAccountsMenuItemConfig,
                profileClickListener = profileClickListener,
                swipeRefreshLayoutConfig = swipeRefreshLayoutConfig,
                premiumAvatarStyle = premiumAvatarStyle,
                refreshListener = refreshListener,
                panelButtonsClickListener = panelButtonsClickListener
            )

        // The layout resource's root must be a CustomDrawerLayout. The generic inflate() casts to
        // whatever type is requested here.
        val drawerLayout = inflate<CustomDrawerLayout>(R.layout.smd_drawer_layout)

        val parentLayout = activity.getParentViewGroup()
        // This is the view set through setContentView. The removal on the next line detaches it so
        // that it can be re-parented, because a view with a parent cannot be added to another
        // ViewGroup.
        val rootView = parentLayout.getChildAt(0)
        parentLayout.removeViewAt(0)

        // Translucent status and system bar background flags let the drawer draw under the status
        // bar. The window's own status bar colour is made transparent so that the drawer layout
        // paints statusBarColor there instead.
        if (transparentStatusBar && Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            activity.setFlag(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                true
            )
            activity.setFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                true
            )
            activity.window.statusBarColor = Color.TRANSPARENT
            drawerLayout.setStatusBarForegroundEnabled(false)

            drawerLayout.setStatusBarBackgroundColor(statusBarColor)
        }

        // The content goes in first and the menu at index 1, so the menu is the later child and is
        // drawn above the content.
        drawerLayout.addView(rootView)
        drawerLayout.addView(view.getView(), 1)
        // The drawer layout takes index 0, the slot the content had, which keeps the order of any
        // other children of the content frame.
        parentLayout.addView(drawerLayout, 0)

        val menuDrawer = MenuDrawerImpl(drawerLayout, view)
        // Exactly one of open() or close() runs, so the initial state is always set explicitly
        // rather than left to the layout's default.
        if (defaultOpened) {
            menuDrawer.open()
        } else {
            menuDrawer.close()
        }
        return menuDrawer
    }

    /**
     * This returns 0 when the platform has no "status_bar_height" dimension, because getIdentifier
     * reports a missing resource as 0.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = activity.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun Activity.setTranslucentStatusFlag(on: Boolean) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            val win = activity.window
            val winParams = win.attributes
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            if (on) {
                winParams.flags = winParams.flags or bits
            } else {
                winParams.flags = winParams.flags and bits.inv()
            }
        }
    }

    private fun Context.drawable(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

    /**
     * The cast to T is unchecked. A wrong type argument fails only where the result is used.
     */
    private fun <T> inflate(@LayoutRes res: Int): T = activity.inflate(res) as T

    companion object {
        private const val WIDTH_DPI = 300

        // This reads child 0 of the content frame at creation, so setContentView must already have
        // been called.
        fun with(activity: Activity) =
            MenuDrawerBuilder(activity = activity, rootView = activity.getParentViewGroup().getChildAt(0))

        // The !! operators throw NullPointerException if the fragment is not attached to an
        // activity or its view has not been created yet, so call this after onCreateView.
        fun with(fragment: Fragment) =
            MenuDrawerBuilder(activity = fragment.activity!!, rootView = fragment.view!!)

        // android.R.id.content is the frame that holds the views passed to setContentView.
        private fun Activity.getParentViewGroup(): ViewGroup =
            this.window.decorView.findViewById(android.R.id.content) as ViewGroup
    }
}
