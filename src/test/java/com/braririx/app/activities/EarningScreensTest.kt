package com.braririx.app.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingStandInState
import com.android.billingclient.api.SkuDetails
import androidx.viewpager.widget.ViewPager
import com.braririx.app.AppTestCase
import com.braririx.app.AppUnderTest
import com.braririx.app.R
import com.braririx.app.activities.gaining.GainingActivity
import com.braririx.app.activities.products.ProductsActivity
import com.braririx.app.activities.shop.ShopActivityStarter
import com.braririx.app.activities.viewsTasks.ManualViewTasksActivity
import com.braririx.app.activities.viewsTasksIntro.ViewsTasksIntroActivity
import com.braririx.app.android.ActivityRouter
import com.braririx.app.application.App
import com.braririx.app.application.BraririxFlutterEngine
import com.braririx.app.base.FragmentsActivity
import com.braririx.app.base.UserFragmentsActivity
import com.braririx.app.di.ComponentsManager
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity
import com.braririx.app.fragments.karma.KarmaFragment
import com.braririx.app.navigateToGainingScreen
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The earning and products screens, opened as the program opens them. */
class EarningScreensTest : AppTestCase() {
    private lateinit var router: ActivityRouter
    private lateinit var host: Activity

    @Before
    fun start() {
        AppUnderTest.signIn("alice")
        router = ComponentsManager.appComponent().activityRouter()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(App.instance).clearNextStartedActivities()
    }

    /** Starts, as the system would, the activity that [navigate] has the router start from [from]. */
    private fun open(from: Activity = host, navigate: ActivityRouter.() -> Unit): ActivityController<Activity> {
        router.setActivity(from)
        return AppUnderTest.routed { router.navigate() }
    }

    private fun start(intent: Intent): ActivityController<Activity> = AppUnderTest.start(intent)

    private fun Activity.shows(id: Int) = AppUnderTest.idleUntil { findViewById<View>(id) }.isShown

    @Test
    fun theServerScreenKeysOpenTheNativeEarningScreens() {
        val screens = mapOf(
                "gift_code" to R.id.gift_code_edit_text,
                "extra_tasks" to R.id.crystals_offer_wall_button,
                "bought_products" to R.id.swipe_refresh_layout,
                "comments" to R.id.description_text_view,
                "karma" to R.id.fragmentFrameLayout)
        for ((key, id) in screens) {
            val screen = open { navigateTo(key, null) }.get()
            assertTrue(key, screen.shows(id))
        }
        assertTrue(open { navigateTo("karma", null) }.get() is UserFragmentsActivity)

        // The view tasks open on their intro the first time; its done action goes on to the tasks,
        // which open directly from then on.
        val intro = open { navigateTo("view_tasks", null) }.get()
        assertTrue(intro is ViewsTasksIntroActivity)
        val slides = intro.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val pager = slides.getChildAt(0) as ViewPager
        assertTrue(pager.isShown)
        assertEquals(3, pager.adapter!!.count)
        val next = (slides.getChildAt(1) as ViewGroup).getChildAt(2)
        val tasks = open(intro) { repeat(3) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() } }.get()
        assertTrue(tasks is ManualViewTasksActivity)
        assertTrue(tasks.shows(R.id.action_button) || tasks.shows(R.id.retry_group) || tasks.shows(R.id.progress_group))
        assertTrue(open { navigateTo("manual_view_tasks", null) }.get() is ManualViewTasksActivity)
    }

    @Test
    fun theFlutterPagesOpenOnTheAppEngineAndItsAutoEarningRouteOpensTheGainingScreen() {
        val pages = mapOf(
                "earning.manual_earning" to "manual_earning",
                "likes_tasks" to "manual_earning.like_tasks",
                "purchases.premium" to "shop")
        for ((key, route) in pages) {
            val page = open { navigateTo(key, null) }
            assertTrue(page.get() is FlutterEmbeddedActivity)
            assertEquals(route, JSONObject(page.get().intent.getStringExtra("route")!!).getString("routeName"))
            assertTrue(page.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0).isShown)
            page.pause().stop().destroy()
        }

        // Dart asks the host for the native auto-earning screen.
        val hub = open { navigateToGainingScreen() }.get()
        val engine = FlutterEmbeddedActivity::class.java.getDeclaredField("engine")
                .apply { isAccessible = true }.get(hub) as BraririxFlutterEngine
        router.setActivity(hub)
        val gaining = AppUnderTest.routed {
            MethodChannel(engine.dartExecutor.dartSide, "braririx.plus/flutter/host/method")
                    .invokeMethod("route", """{"platform":"native","routeName":"manual_earning.auto"}""")
        }.get()
        assertTrue(gaining is GainingActivity)
        assertTrue(gaining.shows(com.braririx.core.R.id.coordinator_layout))
    }

    @Test
    fun theProductsShopAndAppScopeFragmentHostsOpenFromTheirStarters() {
        BillingStandInState.setSkuDetails(listOf(SkuDetails("""{"productId":"crystals_500","price":"5 $"}""")))
        val products = start(ProductsActivity.intent(host)).get()
        assertTrue(products.shows(R.id.view_pager))
        // The crystals page lists the backend's goods that the store sells.
        AppUnderTest.idleUntil { products.findViewById<TextView>(R.id.pointsCountTextView)?.takeIf { it.isShown && it.text == "x500" } }
        BillingStandInState.reset()

        GlobalContext.get().get<ShopActivityStarter>().start(host, ShopActivityStarter.Screen.CRYSTALS_PRODUCTS)
        val shop = start(shadowOf(App.instance).nextStartedActivity).get()
        assertTrue(shop.shows(R.id.action_button))

        val fragments = start(FragmentsActivity.with(Intent(host, FragmentsActivity::class.java), KarmaFragment::class.java)).get()
        assertTrue(fragments.shows(R.id.fragmentFrameLayout))
    }
}
