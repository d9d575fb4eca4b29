/*
 * Tracks whichever activity is currently resumed and routes navigation requests through it,
 * opening plain activities, fragment-host activities, Flutter-embedded screens or rewinding the
 * whole task. One LifecycleObserverImpl per activity calls setActivity on resume and
 * removeActivity on pause, and it republishes every lifecycle event through a BehaviorRelay that
 * observeLifecycleStateEvents exposes. Most navigation goes through executeOnActivity. That method
 * runs the work on the current activity's UI thread, or queues it in pendingCommands when no
 * activity is set, and the next setActivity drains the queue. Rewind methods start the target as
 * the root of a fresh task and finish the current activity, while string screen keys are mapped to
 * Screen values and dispatched by navigateTo.
 */
package com.braririx.app.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.implementation
import com.braririx.app.activities.appHacked.AppHackedActivity
import com.braririx.app.activities.appIntro.AppIntroActivity
import com.braririx.app.activities.boughtProducts.BoughtProductsActivity
import com.braririx.app.activities.bundleIntro.BundleIntroActivity
import com.braririx.app.activities.comments.CommentsActivity
import com.braririx.app.activities.dev.DevActivity
import com.braririx.app.activities.dev.UnblockDevToolsActivity
import com.braririx.app.activities.extraTasks.ExtraTasksActivity
import com.braririx.app.activities.gaining.GainingActivity
import com.braririx.app.activities.giftCode.GiftCodeActivity
import com.braririx.app.activities.lfvOrders.LFVOrdersActivity
import com.braririx.app.activities.logout.LogoutActivity
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.BundleAccountsFragment
import com.braririx.app.activities.partnership.PartnershipActivity
import com.braririx.app.activities.products.ProductsActivity
import com.braririx.app.activities.reauth.ReauthActivity
import com.braririx.app.activities.settings.SettingsActivity
import com.braririx.app.activities.shop.ShopActivityStarter
import com.braririx.app.activities.signIn.SignInActivity
import com.braririx.app.activities.suspects.SuspectsActivity
import com.braririx.app.activities.termsOfService.TermsOfServiceActivity
import com.braririx.app.activities.viewsTasks.ManualViewTasksActivity
import com.braririx.app.activities.viewsTasksIntro.ViewsTasksIntroActivity
import com.braririx.app.analitica.Analitica
import com.braririx.app.base.FragmentsActivity
import com.braririx.app.base.UserFragmentsActivity
import com.braririx.app.devTools.DevTools
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity
import com.braririx.app.fragments.flutter.InjectedData
import com.braririx.app.fragments.karma.KarmaFragment
import com.braririx.app.fragments.transfer.TransferCrystalsFragment
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.navigateToGainingScreen
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable

import java.util.LinkedList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Application-scoped, so one instance holds activity and pendingCommands for all activities. It
 * also acts as a MainCoroutineScope delegated to the object returned by implementation, and the
 * Flutter navigation methods launch their coroutines into that scope.
 */
@AppScope
class ActivityRouterImpl
@Inject
constructor(private val appPreferencesManager: AppPreferencesManager,
            internal val analitica: Analitica,
            private val devTools: DevTools,
            private val context: Context) : ActivityRouter, KoinComponent, MainCoroutineScope by implementation("ActivityRouterImpl") {
    // The activity last reported as resumed. It is null between that activity's pause and the next
    // resume. Every navigation method reads it, so work requested while it is null is either
    // queued or dropped.
    private var activity: Activity? = null
    // FIFO queue of navigation blocks waiting for an activity. executeOnActivity adds to it when
    // activity is null and skipPending is false, and setActivity empties it in insertion order. A
    // block has no activity until it runs.
    private val pendingCommands = LinkedList<(Activity) -> Unit>()
    // Keeps the latest (activity, event) pair and replays it to each new subscriber, so a late
    // observer immediately learns the most recent transition. A relay never emits error or
    // completion, so subscriptions stay open.
    private val activityLifecycleStateEventsPublisher = BehaviorRelay.create<Pair<Activity, Event>>()

    // Returned as a plain Observable so callers can subscribe but cannot push events into the
    // relay.
    override fun observeLifecycleStateEvents(): Observable<Pair<Activity, Event>> {
        return activityLifecycleStateEventsPublisher
    }

    override val currentLifecycleState: State?
        get() {
            // The is check is also false for null, so this yields null both when no activity is
            // set and when the current one is not an AppCompatActivity.
            return activity.let {
                if (it is AppCompatActivity) {
                    it.lifecycle.currentState
                } else {
                    null
                }
            }
        }

    // Called from LifecycleObserverImpl.onResume. The activity is stored first, then every queued
    // command runs against it in FIFO order directly on the calling thread, not through
    // runOnUiThread. For example, two navigateToActivity calls made while activity was null are
    // replayed here in the order they were queued.
    override fun setActivity(activity: Activity) {
        this.activity = activity
        while (pendingCommands.isNotEmpty()) {
            (this.activity ?: break).let {
                // poll cannot return null here because the loop condition has just checked that
                // the queue is non-empty.
                val command = pendingCommands.poll()
                command(it)
            }
        }
        when {
            activity is MainActivity -> {
            }
            activity is ProductsActivity -> {
            }
            get<ShopActivityStarter>().isInstance(activity) || activity is BundleIntroActivity -> {
            }
            activity is UserFragmentsActivity -> {
            }
            activity is FragmentsActivity -> {
            }
            activity is GainingActivity -> {
            }
        }
    }

    override fun currentActivity(): Activity? {
        return activity
    }

    // Runs block synchronously only when an activity is set and returns its result. Otherwise it
    // returns null without queuing, unlike executeOnActivity. A null result can also come from the
    // block itself.
    override fun <T> withCurrentActivity(block: (Activity) -> T): T? {
        return activity?.let(block)
    }

    // The as? cast yields null for activities that are not AppCompatActivity, so block is skipped
    // for them.
    override fun <T> withCurrentAppCompatActivity(block: (AppCompatActivity) -> T): T? {
        return (activity as? AppCompatActivity)?.let(block)
    }

    // Does nothing unless the current activity's lifecycle is exactly RESUMED. The block is
    // neither deferred nor queued.
    override fun resumedActivity(block: (AppCompatActivity) -> Unit) {
        withCurrentAppCompatActivity {
            if (it.lifecycle.currentState == Lifecycle.State.RESUMED) {
                block(it)
            }
        }
    }

    // Clears the reference only when the pausing activity is the stored one. A pause from an
    // activity that has already been replaced by a newer resume therefore leaves the newer
    // reference in place.
    override fun removeActivity(activity: Activity) {
        if (this.activity == activity) {
            this.activity = null
        }
    }

    // Starts the bundle intro exactly like navigateToBundleIntroScreen, stacking it on the current
    // task without clearing anything.
    override fun replaceOnBundleIntroScreen() {
        navigateToBundleIntroScreen()
    }

    // The class-based rewinds go through executeOnActivity. With no current activity they are
    // queued and run on the next resume.
    override fun rewindToAppIntroScreen() {
        rewindOn(AppIntroActivity::class.java)
    }

    override fun rewindToReauthScreen() {
        rewindOn(ReauthActivity::class.java)
    }

    override fun rewindToSignInScreen() {
        rewindOn(SignInActivity::class.java)
    }

    override fun rewindToMainScreen(replaceIfOpened: Boolean) {
        rewindOn(MainActivity::class.java, replaceIfOpened)
    }

    override fun rewindToLogoutScreen() {
        rewindOn(LogoutActivity::class.java)
    }

    // Uses withCurrentActivity, so unlike the class-based rewinds it is dropped rather than queued
    // when no activity is set, and it runs on the caller's thread.
    override fun rewindToAppHackedScreen(params: ActivityRouter.AppHackedParams) {
        withCurrentActivity {
            rewindOn(it, AppHackedActivity.withParams(it, AppHackedActivity.Companion.Params(
                title = params.title,
                description = params.description
            )))
        }
    }

    // The Intent is built only when the block runs, because it needs the live activity as its
    // Context.
    private fun <T : Activity> rewindOn(activityClass: Class<T>, replaceIfOpened: Boolean = false) {
        executeOnActivity {
            rewindOn(it, Intent(it, activityClass), replaceIfOpened)
        }
    }

    // Starts intent as the root of a fresh task and finishes the current activity. With
    // replaceIfOpened false the call does nothing when the current activity already has the target
    // class, e.g. rewinding to MainActivity while on MainActivity. With true, that activity is
    // restarted anyway.
    private fun rewindOn(activity: Activity, intent: Intent, replaceIfOpened: Boolean = false) {
        /*проверяем есть ли такая активность*/
        Class.forName(intent.component!!.className)
        if (replaceIfOpened.not() && activity.javaClass.name == intent.component?.className) return
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // NEW_TASK combined with CLEAR_TASK removes every activity already in the task before the
        // target starts. TASK_ON_HOME makes back from the target return to the home screen instead
        // of another app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        activity.startActivity(intent)
        activity.finish()
    }

    // Unknown keys map to UNSUPPORTED and produce a short error toast plus an analytics log line
    // instead of navigation. Known keys are passed on to the Screen overload.
    override fun navigateTo(screenKey: String, bundle: Bundle?) {
        val screen = ActivityRouter.Screen.of(screenKey)
        if (screen == ActivityRouter.Screen.UNSUPPORTED) {
            Toast.makeText(context, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
            analitica.log("Неподдерживаемый экран screenKey = $screenKey не может быть запущен!")
        } else {
            navigateTo(screen, bundle)
        }
    }

    // Maps each Screen to one navigation call, and several screens share a target. For example,
    // PURCHASES and PURCHASES_CRYSTALS both open products with ProductsType.DEFAULT, and
    // MANAGER_ACCOUNT picks between the bundle list and its intro.
    override fun navigateTo(screen: ActivityRouter.Screen, bundle: Bundle?) {
        if (screen == ActivityRouter.Screen.UNSUPPORTED) {
            analitica.log("Неподдерживаемый экран не будет запущен!")
            return
        }

        when (screen) {
            ActivityRouter.Screen.UNSUPPORTED -> {
                // do nothing
            }
            ActivityRouter.Screen.GAINING -> {
                // GAINING needs all four string extras. A missing key makes its !! throw, and the
                // catch turns that, like any exception from the navigation call, into a toast plus
                // a logged throwable.
                if (bundle != null) {
                    try {
                        navigateToGainingScreen(ActivityRouter.GainingScreenParams(
                            namespace = bundle.getString("namespace")!!,
                            userName = bundle.getString("userName")!!,
                            shortLink = bundle.getString("shortLink")!!,
                            avatarURL = bundle.getString("avatarURL")!!,
                            content = ActivityRouter.GainingScreenContent.AUTO_EARNING
                        ))
                    } catch (t: Throwable) {
                        Toast.makeText(context, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
                        analitica.log(t)
                    }
                } else {
                    // Without a bundle there is no account to open the screen for, so the user
                    // only sees the generic error toast.
                    Toast.makeText(context, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
                    analitica.log("Нельзя запустить экран заработка не указав данные для какого пользователя его запускать!")
                }
            }
            ActivityRouter.Screen.REAUTHENTICATE_ALL_ACCOUNTS -> {
                navigateToReauthScreen()
            }
            ActivityRouter.Screen.MANUAL_VIEW_TASKS_SCREEN_KEY -> {
                navigateToManualViewTasksScreen()
            }
            ActivityRouter.Screen.MANUAL_EXTRA_TASKS_SCREEN_KEY -> {
                navigateToExtraTasksScreen()
            }
            ActivityRouter.Screen.MANUAL_LIKES_TASKS_SCREEN_KEY -> {
                navigateToManualLikesTasks()
            }
            ActivityRouter.Screen.PURCHASES -> {
                navigateToProductsScreen()
            }
            ActivityRouter.Screen.PURCHASES_SLOTS -> {
                navigateToProductsScreen(ActivityRouter.ProductsType.SLOTS)
            }
            ActivityRouter.Screen.PURCHASES_PREMIUM -> {
                navigateToProductsScreen(ActivityRouter.ProductsType.PREMIUM)
            }
            ActivityRouter.Screen.PURCHASES_CRYSTALS -> {
                navigateToProductsScreen(ActivityRouter.ProductsType.DEFAULT)
            }
            ActivityRouter.Screen.KARMA_STATISTICS -> {
                navigateToKarmaScreen()
            }
            ActivityRouter.Screen.REFERRAL_SYSTEM -> {
                navigateToReferralSystemScreen()
            }
            ActivityRouter.Screen.BOUGHT_PRODUCTS -> {
                navigateToBoughtProducts()
            }
            ActivityRouter.Screen.CRYSTAL_TRANSFERS -> {
                navigateToTransfersScreen()
            }
            ActivityRouter.Screen.COMMENTS -> {
                navigateToCommentsScreen()
            }
            ActivityRouter.Screen.GIFT_CODE -> {
                navigateToGiftCodeScreen()
            }
            ActivityRouter.Screen.TERMS_OF_SERVICE -> {
                navigateToTermsOfServiceScreen()
            }
            ActivityRouter.Screen.MANAGER_ACCOUNT -> {
                navigateToBundleScreen()
            }
            ActivityRouter.Screen.PARTNERSHIP -> {
                navigateToPartnershipScreen()
            }
            ActivityRouter.Screen.LOGOUT -> {
                rewindToLogoutScreen()
            }
            // Passes replaceIfOpened false, so nothing happens when MainActivity is already the
            // current activity.
            ActivityRouter.Screen.MAIN -> {
                rewindToMainScreen(false)
            }
            ActivityRouter.Screen.SETTINGS -> {
                navigateToSettingsScreen()
            }
            ActivityRouter.Screen.GAINING_ACCOUNT_RATING -> {
                navigateToGainingScreen()
            }
            ActivityRouter.Screen.GAINING_MANUAL_EARNING -> {
                navigateToGainingScreen()
            }
            ActivityRouter.Screen.SUSPECTS -> {
                navigateToSuspectsScreen()
            }
        }
    }

    override fun navigateToPartnershipScreen() {
        navigateToActivity(PartnershipActivity::class.java)
    }

    override fun navigateToTermsOfServiceScreen() {
        navigateToActivity(TermsOfServiceActivity::class.java)
    }

    override fun navigateToBundleIntroScreen() {
        navigateToActivity(BundleIntroActivity::class.java)
    }

    override fun navigateToReauthScreen() {
        navigateToActivity(ReauthActivity::class.java)
    }

    override fun navigateToProductsScreen() {
        navigateToProductsScreen(ActivityRouter.ProductsType.DEFAULT)
    }

    override fun navigateToCommentsScreen() {
        navigateToActivity(CommentsActivity::class.java)
    }

    override fun navigateToSettingsScreen() {
        navigateToActivity(SettingsActivity::class.java)
    }

    override fun navigateToDevToolsScreen() {
        // The tester check is made when this method is called, not when a queued block later runs.
        // Testers get the dev screen; everyone else gets the unlock screen.
        if (devTools.isTester) {
            navigateToActivity(DevActivity::class.java)
        } else {
            navigateToActivity(UnblockDevToolsActivity::class.java)
        }
    }

    override fun navigateToBundleAccountsScreen() {
        navigateToFragmentInUserScope(BundleAccountsFragment::class.java)
    }

    override fun navigateToTransfersScreen() {
        navigateToFragmentInUserScope(TransferCrystalsFragment::class.java)
    }

    override fun navigateToSuspectsScreen() {
        navigateToActivity(SuspectsActivity::class.java)
    }

    override fun navigateToKarmaScreen() {
        navigateToFragmentInUserScope(KarmaFragment::class.java)
    }

    override fun navigateToExtraTasksScreen() {
        navigateToActivity(ExtraTasksActivity::class.java)
    }

    override fun navigateToGiftCodeScreen() {
        navigateToActivity(GiftCodeActivity::class.java)
    }

    override fun navigateToOldGainingScreen(params: ActivityRouter.GainingScreenParams, content: ActivityRouter.GainingScreenContent) {
        // NavigateToOldGainingScreenAction, built from params, serves as the (Activity) -> Unit
        // block, so it is queued like any other block when no activity is set.
        executeOnActivity(block = NavigateToOldGainingScreenAction(params))
    }

    override fun navigateToGainingScreen(params: ActivityRouter.GainingScreenParams, content: ActivityRouter.GainingScreenContent) {
        navigateToManualEarningPage()
    }

    override fun navigateToLFVOrdersScreen() {
        executeOnActivity {
            LFVOrdersActivity.start(it)
        }
    }

    override fun navigateToManualViewTasksScreen() {
        // The preference is read at call time. The intro keeps opening until
        // finishViewsTasksIntroScreen records it as shown, and the empty extras lambda adds
        // nothing to the intent.
        if (appPreferencesManager.getViewsTasksIntroShowed().not()) {
            navigateToActivity(ViewsTasksIntroActivity::class.java) { }
        } else {
            navigateToActivity(ManualViewTasksActivity::class.java)
        }
    }

    override fun navigateToBoughtProducts() {
        navigateToActivity(BoughtProductsActivity::class.java)
    }

    override fun navigateToManualLikesTasks(skipCache: Boolean) {
        // When skipCache is false the call is ignored while FlutterEmbeddedActivity.free is false.
        // When skipCache is true that check is bypassed and the flag is also forwarded to the
        // start call.
        if (skipCache.not() && FlutterEmbeddedActivity.free.not()) return
        // skipPending true means the request is dropped, not queued, when no activity is current.
        executeOnActivity(skipPending = true) {
            // launch runs in this router's MainCoroutineScope, so the Flutter screen starts only
            // after createInjectedData resumes. A null result opens nothing.
            launch {
                createInjectedData()?.let { data -> FlutterEmbeddedActivity.startManualLikesTasks(it, data, skipCache) }
            }
        }
    }

    // Builds InjectedData off the main thread (null while the account's data is incomplete).
    // Callers resume on their own dispatcher afterwards.
    suspend fun createInjectedData(): InjectedData? = withContext(Dispatchers.IO) {
        loadInjectedData()
    }

    override fun navigateToManualEarningPage() {
        // Same guard as the other Flutter screens: ignored while free is false, dropped without a
        // current activity, and skipped when createInjectedData returns null.
        if (FlutterEmbeddedActivity.free.not()) return
        executeOnActivity(skipPending = true) {
            launch {
                createInjectedData()?.let { data -> FlutterEmbeddedActivity.startManualEarning(it, data) }
            }
        }
    }

    override fun navigateToAccountMigration() {
        // Follows the same free check, skipPending drop and null-data skip as
        // navigateToManualEarningPage.
        if (FlutterEmbeddedActivity.free.not()) return
        executeOnActivity(skipPending = true) {
            launch {
                createInjectedData()?.let { data -> FlutterEmbeddedActivity.startAccountMigration(it, data) }
            }
        }
    }

    override fun finishViewsTasksIntroScreen() {
        // The flag is saved before navigating, so a later navigateToManualViewTasksScreen goes
        // straight to the task list.
        appPreferencesManager.setViewsTasksIntroShowed(true)
        navigateToActivity(ManualViewTasksActivity::class.java)
    }

    override fun navigateToBundleScreen() {
        // Does nothing when accountComponent returns null. Otherwise it opens the accounts list
        // when the bundle state reports exists, and the bundle intro when it does not.
        ComponentsManager.accountComponent()?.let { accComponent ->
            if (accComponent.accountsBundleStateRepository().elseThrow.exists) {
                navigateToBundleAccountsScreen()
            } else {
                navigateToBundleIntroScreen()
            }
        }
    }

    override fun navigateToReferralSystemScreen() {
        // do nothing
    }

    override fun actionView(url: String) {
        // Any exception from starting the view intent, such as ActivityNotFoundException when no
        // app handles the URL, is logged rather than thrown. The block is queued when no activity
        // is current.
        executeOnActivity {
            try {
                it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (t: Throwable) {
                analitica.log(t)
            }
        }
    }

    // Returns true only when a start call succeeded. It needs a resumed AppCompatActivity and
    // never queues. It first targets the app package set on the intent. If that throws
    // ActivityNotFoundException, it retries as a plain web URL without a package and returns false
    // if that also throws. Other exceptions from the first attempt propagate.
    override fun openInstagramProfile(shortLink: String): Boolean {
        val activity = activity ?: return false
        // For example, during a pause or while no activity is set this returns false without
        // starting anything.
        if (activity !is AppCompatActivity || activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
            return false
        }
        try {
            val uri = Uri.parse("http://www.instagram.com/_u/$shortLink")
            val likeIng = Intent(Intent.ACTION_VIEW, uri)
            likeIng.setPackage("com.instagram.android")
            activity.startActivity(likeIng)
            return true
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/$shortLink")))
                return true
            } catch (t: Throwable) {
                return false
            }
        }
    }

    // User-scoped fragment screens open inside UserFragmentsActivity. Its with helper puts the
    // fragment class and the optional arguments into the intent.
    private fun navigateToFragmentInUserScope(fragmentClass: Class<out Fragment>, arguments: Bundle? = null) {
        executeOnActivity {
            it.startActivity(UserFragmentsActivity.with(Intent(it, UserFragmentsActivity::class.java), fragmentClass, arguments))
        }
    }

    private fun startFragmentInAppScope(fragmentClass: Class<out Fragment>, arguments: Bundle? = null) {
        executeOnActivity {
            it.startActivity(FragmentsActivity.with(Intent(it, FragmentsActivity::class.java), fragmentClass, arguments))
        }
    }

    override fun navigateToAppHackedScreen(params: ActivityRouter.AppHackedParams) {
        // Dropped rather than queued when no activity is current. Unlike rewindToAppHackedScreen,
        // it stacks on top of the current task and finishes nothing.
        withCurrentActivity {
            it.startActivity(AppHackedActivity.withParams(it, AppHackedActivity.Companion.Params(
                title = params.title,
                description = params.description
            )))
        }
    }

    override fun navigateToDozeModeSettingsScreen() {
        // ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS exists only from API 23 (M), so on older
        // devices this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            withCurrentActivity {
                it.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            }
        }
    }

    override fun navigateToProductsScreen(type: ActivityRouter.ProductsType) {
        if (FlutterEmbeddedActivity.free.not()) return
        executeOnActivity(skipPending = true) {
            launch {
                createInjectedData()?.let { data -> FlutterEmbeddedActivity.startProducts(it, data, type) }
            }
        }
    }

    private fun <T : Activity> navigateToActivity(activityClass: Class<T>) {
        executeOnActivity {
            // Plain explicit intent with no extras, created only when the block runs.
            it.startActivity(Intent(it, activityClass))
        }
    }

    private fun <T : Activity> navigateToActivity(activityClass: Class<T>, extras: (Intent) -> Unit) {
        executeOnActivity {
            val intent = Intent(it, activityClass)
            // extras is applied before startActivity, so anything it puts on the intent reaches
            // the started activity.
            extras(intent)
            it.startActivity(intent)
        }
    }

    /* Without a current activity the block is queued until one is set, unless skipPending is true */
    private fun executeOnActivity(skipPending: Boolean = false, block: (Activity) -> Unit) {
        // The field is copied into a local so the posted block uses the activity that was current
        // at call time. runOnUiThread runs the block immediately when already on the UI thread and
        // posts it otherwise.
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { block(activity) }
        } else if (skipPending.not()) {
            pendingCommands.add(block)
        }
    }

    override fun getLifecycleObserver(activity: Activity): LifecycleObserverImpl {
        // A fresh observer per activity, bound to this router and the shared relay. It has no
        // effect until it is registered with that activity's lifecycle.
        return LifecycleObserverImpl(activity, this, activityLifecycleStateEventsPublisher)
    }

    private fun <T> log(cls: Class<T>) {
    }

    // Forwards each lifecycle event of one activity to the shared relay, and on resume and pause
    // also updates the router's current activity. After dispose every callback returns early, so a
    // disposed observer neither publishes nor touches the router.
    inner class LifecycleObserverImpl(private val activity: Activity,
                                      private val router: ActivityRouter,
                                      private val eventsPublisher: BehaviorRelay<Pair<Activity, Event>>): LifecycleObserver {
        private var disposed = false

        @OnLifecycleEvent(Event.ON_CREATE)
        fun onCreate() {
            if (disposed) return
            eventsPublisher.accept(activity to Event.ON_CREATE)
        }

        @OnLifecycleEvent(Event.ON_START)
        fun onStart() {
            if (disposed) return
            eventsPublisher.accept(activity to Event.ON_START)
        }

        @OnLifecycleEvent(Event.ON_RESUME)
        fun onResume() {
            if (disposed) return
            // setActivity runs before ON_RESUME is published, so subscribers reacting to it
            // already see this activity as current, and any queued commands have already run.
            router.setActivity(activity)
            eventsPublisher.accept(activity to Event.ON_RESUME)
        }

        @OnLifecycleEvent(Event.ON_PAUSE)
        fun onPause() {
            if (disposed) return
            // The reference is cleared before ON_PAUSE is published, so subscribers no longer see
            // this activity as current.
            router.removeActivity(activity)
            eventsPublisher.accept(activity to Event.ON_PAUSE)
        }

        @OnLifecycleEvent(Event.ON_STOP)
        fun onStop() {
            if (disposed) return
            eventsPublisher.accept(activity to Event.ON_STOP)
        }

        @OnLifecycleEvent(Event.ON_DESTROY)
        fun onDestroy() {
            if (disposed) return
            eventsPublisher.accept(activity to Event.ON_DESTROY)
        }

        fun dispose() {
            // Only sets the flag. The observer stays registered with the lifecycle and keeps
            // receiving callbacks, which it then ignores.
            disposed = true
        }

        private fun log(msg: () -> String) {
        }
    }

    companion object {
        private const val TAG = "ActivityRouterImpl"
    }
}
