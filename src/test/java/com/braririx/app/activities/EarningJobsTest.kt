package com.braririx.app.activities

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.android.billingclient.api.BillingStandInState
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.braririx.app.AppUnderTest
import com.braririx.app.AppUnderTest.idleUntil
import com.braririx.app.R
import com.braririx.app.activities.giftCode.GiftCodeActivity
import com.braririx.app.activities.giftCode.fragments.GiftCodeRewardDialogFragment
import com.braririx.app.activities.main.fragments.tabs.dashboard.MvpDashboardView
import com.braririx.app.application.App
import com.braririx.app.application.BraririxFlutterEngine
import com.braririx.app.billing.BillingManager
import com.braririx.app.billing.model.Product
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity
import com.braririx.app.fragments.flutter.InjectedData
import com.braririx.app.host.HostProcess
import com.braririx.app.host.SignedPackageManager
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The earning and products jobs (17, 23, 24, 32, 43) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [SignedPackageManager::class, HostProcess::class])
class EarningJobsTest {
    private lateinit var account: AccountComponent

    @Before
    fun start() {
        AppUnderTest.startComponents()
        AppUnderTest.signIn("erin")
        account = ComponentsManager.accountComponentElseThrow()
    }

    @After
    fun stop() {
        BillingStandInState.reset()
        stopKoin()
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
    fun theFlutterBridgeAnswersDartsCallsWithTheAccountsApi() {
        val router = ComponentsManager.appComponent().activityRouter()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        router.setActivity(host)
        router.navigateToManualEarningPage()
        val intent = idleUntil { org.robolectric.Shadows.shadowOf(App.instance).nextStartedActivity }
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
    fun aProductIsGrantedOnlyOnceTheStoreReportsItPaid() {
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
    }
}
