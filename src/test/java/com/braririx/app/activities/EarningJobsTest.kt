package com.braririx.app.activities

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.android.billingclient.api.BillingStandInState
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.braririx.app.AppTestCase
import com.braririx.app.AppUnderTest
import com.braririx.app.AppUnderTest.idleUntil
import com.braririx.app.R
import com.braririx.app.activities.boughtProducts.BoughtProductsActivity
import com.braririx.app.activities.gaining.GainingActivity
import com.braririx.app.activities.gaining.views.ToggleButton
import com.braririx.app.activities.giftCode.GiftCodeActivity
import com.braririx.app.activities.giftCode.fragments.GiftCodeRewardDialogFragment
import com.braririx.app.activities.main.fragments.tabs.dashboard.MvpDashboardView
import com.braririx.app.activities.viewsTasks.ManualViewTasksActivity
import com.braririx.app.android.ActivityRouter
import com.braririx.app.application.App
import com.braririx.app.application.BraririxFlutterEngine
import com.braririx.app.billing.BillingManager
import com.braririx.app.billing.model.Product
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.dialogs.unfollowAttention.UnfollowAttentionDialogFragment
import com.braririx.app.earning.EarningWorker
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity
import com.braririx.app.fragments.flutter.InjectedData
import com.braririx.app.service.foreground.ForegroundService
import com.braririx.app.service.views.ManualViewTaskService
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.time.Duration
import stubs.backend.request
import stubs.backend.siteLogin

/** The earning and products jobs against the stand-in backend. */
class EarningJobsTest : AppTestCase() {
    private lateinit var account: AccountComponent

    @Before
    fun start() {
        AppUnderTest.signIn("erin")
        account = ComponentsManager.accountComponentElseThrow()
    }

    @After
    fun stop() {
        BillingStandInState.reset()
    }

    private fun crystals() = account.userPointsRepository().get()!!.crystals

    private fun ViewGroup.texts(): List<String> = (0 until childCount).flatMap {
        when (val child = getChildAt(it)) {
            is TextView -> listOf(child.text.toString())
            is ViewGroup -> child.texts()
            else -> emptyList()
        }
    }

    @Test
    fun theDailyBonusAddsItsCrystalsOnceADay() {
        val presenter = account.newMvpFeedPresenter()
        val calls = ArrayList<Pair<String, List<Any?>>>()
        presenter.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MvpDashboardView::class.java)) { view, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(view)
                "equals" -> view === args[0]
                else -> null.also { calls += method.name to args.orEmpty().toList() }
            }
        } as MvpDashboardView)
        fun claim() {
            val finished = calls.count { it.first == "onConsumeDailyBonusFinished" }
            presenter.consumeDailyBonus()
            idleUntil { calls.count { it.first == "onConsumeDailyBonusFinished" }.takeIf { it > finished } }
        }
        val before = crystals()

        claim()
        val reward = calls.single { it.first == "onGottenReward" }.second
        assertTrue(reward[0] as Int > 0)
        assertEquals(before + reward[0] as Int, crystals())

        claim()
        assertEquals(1, calls.count { it.first == "onGottenReward" })
        assertEquals(before + reward[0] as Int, crystals())
    }

    @Test
    fun aGiftCodeAddsItsCrystalsOnceAndAnUnknownCodeIsRefused() {
        val screen = Robolectric.buildActivity(GiftCodeActivity::class.java).setup().get()
        val points = screen.findViewById<TextView>(R.id.pointsTextView)
        fun use(code: String) {
            idleUntil { screen.findViewById<EditText>(R.id.gift_code_edit_text) }.setText(code)
            screen.findViewById<View>(R.id.use_gift_code_button).performClick()
        }
        val before = idleUntil { points.text.toString().toIntOrNull() }

        use("WELCOME")
        idleUntil { screen.supportFragmentManager.findFragmentByTag(GiftCodeRewardDialogFragment::class.java.name) }
        assertEquals(before + 100, idleUntil { points.text.toString().toIntOrNull()?.takeIf { it != before } })

        val coordinator = screen.findViewById<ViewGroup>(R.id.coordinator_layout)
        use("WELCOME")
        idleUntil { coordinator.texts().firstOrNull { it.contains("already used") } }
        use("NO-SUCH-CODE")
        idleUntil { coordinator.texts().firstOrNull { it.contains("no such gift code") } }
        assertEquals(before + 100, crystals())
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is GiftCodeRewardDialogFragment })
    }

    @Test
    fun aTouchOutsideTheGiftCodeFieldHidesTheKeyboard() {
        // The user's taps have put the window in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val screen = Robolectric.buildActivity(GiftCodeActivity::class.java).setup().get()
        // Robolectric's activity reports the focus it is told: it is told the window's, as Android reads it.
        screen.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { _, focused -> shadowOf(screen).setCurrentFocus(focused) }
        val field = idleUntil { screen.findViewById<EditText>(R.id.gift_code_edit_text) }
        val keyboard = screen.getSystemService(InputMethodManager::class.java)
        field.requestFocus()
        keyboard.showSoftInput(field, 0)

        val at = IntArray(2).also(field::getLocationOnScreen)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + 1f, at[1] + field.height + 1f, 0))
        }
        assertFalse("the keyboard is still shown", shadowOf(keyboard).isSoftInputVisible)
    }

    @Test
    fun theFlutterBridgeAnswersDartsCallsWithTheAccountsApi() {
        val router = ComponentsManager.appComponent().activityRouter()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        router.setActivity(host)
        router.navigateToManualEarningPage()
        val intent = idleUntil { shadowOf(App.instance).nextStartedActivity }
        val hub = Robolectric.buildActivity(FlutterEmbeddedActivity::class.java, intent).setup().get()
        val injected = JSONObject(intent.getStringExtra("route")!!).getJSONObject("injectedData")
        assertEquals(runBlocking(Dispatchers.IO) { InjectedData.create() }.toJson().toString(), injected.toString())

        val engine = FlutterEmbeddedActivity::class.java.getDeclaredField("engine")
                .apply { isAccessible = true }.get(hub) as BraririxFlutterEngine
        var answer: Map<*, *>? = null
        MethodChannel(engine.dartExecutor.dartSide, "apibridge").invokeMethod("callApiFunction",
                mapOf("method" to "getUserPoints", "arguments" to emptyList<Any>()), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result as Map<*, *> }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) = throw AssertionError(errorMessage)
            override fun notImplemented() = throw AssertionError("not implemented")
        })
        idleUntil { answer }
        assertEquals(true, answer!!["injected"])
        assertNull(answer!!["error"])
        val jsResult = JSONObject(answer!!["jsResult"] as String)
        assertEquals(crystals(), jsResult.getJSONObject("data").getJSONObject("userPoints").getInt("points"))
    }

    @Test
    fun aProductIsGrantedOnlyOnceTheStoreReportsItPaidAndIsListedAmongTheBoughtProducts() {
        val billing = account.billingManager()
        val events = billing.observeEvents().test()
        BillingStandInState.setSkuDetails(listOf(SkuDetails("""{"productId":"crystals_500","price":"5 $"}""")))
        fun product(paid: Boolean): Product<*> {
            billing.refreshGoods()
            return idleUntil {
                billing.currentState().products.crystalsProducts
                        .firstOrNull { it.sku.id == "crystals_500" && (it.playMarketPurchase != null) == paid }
            }
        }
        val before = crystals()

        val unpaid = product(paid = false)
        billing.buy(unpaid)
        idleUntil { billing.currentState().takeIf { !it.confirming && it.status == BillingManager.BillingStatus.OK } }
        assertEquals(0, events.valueCount())
        assertEquals(before, crystals())

        BillingStandInState.setPurchases(listOf(Purchase("""{"productId":"crystals_500","purchaseToken":"t500"}""", "signature")))
        AppUnderTest.server.registerTestPurchase("t500", "crystals_500")
        billing.get(product(paid = true))
        idleUntil { events.values().firstOrNull() }
        assertTrue(events.values().single() is BillingManager.Event.PURCHASED_CRYSTALS)
        assertEquals(before + 500, idleUntil { crystals().takeIf { it != before } })

        // The account's bought products list it.
        val bought = Robolectric.buildActivity(BoughtProductsActivity::class.java).setup().get()
        idleUntil { bought.findViewById<ViewGroup>(R.id.recycler_view).texts().firstOrNull { it.contains("500 crystals") } }
    }

    /** The gaining screen of the current account, as the Flutter hub's auto-earning route has the router open it. */
    private fun openGaining(content: ActivityRouter.GainingScreenContent): GainingActivity {
        val router = ComponentsManager.appComponent().activityRouter()
        router.setActivity(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        val me = ComponentsManager.accountComponentElseThrow().account()
        return AppUnderTest.routed {
            router.navigateToOldGainingScreen(ActivityRouter.GainingScreenParams(me.namespace, me.shortLink, me.avatarURL, me.name, content), content)
        }.get() as GainingActivity
    }

    @Test
    fun aLowAccountRatingOpensTheGainingScreenOnItsStars() {
        // carol's profile is open (1 star), with no avatar, few posts and no view tasks done today.
        AppUnderTest.signIn("carol")
        val screen = openGaining(ActivityRouter.GainingScreenContent.ACCOUNT_RATING)
        val rating = idleUntil { screen.findViewById<TextView>(R.id.rating_text_view)?.takeIf { it.isShown && it.text.startsWith("1") } }
        assertEquals("1/5", rating.text.filterNot { it.isWhitespace() }.toString())
    }

    @Test
    fun autoEarningLikesOthersOrderedPostsAndEarnsTheirCrystals() {
        // erin orders likes of grace's post; frank, signed in next, earns on the gaining screen.
        runBlocking(Dispatchers.IO) { account.api().createLikeOrder("GR2", "grace", 5, AppUnderTest.server.baseUrl() + "/ig/media/p/GR2.png") }
        AppUnderTest.signIn("frank")
        val frank = ComponentsManager.accountComponentElseThrow()
        // The device binds the earning notification's service as the system binds it.
        val service = Robolectric.buildService(ForegroundService::class.java).create().get()
        shadowOf(App.instance).setComponentNameAndServiceForBindService(ComponentName(App.instance, ForegroundService::class.java), service.onBind(null))
        val screen = openGaining(ActivityRouter.GainingScreenContent.AUTO_EARNING)
        val crystals = screen.findViewById<TextView>(R.id.crystals_count_text_view)
        val before = idleUntil { crystals.text.toString().toIntOrNull() }

        screen.findViewById<View>(R.id.crystal_icon_image_view).performClick()
        val after = idleUntil { crystals.text.toString().toIntOrNull()?.takeIf { it > before } }
        screen.findViewById<View>(R.id.crystal_icon_image_view).performClick()
        assertEquals(after, frank.userPointsRepository().get()!!.crystals)
        assertEquals(after, runBlocking(Dispatchers.IO) { frank.api().getUserPoints() }.data.getJSONObject("userPoints").getInt("points"))
    }

    @Test
    fun aStartWhereTheBackendAllowsNoSimultaneousAccountsStopsTheStartedOneAndStartsTheNew() {
        // erin's auto-earning runs; the backend then allows none at once, and frank, signed in next, starts his.
        val service = Robolectric.buildService(ForegroundService::class.java).create().get()
        shadowOf(App.instance).setComponentNameAndServiceForBindService(ComponentName(App.instance, ForegroundService::class.java), service.onBind(null))
        val earning = ComponentsManager.appComponent().earningManager
        val erin = earning.getWorker(account.account().namespace)
        openGaining(ActivityRouter.GainingScreenContent.AUTO_EARNING).findViewById<View>(R.id.crystal_icon_image_view).performClick()
        assertTrue(erin.currentState().status is EarningWorker.Status.Started)
        AppUnderTest.server.setClientAppProperty("auto_earning.max_simultaneous_accounts_count", "0")
        AppUnderTest.signIn("frank")
        openGaining(ActivityRouter.GainingScreenContent.AUTO_EARNING).findViewById<View>(R.id.crystal_icon_image_view).performClick()
        assertEquals(EarningWorker.Status.Stopped, erin.currentState().status)
        assertTrue(earning.getWorker(ComponentsManager.accountComponentElseThrow().account().namespace).currentState().status is EarningWorker.Status.Started)
    }

    @Test
    fun aTapOnFollowAsksWithTheUnfollowDialogAndLeavesTheToggleToIt() {
        val screen = openGaining(ActivityRouter.GainingScreenContent.AUTO_EARNING)
        val follow = screen.findViewById<ToggleButton>(R.id.follow_toggle_button)
        val at = IntArray(2).also(follow::getLocationInWindow)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + 1f, at[1] + 1f, 0))
        }
        idleUntil { screen.supportFragmentManager.findFragmentByTag(UnfollowAttentionDialogFragment::class.java.name) }
        assertFalse(follow.switchOn)
    }

    /** Waits for [value] with the main looper's clock kept up with real time (the task's timer waits on both). */
    private fun <T : Any> withClock(value: () -> T?): T {
        val offset = System.currentTimeMillis() - SystemClock.uptimeMillis()
        return idleUntil {
            val lag = System.currentTimeMillis() - offset - SystemClock.uptimeMillis()
            if (lag > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lag))
            value()
        }
    }

    /** What the user does on the site (in the Instagram app): likes the post [code] as [user]. */
    private fun likeOnTheSite(user: String, code: String) {
        val site = AppUnderTest.server.baseUrl() + "/ig/"
        val session = siteLogin(site + "accounts/login/", user).substringBefore(";")
        assertEquals(302, request(site + "p/$code/like", "", session).responseCode)
    }

    @Test
    fun aViewTaskWatchedInTheInstagramAppEarnsItsKarmaWhenClaimed() {
        // erin orders views of grace's video; frank, signed in next, gets them as his task.
        runBlocking(Dispatchers.IO) { account.api().createViewOrder("GR1", "grace", 5, AppUnderTest.server.baseUrl() + "/ig/media/p/GR1.png", 0) }
        AppUnderTest.signIn("frank")
        val frank = ComponentsManager.accountComponentElseThrow()
        // The device: the Instagram app is installed, and the timer service binds as the system binds it.
        val app = App.instance
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        val service = Robolectric.buildService(ManualViewTaskService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ManualViewTaskService::class.java), service.onBind(null))

        val screen = Robolectric.buildActivity(ManualViewTasksActivity::class.java).setup()
        val action = screen.get().findViewById<Button>(R.id.action_button)
        idleUntil { action.takeIf { it.isEnabled && it.text.startsWith("VIEW") } }.performClick()
        val watch = withClock { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("com.instagram.android", watch.`package`)
        // The user watches and likes the post in the Instagram app until the timer says done, then comes back.
        screen.pause().stop()
        likeOnTheSite("frank", "GR1")
        withClock { ((ShadowToast.getLatestToast()?.view as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.takeIf { it.startsWith("Done") } }
        screen.start().resume()
        val karma = frank.userPointsRepository().get()!!.karma
        idleUntil { action.takeIf { it.isEnabled && it.text.startsWith("GET") } }.performClick()
        assertEquals(karma + 1, idleUntil { frank.userPointsRepository().get()!!.karma.takeIf { it != karma } })
    }
}
