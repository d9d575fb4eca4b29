/*
 * Hosts the main screen: a toolbar whose navigation button opens a side drawer, and a fragment
 * frame whose root is TabsContainerFragment on first creation. onCreate either finishes at once
 * when the user component graph is missing, or builds the whole drawer through MenuDrawerBuilder.
 * That drawer's sections, panel buttons and profile list are wired to ActivityRouter,
 * UserSupportPlugin and the presenter. From then on the presenter drives the drawer through the
 * MvpMainView callbacks for accounts, premium state, points and refresh state, all of which reach
 * the lateinit drawer and so need onCreate to have built it. A global Navigator maps a few forward
 * screen keys onto local routing and hands the rest to the default navigator.
 */
package com.braririx.app.activities.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.torbelia.scout.Scout
import com.torbelia.smartmenudrawer.MenuDrawer
import com.torbelia.smartmenudrawer.MenuDrawerBuilder
import com.torbelia.smartmenudrawer.OnFifthItemClickListener
import com.torbelia.smartmenudrawer.OnFirstItemClickListener
import com.torbelia.smartmenudrawer.OnManageAccountsClickListener
import com.torbelia.smartmenudrawer.OnProfileClickListener
import com.torbelia.smartmenudrawer.OnRefreshListener
import com.torbelia.smartmenudrawer.OnThirdItemClickListener
import com.torbelia.smartmenudrawer.Theme
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem
import com.torbelia.smartmenudrawer.model.ManageAccountsMenuItemConfig
import com.torbelia.smartmenudrawer.model.PremiumAvatarStyle
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.ProfileViewProperties
import com.torbelia.smartmenudrawer.model.Section1MenuItem
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig
import com.torbelia.smartmenudrawer.model.SelectedProfileStyle
import com.torbelia.smartmenudrawer.model.SwipeRefreshLayoutConfig
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.views.PanelButtonStyle
import com.torbelia.smartmenudrawer.views.PanelButtonTitles
import com.braririx.app.AppThemeProvider
import com.braririx.app.DP
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA
import com.braririx.app.WHITE_ALPHA_075
import com.braririx.app.activities.Screens
import com.braririx.app.activities.authentication.fragments.rewardsForSpecifyingInviter.RewardsForSpecifyingInviterFragment
import com.braririx.app.activities.main.fragments.tabs.TabsContainerFragment
import com.braririx.app.activities.main.fragments.tabs.TabsScreen
import com.braririx.app.android.ActivityRouter
import com.braririx.app.base.BaseActivity
import com.braririx.app.di.ComponentsManager
import com.braririx.app.model.ClientAppProperties
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.user.UserPoints
import com.braririx.app.mvp.installMVPDelegate
import com.braririx.app.plugins.UserSupportPlugin
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.utils.asFacebookGroupIntent
import com.braririx.app.utils.asTumblrPageIntent
import com.braririx.app.utils.asTwitterProfileIntent
import com.braririx.app.utils.asVkGroupIntent
import com.braririx.ui.gradientDrawable
import com.braririx.ui.setBackgroundLayersCompat

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlin.math.max

import kotlinx.android.synthetic.main.activity_main.*

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.SystemMessage

/**
 * The presenter field is not created here; the binder in MainActivityPresentersBinder assigns it,
 * using provideMvpMainPresenter as its factory.
 */
@Suppress("UNCHECKED_CAST")
class MainActivity : BaseActivity(), MvpMainView {

    @Suppress("unused", "SpellCheckingInspection", "MemberVisibilityCanBePrivate")
    companion object {
        private const val TAG = "MainActivity"
        /**
         * The click listeners below match items by these values. 0–10 label text items in the
         * first and third sections, and 30–34 label the fifth-section social icons, so an id must
         * stay unique within the section it is added to.
         */
        private const val MENU_ITEM_ID_TRANSFERS = 0L
        private const val MENU_ITEM_ID_SHOP = 1L
        private const val MENU_ITEM_ID_SETTINGS = 2L
        private const val MENU_ITEM_ID_FAQ = 3L
        private const val MENU_ITEM_ID_WRITE_TO_MAIL = 4L
        private const val MENU_ITEM_ID_WRITE_TO_TELEGRAM = 5L
        private const val MENU_ITEM_ID_SUSPECTS = 7L
        private const val MENU_ITEM_ID_DEV_SETTINGS = 8L
        private const val MENU_ITEM_ID_EXTRA_CRYSTALS = 9L
        private const val MENU_ITEM_ID_PARTNERSHIP = 10L
        private const val MENU_ITEM_ID_VK = 30L
        private const val MENU_ITEM_ID_FACEBOOK = 31L
        private const val MENU_ITEM_ID_TWITTER = 32L
        private const val MENU_ITEM_ID_TUMBLR = 33L
        private const val MENU_ITEM_ID_TELEGRAM = 34L
    }

    /**
     * Assigned by the presenter binder, not by this class; the drawer listeners call it only on
     * user actions.
     */
    @InjectPresenter
    lateinit var presenter: MvpMainPresenter

    /**
     * Assigned inside build().also in onCreate. Every MvpMainView callback and the toolbar
     * navigation click reach it, so any of them running before the drawer is built, or after the
     * early-finish path in onCreate, throws UninitializedPropertyAccessException.
     */
    private lateinit var drawer: MenuDrawer
    /**
     * The tester flag as read at creation. It decides whether the dev-settings item is added to
     * the drawer, and onResume compares it against dev-tools state updates.
     */
    private var isTesterModeActivated: Boolean = false
    /**
     * Holds the dev-tools subscription made in onResume. It is cleared in onPause and again before
     * each new subscription, so at most one subscription is live.
     */
    private val disposables = CompositeDisposable()

    /**
     * Factory the binder calls to obtain the presenter; each call asks appComponent for a new
     * instance.
     */
    @ProvidePresenter
    fun provideMvpMainPresenter(): MvpMainPresenter = appComponent.newMvpMainPresenter()

    /**
     * Filled by appComponent.inject(this) in onCreate; the drawer listeners read it only when
     * clicked, which is after that call.
     */
    @Inject
    lateinit var userSupportPlugin: UserSupportPlugin

    override fun onCreate(savedInstanceState: Bundle?) {
        // The MVP delegate is installed only when the user components exist; otherwise the
        // activity takes the early-finish path just below.
        if (ComponentsManager.isUserComponentsCreated()) installMVPDelegate()
        super.onCreate(savedInstanceState)
        System.currentTimeMillis()
        isTesterModeActivated = appComponent.devTools().isTester

        // Without the user graph the screen shows a plain white view, switches the window
        // background to transparent and finishes. The return skips the drawer build, so drawer
        // stays uninitialized on this path.
        if (!ComponentsManager.isUserComponentsCreated()) {
            Scout.e(TAG, "account graph null!")
            setContentView(View(applicationContext).apply {
                setBackgroundColor(Color.WHITE)
            })
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            finish()
            return
        }
        setContentView(R.layout.activity_main)

        val coordinatorLayout: CoordinatorLayout = findViewById(R.id.coordinatorLayout)
        this.coordinatorLayout = coordinatorLayout

        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar_view)

        toolbar_view.setNavigationIcon(R.mipmap.ic_menu_white_24dp)
        // drawer is read at click time, by when the builder further down has assigned it.
        toolbar_view.setNavigationOnClickListener { drawer.open() }

        // Must run before any drawer listener touches userSupportPlugin; the listeners are only
        // registered further down.
        appComponent.inject(this)

        // Wraps a vector drawable and sets its alpha from a 0..1 fraction. For example, .57f gives
        // (0.57 * 255).toInt() = 145, and .5f gives 127.
        @Suppress("NAME_SHADOWING")
        val decorativeDrawable = { drawableRes: Int, alpha: Float ->
            val drawable = VectorDrawableCompatHelper.get(drawableRes)
            val wrappedDrawableCompat = DrawableCompat.wrap(drawable)
            wrappedDrawableCompat.alpha = (alpha * 255).toInt()
            wrappedDrawableCompat
        }

        // The builder collects theme, typefaces, colors, listeners and items; more sections are
        // added after this chain, and build() near the end creates the drawer. Each !! on
        // getTypeface makes onCreate throw a NullPointerException if the helper returns null for
        // that font path.
        val builder = MenuDrawerBuilder.with(this)
            .withTheme(Theme.LIGHT)
            .withPremiumAvatarStyle(
                PremiumAvatarStyle(
                    Res.color(R.color.premium_avatar_gradient_top),
                    Res.color(R.color.premium_avatar_gradient_bottom)
                )
            )
            .withMenuHeadersTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            .withMenuItemsTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")!!)
            .withPanelButtonTitleTypeface(
                TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")!!
            )
            .withPanelButtonSubtitleTypeface(
                TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")!!
            )
            .withBackgroundColor(Color.parseColor("#3E414D"))
            .withBackgroundColor(Res.color(R.color.primary_dark))
            .withWidthDpi(300)
            .withStatusBarColorRes(R.color.primary_dark)
            .withScrimLayout(true)
            .withHeaderProfileNameTextSize(14)
            .withHeaderProfileNameTextColor(Color.WHITE)
            .withHeaderToggleButtonDrawable(R.drawable.ic_expand_more_white_24dp.let { resId ->
                decorativeDrawable(resId, .5f)
            })
            .withOpenedByDefault(true)
            .withOnProfileClickListener(object : OnProfileClickListener {
                // Asks the presenter to swap to the tapped profile, then closes the drawer 200 ms
                // later through the handler rather than at once.
                override fun onClick(item: Profile): Boolean {
                    presenter.swapAccount(item.id)

                    handler.postDelayed({
                        drawer.close()
                    }, 200)

                    return true
                }
            })
            .withManageAccountMenuItemConfig(
                ManageAccountsMenuItemConfig(
                    textColor = Color.WHITE,
                    textSize = 14F,
                    textTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                )
            )
            .withOnManageAccountsClickListener(object : OnManageAccountsClickListener {
                // Manage-accounts opens the bundle screen through the router.
                override fun onClick(): Boolean {
                    activityRouter.navigateToBundleScreen()
                    return true
                }
            })

        // First-section entries in display order; each maps to a branch of the first-section click
        // listener by its id.
        builder.withFirstSectionItems(
            Section1MenuItem(
                id = MENU_ITEM_ID_TRANSFERS,
                title = getString(R.string.drawer_menu_item_transfers),
                icon = decorativeDrawable(R.drawable.ic_pan_tool_white_24dp, .57f)
            ),
            Section1MenuItem(
                id = MENU_ITEM_ID_SUSPECTS,
                title = getString(R.string.drawer_menu_item_punish_deceivers),
                icon = decorativeDrawable(R.drawable.ic_punish_deceivers, .57f)
            ),
            Section1MenuItem(
                id = MENU_ITEM_ID_EXTRA_CRYSTALS,
                title = getString(R.string.drawer_menu_item_extra_crystals),
                icon = ContextCompat.getDrawable(this, R.mipmap.ic_drawer_item_extra_white57_24dp)
            ),
            Section1MenuItem(
                id = MENU_ITEM_ID_SHOP,
                title = getString(R.string.drawer_menu_item_shop),
                icon = decorativeDrawable(R.drawable.ic_shop_white_24dp, .57f)
            ),
            Section1MenuItem(
                id = MENU_ITEM_ID_FAQ,
                title = getString(R.string.drawer_menu_item_help),
                icon = decorativeDrawable(R.drawable.ic_help_white_24dp, .57f)
            ),
            Section1MenuItem(
                id = MENU_ITEM_ID_SETTINGS,
                title = getString(R.string.drawer_menu_item_settings),
                icon = decorativeDrawable(R.drawable.ic_settings_white_24dp, .57f)
            )
        )

        // The dev-settings entry exists only when the tester flag was on at creation. A later
        // change of the flag is handled in onResume by rewinding to the main screen, not by
        // editing this drawer.
        if (isTesterModeActivated) {
            builder.withFirstSectionItems(
                Section1MenuItem(
                    id = MENU_ITEM_ID_DEV_SETTINGS,
                    title = getString(R.string.drawer_menu_item_dev_settings),
                    icon = decorativeDrawable(R.drawable.ic_menu_item_dev_settings, .57f)
                )
            )
        }

        // The third section gets the Telegram contact and partnership entries.
        builder.withThirdSectionItems(
            ThirdSectionMenuItem(
                id = MENU_ITEM_ID_WRITE_TO_TELEGRAM,
                title = getString(R.string.drawer_menu_item_contact_telegram),
                icon = decorativeDrawable(R.drawable.ic_telergam_white_24dp, .57f)
            ),
            ThirdSectionMenuItem(
                id = MENU_ITEM_ID_PARTNERSHIP,
                title = getString(R.string.drawer_menu_item_partnership),
                icon = ContextCompat.getDrawable(this, R.mipmap.ic_drawer_item_partnership_white57_24dp)
            )
        )

        // Each social icon in the fifth section is added only when its visibility flag in the
        // client app properties is set. The flags are read once, here at creation.
        clientAppProperties.let { clientAppProperties ->
            if (clientAppProperties.menu_social_icon_facebook_visible) {
                builder.withFifthSectionItems(
                    FifthSectionMenuItem(
                        iconRes = R.mipmap.ic_menu_facebook_24dp,
                        id = MENU_ITEM_ID_FACEBOOK
                    )
                )
            }

            if (clientAppProperties.menu_social_icon_tumblr_visible) {
                builder.withFifthSectionItems(
                    FifthSectionMenuItem(
                        iconRes = R.mipmap.ic_menu_tumblr_24dp,
                        id = MENU_ITEM_ID_TUMBLR
                    )
                )
            }

            if (clientAppProperties.menu_social_icon_twitter_visible) {
                builder.withFifthSectionItems(
                    FifthSectionMenuItem(
                        iconRes = R.mipmap.ic_menu_twitter_24dp,
                        id = MENU_ITEM_ID_TWITTER
                    )
                )
            }

            if (clientAppProperties.menu_social_icon_telegram_visible) {
                builder.withFifthSectionItems(
                    FifthSectionMenuItem(
                        iconRes = R.mipmap.ic_menu_telegram_24dp,
                        id = MENU_ITEM_ID_TELEGRAM
                    )
                )
            }

            if (clientAppProperties.menu_social_icon_vk_visible) {
                builder.withFifthSectionItems(
                    FifthSectionMenuItem(
                        iconRes = R.mipmap.ic_menu_vk_24dp,
                        id = MENU_ITEM_ID_VK
                    )
                )
            }
        }

        // Text configs for the first and third sections, then a manage-accounts config with a text
        // resource and an icon. Its iconPadding converts 12dp to pixels, so at density 2.0 it is
        // 24.
        builder.withFirstSectionItemsConfig(
            Section1MenuItemConfig(
                textColor = WHITE_ALPHA.get(0.87f),
                textTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")!!,
                textSize = 14F
            )
        ).withThirdSectionItemsConfig(
            ThirdSectionMenuItemsConfig(
                textColor = WHITE_ALPHA.get(0.87f),
                textTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")!!,
                textSize = 14F
            )
        ).withManageAccountMenuItemConfig(
            ManageAccountsMenuItemConfig(
                textRes = R.string.act_main_drawer_profiles_item_manage_accounts,
                textColor = Color.WHITE,
                textSize = 16F,
                textTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"),
                icon = VectorDrawableCompatHelper.get(R.drawable.ic_settings_white_24dp),
                iconPadding = (12 * ContextProvider.context.resources.displayMetrics.density).toInt()
            )
        ).withFirstSectionItemClickListener(
            object : OnFirstItemClickListener {
                // Dispatches on item id; an id with no branch falls into the empty else and the
                // method still returns true.
                override fun onClick(item: Section1MenuItem): Boolean {
                    when (item.id) {
                        MENU_ITEM_ID_TRANSFERS -> {
                            activityRouter.navigateToTransfersScreen()
                        }
                        MENU_ITEM_ID_SETTINGS -> {
                            activityRouter.navigateToSettingsScreen()
                        }
                        MENU_ITEM_ID_EXTRA_CRYSTALS -> {
                            activityRouter.navigateToGiftCodeScreen()
                        }
                        MENU_ITEM_ID_FAQ -> {
                            userSupportPlugin.faq()
                        }
                        MENU_ITEM_ID_SUSPECTS -> {
                            activityRouter.navigateToSuspectsScreen()
                        }
                        MENU_ITEM_ID_DEV_SETTINGS -> {
                            activityRouter.navigateToDevToolsScreen()
                        }
                        MENU_ITEM_ID_SHOP -> {
                            activityRouter.navigateToProductsScreen()
                        }
                        else -> {}
                    }

                    return true
                }
            }
        ).withThirdSectionItemClickListener(
            object : OnThirdItemClickListener {
                // An id without a branch is ignored here and the method still returns true.
                override fun onClick(item: ThirdSectionMenuItem): Boolean {
                    when (item.id) {
                        MENU_ITEM_ID_WRITE_TO_MAIL -> {
                            userSupportPlugin.supportEmailAndFAQ()
                        }
                        MENU_ITEM_ID_WRITE_TO_TELEGRAM -> {
                            userSupportPlugin.openTelegramCommonChannel()
                        }
                        MENU_ITEM_ID_PARTNERSHIP -> {
                            activityRouter.navigateToPartnershipScreen()
                        }
                    }

                    return true
                }
            }
        ).withFifthSectionItemClickListener(
            object : OnFifthItemClickListener {
                // Properties are read again at click time, so each intent uses the current link.
                // Any throwable thrown while starting it is caught and the click still returns
                // true, whereas an id with no branch leaves the try block without a return.
                override fun onClick(item: FifthSectionMenuItem): Boolean {
                    val config = clientAppProperties

                    try {
                        when (item.id) {
                            MENU_ITEM_ID_VK -> {
                                startActivity(config.media_link_vk.asVkGroupIntent())
                                return true
                            }

                            MENU_ITEM_ID_FACEBOOK -> {
                                startActivity(config.media_link_facebook.asFacebookGroupIntent())
                                return true
                            }

                            MENU_ITEM_ID_TWITTER -> {
                                startActivity(config.media_link_twitter.asTwitterProfileIntent())
                                return true
                            }

                            MENU_ITEM_ID_TUMBLR -> {
                                startActivity(config.media_link_tumblr.asTumblrPageIntent())
                                return true
                            }

                            MENU_ITEM_ID_TELEGRAM -> {
                                userSupportPlugin.supportTelegramChannels()
                                return true
                            }
                        }
                    } catch (e: Throwable) {
                        return true
                    }

                    // Unknown item ids are not swallowed
                    throw IllegalArgumentException(
                        item.id.toString()
                    )
                }
            }
        ).withProfileViewProperties(
            ProfileViewProperties(
                profileNameTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"),
                crystalsTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"),
                checkCrystalsTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"),
                checkCrystalsColor = Color.WHITE,
                checkCrystalsAlpha = 0.5f,
                checkCrystalsIcon = VectorDrawableCompatHelper.get(R.drawable.ic_crystal_simple_white_12dp)
            )
        ).withSwipeRefreshLayoutConfig(
            SwipeRefreshLayoutConfig(
                colorSchemeColors = intArrayOf(
                    AppThemeProvider.dark.colors.accent
                )
            )
        ).withOnRefreshListener(object : OnRefreshListener {
            // Pull-to-refresh asks the presenter to reload. The spinner is then switched on and
            // off through onRefreshingDataStarted and onRefreshingDataFinished.
            override fun refresh(): Boolean {
                presenter.refresh()
                return true
            }
        }).withPanelButtonsClickListener { index ->
            when (index) {
                // Index 0 is the karma button and 1 the premium button, the same indices
                // setUserPoints and setPremiumState style. Any other index throws
                // NotImplementedError.
                0 -> {
                    appComponent.activityRouter().navigateToKarmaScreen()
                }

                1 -> {
                    appComponent.activityRouter().navigateToProductsScreen(
                        type = ActivityRouter.ProductsType.PREMIUM
                    )
                }

                else -> throw NotImplementedError(index.toString())
            }
        }.withTermsOfServiceText(
            getString(R.string.drawer_menu_terms_of_service_title)
        ).withTermsOfServiceTextTypeface(
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")!!
        ).withTermsOfServiceClickListener {
            // Terms-of-service text in the drawer opens its screen through the router.
            activityRouter.navigateToTermsOfServiceScreen()
        }.build().also {
            // The built drawer is stored before it is styled, so later callbacks can use it.
            drawer = it

            // Both panel buttons get the same base text style here. Their colors and titles come
            // later from setUserPoints (index 0) and setPremiumState (index 1).
            it.setPanelButtonStyle(0, PanelButtonStyle(
                titleColor = Color.WHITE,
                titleTextSize = 16F,
                titleTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"),
                subtitleColor = WHITE_ALPHA_075,
                subtitleTextSize = 10F,
                subtitleTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
            ))
            it.setPanelButtonStyle(1, PanelButtonStyle(
                titleColor = Color.WHITE,
                titleTextSize = 16F,
                titleTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"),
                subtitleColor = WHITE_ALPHA_075,
                subtitleTextSize = 10F,
                subtitleTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
            ))

            // Text style for the initials shown in the selected profile.
            it.setSelectedProfileStyle(
                SelectedProfileStyle(
                    initialsTextSize = 14F,
                    initialsTextTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"),
                    initialsTextColor = Color.WHITE
                )
            )
        }.close()

        // The root fragment is placed only on first creation; after recreation the fragment
        // manager restores the previous one.
        if (savedInstanceState == null) {
            replaceRootFragment(TabsContainerFragment::class.java)
        }

        System.currentTimeMillis()
    }

    /**
     * A plain title: no icon, not clickable, and no listener.
     */
    override fun setTitle(titleId: Int) {
        setTitle(textId = titleId, iconId = null, clickable = false, listener = null)
    }

    /**
     * Sets the second toolbar title. A clickable title is drawn as an outlined pill with side
     * padding, and a plain one as larger unpadded text on a transparent background.
     */
    fun setTitle(
        @StringRes textId: Int,
        @DrawableRes iconId: Int?,
        clickable: Boolean,
        listener: View.OnClickListener?
    ) {
        second_title_text_view.setText(textId)
        // The icon, when given, sits after the text; passing null clears any previous icon.
        second_title_text_view.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            iconId?.let { VectorDrawableCompat.create(resources, it, null) },
            null
        )

        // Each branch sets every property the other one changes, so switching between clickable
        // and plain titles leaves no stale listener, padding, text size or background.
        if (clickable) {
            second_title_text_view.setOnClickListener(listener)
            second_title_text_view.includeFontPadding = false
            second_title_text_view.textSize = 18F
            second_title_text_view.setPadding(
                DP.get(16),
                second_title_text_view.paddingTop,
                DP.get(16),
                second_title_text_view.paddingBottom
            )
            // The outline is a 2dp stroke in the accent color with an 18dp corner radius, around
            // 16dp of horizontal padding.
            second_title_text_view.setBackgroundLayersCompat(
                gradientDrawable {
                    cornerRadius = DP.get(18F)
                    setStroke(DP.get(2), Res.color(R.color.accent))
                }
            )
        } else {
            second_title_text_view.setOnClickListener(null)
            second_title_text_view.includeFontPadding = true
            second_title_text_view.textSize = 20F
            second_title_text_view.setPadding(
                0,
                second_title_text_view.paddingTop,
                0,
                second_title_text_view.paddingBottom
            )
            second_title_text_view.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Watches dev-tools state only while resumed.
     */
    override fun onResume() {
        super.onResume()

        // Skipped when the user components are missing, which matches the early finish in
        // onCreate.
        if (ComponentsManager.isUserComponentsCreated()) {
            // Cleared first so that repeated resumes keep a single subscription.
            disposables.clear()
            disposables.add(
                appComponent.devTools().observeStateUpdates().subscribe { updates ->
                    if (isTesterModeActivated != updates.new.isTester) {
                        // A flipped tester flag is stored and the router rewinds to the main
                        // screen, because the dev-settings item is only added while onCreate
                        // builds the drawer.
                        isTesterModeActivated = updates.new.isTester
                        appComponent.activityRouter().rewindToMainScreen(true)
                    }
                }
            )
        }
    }

    /**
     * Stops receiving dev-tools updates while the activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    /**
     * Account loading needs no UI change here.
     */
    override fun onLoadAccountsStart() {}
    override fun onLoadAccountsFinish() {}

    /**
     * Shows a blocking dialog keyed by this class name; onSwapAccountFinish hides it with the same
     * key, so the two calls must stay paired.
     */
    override fun onSwapAccountStart() {
        showBlockingDialog(javaClass.name)
    }

    override fun onSwapAccountFinish() {
        hideBlockingDialog(javaClass.name)
    }

    /**
     * Nothing extra happens after a swap; the presenter's own callbacks refresh the drawer.
     */
    override fun onAccountSwapped() {}

    /**
     * Sets the selected profile first, then replaces the whole profile list. Both are mapped field
     * by field from AccountInfo into drawer Profile objects.
     */
    override fun setAccounts(accounts: List<AccountInfo>, account: AccountInfo) {
        drawer.setSelectedProfile(
            Profile(
                avatarURL = account.avatarURL,
                shortLink = account.shortLink,
                name = account.name,
                id = account.serverId
            )
        )
        drawer.setProfiles(
            accounts.map {
                Profile(
                    avatarURL = it.avatarURL,
                    shortLink = it.shortLink,
                    name = it.name,
                    id = it.id
                )
            }
        )
    }

    /**
     * Exposes the activity-level navigator defined below.
     */
    override fun getGlobalNavigator(): Navigator = globalNavigator

    /**
     * Handles router commands at the activity level before they reach the default navigator.
     */
    private val globalNavigator: Navigator = object : Navigator {
        override fun applyCommands(commands: Array<Command>) {
            Scout.d(TAG, "command: $commands")

            // SystemMessage commands are dropped, and of the remaining commands only Forward is
            // acted on.
            commands.filter { command -> command !is SystemMessage }.forEach { command ->
                when (command) {
                    is Forward -> {
                        // PROFILE and TRANSFER substitute fragments on the local router, TEST
                        // replaces the root fragment, and any other screen key goes to
                        // defaultNavigator.
                        when (command.screenKey) {
                            Screens.PROFILE -> {
                                localRouter.substitute(MainActivityFragments.MAIN)
                            }

                            Screens.TRANSFER -> {
                                localRouter.substitute(MainActivityFragments.TRANSFER_CRYSTALS)
                            }

                            Screens.TEST -> {
                                replaceRootFragment(
                                    fragmentClass = RewardsForSpecifyingInviterFragment::class.java
                                )
                            }

                            else -> {
                                defaultNavigator.applyCommands(commands)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looked up from appComponent on every access rather than cached.
     */
    private val activityRouter: ActivityRouter get() = appComponent.activityRouter()

    /**
     * Read through the repository on each access, so click handlers see the properties current at
     * that moment.
     */
    private val clientAppProperties: ClientAppProperties
        get() = clientAppPropertiesRepository.elseThrow

    private val clientAppPropertiesRepository: ClientAppPropertiesRepository
        get() = appComponent.clientAppPropertiesRepository()

    /**
     * Restyles and retitles panel button 1 and toggles the drawer's premium mode. Any throwable in
     * here, including one from a drawer that was never built, is logged together with the state
     * and then dropped.
     */
    override fun setPremiumState(state: MvpMainView.PremiumState) {
        try {
            if (state.hasPremium) {
                drawer.setPanelButtonStyle(
                    index = 1,
                    style = PanelButtonStyle(
                        backColor = Res.color(R.color.menu_panel_button_premium_yes_bg_back),
                        frontColor = Res.color(R.color.menu_panel_button_premium_yes_bg_front)
                    )
                )

                val daysPostfix = resources.getStringArray(R.array.days_postfix)
                // Picks the postfix by cycling through the array. With 3 entries, days 1 gives
                // index 0 and days 5 gives (4 % 3) = 1, while days 0 gives -1 % 3 = -1 and max
                // turns that into 0.
                val index = max(0, (state.days - 1) % daysPostfix.size)
                drawer.setPanelButtonTitles(
                    index = 1,
                    titles = PanelButtonTitles(
                        title = "${state.days} ${daysPostfix[index]}",
                        subtitle = Res.string(R.string.drawer_panel_btn_premium_on_subtitle)
                    )
                )
                // The drawer is told about premium separately from the button style.
                drawer.setPremium(true)
            } else {
                drawer.setPanelButtonStyle(
                    index = 1,
                    style = PanelButtonStyle(
                        backColor = Res.color(R.color.menu_panel_button_premium_no_bg_back),
                        frontColor = Res.color(R.color.menu_panel_button_premium_no_bg_front)
                    )
                )
                // Without premium, the title is the uppercased premium string and the subtitle is
                // the off text.
                drawer.setPanelButtonTitles(
                    index = 1,
                    titles = PanelButtonTitles(
                        title = Res.string(R.string.premium).toUpperCase(),
                        subtitle = Res.string(R.string.drawer_panel_btn_premium_off_subtitle)
                    )
                )
                drawer.setPremium(false)
            }
        } catch (throwable: Throwable) {
            Scout.e(TAG, state.toString(), throwable)
            return
        }
    }

    /**
     * Puts crystals on the toolbar and the karma value on panel button 0.
     */
    override fun setUserPoints(points: UserPoints) {
        setToolbarCrystals(points.crystals)
        // Zero counts as positive, so karma 0 gets the plus colors and subtitle and -3 gets the
        // minus ones. The title has the same form in both branches, for example "-3 " followed by
        // the karma string.
        if (points.karma >= 0) {
            drawer.setPanelButtonStyle(
                index = 0,
                style = PanelButtonStyle(
                    backColor = Res.color(R.color.menu_panel_button_karma_plus_bg_back),
                    frontColor = Res.color(R.color.menu_panel_button_karma_plus_bg_front)
                )
            )
            drawer.setPanelButtonTitles(
                index = 0,
                titles = PanelButtonTitles(
                    title = "${points.karma} ${getString(R.string.karma)}",
                    subtitle = getString(R.string.drawer_panel_btn_karma_plus_subtitle)
                )
            )
        } else {
            drawer.setPanelButtonStyle(
                index = 0,
                style = PanelButtonStyle(
                    backColor = Res.color(R.color.menu_panel_button_karma_minus_bg_back),
                    frontColor = Res.color(R.color.menu_panel_button_karma_minus_bg_front)
                )
            )
            drawer.setPanelButtonTitles(
                index = 0,
                titles = PanelButtonTitles(
                    title = "${points.karma} ${getString(R.string.karma)}",
                    subtitle = getString(R.string.drawer_panel_btn_karma_minus_subtitle)
                )
            )
        }
    }

    /**
     * Replaces the current root fragment with a new instance of its own class. A MainFragment or
     * TabsContainerFragment is left in place, and nothing happens when the frame is empty.
     */
    override fun updateRootFragment() {
        supportFragmentManager
            .findFragmentById(R.id.fragmentFrameLayout)
            ?.takeIf { fragment ->
                fragment !is MainFragment && fragment !is TabsContainerFragment
            }
            ?.apply {
                replaceRootFragment(javaClass)
            }
    }

    /**
     * Lets a caller supply its own coordinator layout; passing null restores the activity's own
     * layout from the view tree.
     */
    fun injectCoordinatorLayout(coordinatorLayout: CoordinatorLayout?) {
        when (coordinatorLayout) {
            null -> {
                val _coordinatorLayout: CoordinatorLayout = findViewById(R.id.coordinatorLayout)
                this.coordinatorLayout = _coordinatorLayout
            }
            else -> {
                this.coordinatorLayout = coordinatorLayout
            }
        }
    }

    /**
     * The drawer's refresh spinner follows the presenter's refresh cycle.
     */
    override fun onRefreshingDataStarted() {
        drawer.setRefreshing(true)
    }

    override fun onRefreshingDataFinished() {
        drawer.setRefreshing(false)
    }

    /**
     * Updates one profile's points by id; setProfilesCrystals does the same for many profiles at
     * once from a map.
     */
    override fun setProfileCrystals(profileId: Long, crystals: Int) {
        drawer.setProfilePoints(
            profileId = profileId,
            points = crystals
        )
    }

    override fun setProfilesCrystals(map: Map<Long, Int>) {
        drawer.setProfilePoints(map)
    }

    /**
     * Acts only when the current root is TabsContainerFragment, switching its local router to
     * TAB_REFERRAL_SYSTEM; otherwise it does nothing.
     */
    fun openOrdersTab() {
        (supportFragmentManager.findFragmentById(R.id.fragmentFrameLayout) as? TabsContainerFragment)?.apply {
            localRouter.replaceScreen(TabsScreen.TAB_REFERRAL_SYSTEM)
        }
    }

    /**
     * Any throwable thrown during touch dispatch is logged to analytics and the event is reported
     * as not consumed, instead of crashing the activity.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return try {
            super.dispatchTouchEvent(event)
        } catch (throwable: Throwable) {
            ComponentsManager.appComponent().analitica().log(throwable)
            false
        }
    }
}
