package com.braririx.app.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.braririx.app.AppTestCase
import com.braririx.app.AppUnderTest
import com.braririx.app.AppUnderTest.crystals
import com.braririx.app.R
import com.braririx.app.activities.lfvOrders.LFVOrdersActivity
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.main.fragments.tabs.orders.OrdersFragment
import com.braririx.app.activities.main.fragments.tabs.top.dialogs.SelectTargetUserDialogFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.interactors.orders.CreateOrderInteractor
import com.braririx.app.model.DataScope
import com.torbelia.bottomnavigation.Bottom5TabsNavigation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The screens of the profile, orders and TOP jobs open with their layouts, as the main screen's tabs and
 * the orders history open them (the post and story order dialogs open in OrdersJobsTest, which orders
 * through them).
 */
class OrdersScreensTest : AppTestCase() {

    private val account get() = ComponentsManager.accountComponentElseThrow()

    /** The view [id] of the dialog shown under [tag], once it is shown. */
    private fun dialogView(activity: FragmentActivity, tag: String, id: Int): View = AppUnderTest.idleUntil {
        (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog
                ?.findViewById<View>(id)?.takeIf { it.isShown }
    }

    @Test
    fun theProfileAndTopTabsAndTheTargetChooserOpen() {
        AppUnderTest.signIn("grace")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUnderTest.idleUntil { main.findViewById<View>(R.id.profile_view)?.takeIf { it.isShown } }

        main.findViewById<Bottom5TabsNavigation>(R.id.bottom_navigation_layout)
                .buttons[Bottom5TabsNavigation.Button.LEFT_1]!!.performClick()
        AppUnderTest.idleUntil { main.findViewById<View>(R.id.recycler_view)?.takeIf { it.isShown } }
        SelectTargetUserDialogFragment.show(DataScope("top"))
        dialogView(main, SelectTargetUserDialogFragment::class.java.name, R.id.new_bookmark_button)
    }

    @Test
    fun theTargetChooserListsTheNewerFaveUserFirst() {
        AppUnderTest.signIn("grace")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { account.addFaveUserInteractor().executeSuspended("bob") }
        // carol is bookmarked a moment after bob.
        val added = System.currentTimeMillis()
        AppUnderTest.idleUntil { Unit.takeIf { System.currentTimeMillis() > added + 20 } }
        runBlocking { account.addFaveUserInteractor().executeSuspended("carol") }

        SelectTargetUserDialogFragment.show(DataScope("top"))
        val sheet = dialogView(main, SelectTargetUserDialogFragment::class.java.name, R.id.new_bookmark_button).rootView
        fun names(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
                else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.startsWith("@") })
        // The signed-in account first, then the fave users, the newest first.
        assertEquals(listOf("@grace", "@carol", "@bob"), AppUnderTest.idleUntil { names(sheet).takeIf { it.size == 3 } })
    }

    @Test
    fun theOrdersHistoryListsTheActiveOrdersAndCancelsAFollowersOrderForTheRestOfItsCrystals() {
        AppUnderTest.signIn("erin")
        var created: Any? = null
        account.createOrderInteractor().createLikesOrder(CreateOrderInteractor.LikesRequest(
                5, "BO3", AppUnderTest.server.baseUrl() + "/ig/media/p/BO3.png", "bob")).subscribe { r -> created = r }
        AppUnderTest.idleUntil { created }
        assertTrue(account.api().convenientCreateFollowOrder("bob", 5).isOk)
        val before = crystals()

        val history = Robolectric.buildActivity(LFVOrdersActivity::class.java).setup().get()
        val fragment = AppUnderTest.idleUntil { AppUnderTest.find<OrdersFragment>(history) }
        val pack = AppUnderTest.idleUntil { account.ordersRepository().get()?.takeIf { it.incompleteFollowOrders.isNotEmpty() } }
        assertTrue(pack.incompleteLikesOrders.any { it.link.code == "BO3" })
        AppUnderTest.idleUntil { history.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.isShown && it.childCount > 0 } }

        fragment.presenter.delete(pack.incompleteFollowOrders.single())

        AppUnderTest.idleUntil { account.ordersRepository().get()!!.incompleteFollowOrders.takeIf { it.isEmpty() } }
        // The rest of the order (5 followers at 3 crystals) comes back less the 10% cancellation fee.
        assertEquals(before + 15 - 1, crystals())
        assertEquals(before + 15 - 1, account.userPointsRepository().get()!!.crystals)
    }
}
