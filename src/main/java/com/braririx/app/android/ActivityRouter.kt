package com.braririx.app.android

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import io.reactivex.Observable

interface ActivityRouter {

    /**
     * Nullable, so callers must handle a null state.
     */
    val currentLifecycleState: Lifecycle.State?

    fun setActivity(activity: Activity)

    fun removeActivity(activity: Activity)

    fun currentActivity(): Activity?

    fun getLifecycleObserver(activity: Activity): LifecycleObserver

    /**
     * The nullable T? result means callers must handle a null even when the block itself returns a
     * non-null value.
     */
    fun <T> withCurrentActivity(block: (Activity) -> T): T?

    fun <T> withCurrentAppCompatActivity(block: (AppCompatActivity) -> T): T?

    fun actionView(url: String)

    fun navigateTo(screen: Screen, bundle: Bundle? = null)

    /**
     * This overload takes a raw string key; Screen.of turns such keys into Screen constants, and
     * unknown keys become UNSUPPORTED.
     */
    fun navigateTo(screenKey: String, bundle: Bundle? = null)

    fun navigateToAppHackedScreen(params: AppHackedParams)

    fun navigateToAccountMigration()

    fun navigateToBoughtProducts()

    fun navigateToBundleIntroScreen()

    fun navigateToBundleScreen()

    fun navigateToCommentsScreen()

    fun navigateToDevToolsScreen()

    fun navigateToDozeModeSettingsScreen()

    fun navigateToExtraTasksScreen()

    /**
     * When content is omitted it is AUTO_EARNING. This is separate from
     * GainingScreenParams.content, so a call can pass two different values.
     */
    fun navigateToGainingScreen(params: GainingScreenParams, content: GainingScreenContent = GainingScreenContent.AUTO_EARNING)

    /**
     * Unlike navigateToGainingScreen, content has no default here and must always be passed.
     */
    fun navigateToOldGainingScreen(params: GainingScreenParams, content: GainingScreenContent)

    fun navigateToGiftCodeScreen()

    fun navigateToKarmaScreen()

    fun navigateToLFVOrdersScreen()

    fun navigateToManualEarningPage()

    fun navigateToManualLikesTasks(skipCache: Boolean = false)

    fun navigateToManualViewTasksScreen()

    fun navigateToPartnershipScreen()

    fun navigateToProductsScreen(type: ProductsType)

    fun navigateToProductsScreen()

    fun navigateToReauthScreen()

    fun navigateToSettingsScreen()

    fun navigateToSuspectsScreen()

    fun navigateToTransfersScreen()

    fun navigateToReferralSystemScreen()

    fun navigateToTermsOfServiceScreen()

    fun openInstagramProfile(shortLink: String): Boolean

    fun replaceOnBundleIntroScreen()

    fun resumedActivity(block: AppCompatActivity.() -> Unit)

    fun rewindToAppHackedScreen(params: AppHackedParams)

    fun rewindToAppIntroScreen()

    fun rewindToLogoutScreen()

    /**
     * Defaults to false when callers omit the flag.
     */
    fun rewindToMainScreen(replaceIfOpened: Boolean = false)

    fun rewindToReauthScreen()

    fun rewindToSignInScreen()

    /**
     * Each emission pairs an Activity with the lifecycle event it went through.
     */
    fun observeLifecycleStateEvents(): Observable<Pair<Activity, Lifecycle.Event>>

    fun navigateToBundleAccountsScreen()

    fun finishViewsTasksIntroScreen()

    enum class GainingScreenContent {
        ACCOUNT_RATING,
        MANUAL_EARNING,
        AUTO_EARNING
    }

    /**
     * Being a data class, two instances with equal fields compare equal and share a hashCode.
     */
    data class GainingScreenParams(
            val namespace: String,
            val shortLink: String,
            val avatarURL: String,
            val userName: String,
            val content: GainingScreenContent
    )

    data class AppHackedParams(
            val title: String,
            val description: String
    )

    enum class ProductsType {
        DEFAULT,
        SLOTS,
        PREMIUM
    }

    /**
     * Each constant lists every alias it answers to. Case variants need no separate entry, because
     * lookup ignores case.
     */
    enum class Screen(
            vararg val screenKeys: String,
    ) {
        REAUTHENTICATE_ALL_ACCOUNTS("reauthenticate_all_accounts", "reauth", "reauthenticate"),
        GAINING("gaining", "earning"),
        GAINING_ACCOUNT_RATING("earning.account_rating", "gaining.account_rating"),
        GAINING_MANUAL_EARNING("earning.manual_earning", "gaining.manual_earning"),
        PURCHASES("purchases", "products"),
        PURCHASES_PREMIUM("purchases_premium", "purchases.premium", "products_premium", "products.premium"),
        PURCHASES_CRYSTALS("purchases_crystals", "purchases.crystals", "products_crystals", "products.crystals"),
        PURCHASES_SLOTS("purchases_slots", "purchases.slots", "products_slots", "products.slots"),
        MANUAL_VIEW_TASKS_SCREEN_KEY("view_tasks", "manual_view_tasks"),
        MANUAL_EXTRA_TASKS_SCREEN_KEY("extra_tasks", "manual_extra_tasks"),
        MANUAL_LIKES_TASKS_SCREEN_KEY("likes_tasks", "manual_likes_tasks"),
        KARMA_STATISTICS("karma_statistics", "karma"),
        SUSPECTS("suspects", "deceivers", "find_unfollowers"),
        MAIN("main"),
        LOGOUT("logout"),
        COMMENTS("comments"),
        SETTINGS("settings"),
        GIFT_CODE("gift_code"),
        PARTNERSHIP("partnership"),
        UNSUPPORTED("undefined", ""),
        REFERRAL_SYSTEM("referral_system"),
        BOUGHT_PRODUCTS("bought_products"),
        MANAGER_ACCOUNT("manage_accounts"),
        TERMS_OF_SERVICE("terms_of_service"),
        CRYSTAL_TRANSFERS("crystal_transfers");

        companion object {

            // Case-insensitive lookup by any of the screen's keys; unknown keys map to UNSUPPORTED
            @JvmStatic
            fun of(screenKey: String): Screen {
                // find returns the first constant, in declaration order, that has a matching key.
                // Matching compares whole strings and does not match prefixes. For example,
                // "Products.Premium" gives PURCHASES_PREMIUM, and "earning" gives GAINING, not
                // GAINING_ACCOUNT_RATING.
                return values().find { screen ->
                    screen.screenKeys.any {
                        // The true argument makes the comparison ignore case, so "KARMA" matches
                        // "karma".
                        it.equals(screenKey, true)
                    }
                } ?: UNSUPPORTED
            }
        }
    }
}
