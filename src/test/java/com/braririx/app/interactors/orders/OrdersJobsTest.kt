package com.braririx.app.interactors.orders

import android.app.Dialog
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.braririx.app.AppTestCase
import com.braririx.app.AppUnderTest
import com.braririx.app.AppUnderTest.crystals
import com.braririx.app.R
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.main.fragments.tabs.posts.model.Order
import com.braririx.app.activities.main.fragments.tabs.posts.model.Posts
import com.braririx.app.activities.main.fragments.tabs.posts.model.User
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.braririx.app.dialogs.message.UserMessageDialogFragment
import com.braririx.app.dialogs.post.InstagramPostDialogFragment
import com.braririx.app.dialogs.post.OpenPostsRequest
import com.braririx.app.dialogs.storyOrder.StoryOrderDialogFragment
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.CreateFollowOrderInteractorImpl_Factory
import com.braririx.app.interactors.CreateFollowersOrderRequest
import com.braririx.app.model.RichUserMessage
import com.braririx.app.model.user.posts.PostLink
import com.braririx.app.userMessages.UserMessagesBus
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The profile and orders jobs through the interactors and view models the profile tab
 * takes from the account's components, against the stand-in backend. The backend lives as long as the
 * JVM, so each test signs in a seed user of its own and reads crystals before and after.
 */
class OrdersJobsTest : AppTestCase() {

    private val account get() = ComponentsManager.accountComponentElseThrow()
    private fun <T> Observable<T>.collect() = ArrayList<T>().also { list -> subscribe { list += it } }
    private fun <T : Any> Single<T>.await(): T {
        var value: T? = null
        subscribe({ value = it }, { })
        return AppUnderTest.idleUntil { value }
    }
    /** The order the profile's active orders come to show that matches [test]. */
    private fun orderShown(test: (Order) -> Boolean): Order {
        val orders = ComponentsManager.profileComponentElseThrow().getOrdersViewModel()!!.binder.orders.collect()
        return AppUnderTest.idleUntil { orders.lastOrNull()?.first?.firstOrNull(test) }
    }
    private fun dialog(activity: FragmentActivity, tag: String): Dialog =
            AppUnderTest.idleUntil { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog }

    /** Clicks the order dialog's button once it offers an order; returns the price the button showed. */
    private fun order(dialog: Dialog): Int {
        val action = AppUnderTest.idleUntil {
            dialog.findViewById<TextView>(R.id.action_button)?.takeIf { it.isShown && it.isEnabled && it.text.any(Char::isDigit) }
        }
        val price = Regex("\\d+").find(action.text)!!.value.toInt()
        action.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the dialogs show their progress for 400 ms first
        return price
    }

    @Test
    fun theProfileShowsTheOwnUserThenTheOneFoundByItsLinkWithItsPosts() {
        AppUnderTest.signIn("carol")
        val model = ComponentsManager.profileComponentElseThrow().getProfileViewModel()!!
        val users: List<User> = model.binder.current.collect()
        val posts: List<Posts> = model.binder.posts.collect()
        model.refresh()
        AppUnderTest.idleUntil { users.lastOrNull()?.takeIf { it.self && it.entity.shortLink == "carol" } }

        model.search("https://www.instagram.com/bob/")

        val bob = AppUnderTest.idleUntil { users.last().takeIf { it.entity.shortLink == "bob" } }
        assertFalse(bob.self)
        AppUnderTest.idleUntil { posts.lastOrNull()?.takeIf { it.paged.size == 3 } }
    }

    @Test
    fun aLikesOrderFromThePostDialogTakesThePriceItShowsAndJoinsTheActiveOrders() {
        AppUnderTest.signIn("grace")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val before = crystals()
        InstagramPostDialogFragment.show(OpenPostsRequest.Remote(PostLink("bob", "BO2"), forSelf = false))

        val price = order(dialog(main, "InstagramPostDialogFragment"))

        val order = orderShown { it is Order.LIKES && it.data.postCode == "BO2" } as Order.LIKES
        assertEquals(order.data.needLikes * 2, price)
        assertEquals(before - price, crystals())
    }

    @Test
    fun anOrderAboveTheBalanceIsRefusedWithTheServersMessage() {
        AppUnderTest.signIn("heidi")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val messages = account.userMessageBus().observeOnUI("orders").collect()
        val before = crystals()

        val result = account.createOrderInteractor().createViewsOrder(CreateOrderInteractor.ViewsRequest(
                1000, "BO1", "bob", "")).await()

        assertTrue(result is CreateOrderInteractor.ViewsResult.FAILURE)
        val message = AppUnderTest.idleUntil { messages.lastOrNull() } as RichUserMessage.Toast
        assertTrue(message.message.toString(), message.message.startsWith("Not enough crystals"))
        assertEquals(before, crystals())

        // The profile tab shows it with its action, which opens the shop's crystals page.
        shadowOf(App.instance).clearNextStartedActivities()
        val shop = AppUnderTest.routed {
            AppUnderTest.idleUntil { main.findViewById<View>(R.id.snackbar_action)?.takeIf { it.isShown } }.performClick()
        }.get()
        val route = JSONObject(shop.intent.getStringExtra("route")!!)
        assertEquals("shop" to "", route.getString("routeName") to route.getString("type"))
    }

    @Test
    fun aStoryViewsOrderFromTheStoryDialogTakesThePriceItShowsAndJoinsTheActiveOrders() {
        AppUnderTest.signIn("frank")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val before = crystals()
        StoryOrderDialogFragment.show(StoryOrderDialogFragment.Params("erin"))

        val price = order(dialog(main, "StoryOrderDialogFragment"))

        val order = orderShown { it is Order.STORIES && it.ownerShortLink == "erin" } as Order.STORIES
        assertEquals(order.data.needViews * order.data.stories, price)
        assertEquals(before - price, crystals())
    }

    @Test
    fun cancellingAnActiveOrderFromTheProfileReturnsTheRestOfItsCrystals() {
        AppUnderTest.signIn("heidi")
        account.createOrderInteractor().createLikesOrder(CreateOrderInteractor.LikesRequest(
                5, "GR1", AppUnderTest.server.baseUrl() + "/ig/media/p/GR1.png", "grace")).await()
        val model = ComponentsManager.profileComponentElseThrow().getOrdersViewModel()!!
        val orders = model.binder.orders.collect()
        val order = AppUnderTest.idleUntil { orders.lastOrNull()?.first?.singleOrNull() }
        val before = crystals()

        model.cancel(order)

        AppUnderTest.idleUntil { orders.last().first.takeIf { it.isEmpty() } }
        // The rest of the order (5 likes at 2 crystals) comes back less the 10% cancellation fee.
        AppUnderTest.idleUntil { crystals().takeIf { it == before + 10 - 1 } }
    }

    @Test
    fun aFollowersOrderJoinsTheOrdersHistoryWithItsCrystalsTaken() {
        AppUnderTest.signIn("dave")
        val app = ComponentsManager.appComponent()
        val orders = account.ordersRepository()
        orders.refreshUI(null).await()
        val before = crystals()
        val interactor = CreateFollowOrderInteractorImpl_Factory.create({ account.schedulersProvider() }, { account.api() },
                { ErrorsHandler(app.rxBus, App.instance, app.devTools()) }, { orders }, { account.userPointsRepository() }).get()

        var done = false
        interactor.execute(CreateFollowersOrderRequest("bob", 5)).subscribe({ done = true }, { throw it })
        AppUnderTest.idleUntil { done.takeIf { it } }

        val order = orders.get()!!.incompleteFollowOrders.single()
        assertEquals("bob", order.targetURL)
        assertEquals(5, order.need)
        assertEquals(before - 5 * 3, crystals())
        assertEquals(before - 5 * 3, account.userPointsRepository().get()!!.crystals)
    }

    @Test
    fun aServersDialogMessageInHtmlKeepsTheTargetOfItsLink() {
        AppUnderTest.signIn("grace")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val json = JSONObject("""{"richUserMessage":{"displayType":"dialog","dialog":{"title":"Invalid orders",
                "richMessage":{"type":"html","text":"Read <a href='https://example.com/orders'>the rules</a>"}}}}""")
        // The profile tab shows the "orders" messages once it listens.
        AppUnderTest.idleUntil { ComponentsManager.appComponent().userMessagesBus().handle("orders", json).takeIf { it == UserMessagesBus.HandleResult.SEND } }

        val dialog = AppUnderTest.idleUntil { AppUnderTest.find<UserMessageDialogFragment>(main)?.dialog }
        val found = ArrayList<View>().also { dialog.window!!.decorView.findViewsWithText(it, "Read the rules", View.FIND_VIEWS_WITH_TEXT) }
        val text = (found.single() as TextView).text as Spanned
        assertEquals(listOf("https://example.com/orders"), text.getSpans(0, text.length, URLSpan::class.java).map { it.url })
    }
}
