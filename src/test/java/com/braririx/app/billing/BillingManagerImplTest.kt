package com.braririx.app.billing

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingStandInState
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.braririx.app.billing.model.Product
import com.braririx.app.billing.server.BillingApi
import com.braririx.app.billing.server.model.ServerCrystalsProductItem
import com.braririx.app.billing.server.model.ServerCrystalsProducts
import com.braririx.app.billing.server.model.ServerPremiumProducts
import com.braririx.app.billing.server.model.ServerProductsPack
import com.braririx.app.billing.server.model.ServerSlotsProducts
import com.braririx.app.di.app.ActivityProvider
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.StateHolderFactory_Factory
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.utils.rx.SchedulersProviderTest
import com.torbelia.rxbus.RxBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.KOptional
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BillingManagerImplTest {
    /**
     * Every receipt the server is asked to confirm, in order.
     */
    private val confirmed = mutableListOf<String>()
    private val server = object : BillingApi {
        override suspend fun getProducts() = ServerProductsPack(
            ServerPremiumProducts("", """{"items":[]}""", emptyList()),
            ServerCrystalsProducts(listOf(ServerCrystalsProductItem(1, 100, 1, 0, false, "crystals_100", "", ""))),
            ServerSlotsProducts("", """{"items":[]}""", emptyList()))

        override suspend fun confirm(receiptJSON: String): BillingApi.ConfirmResult {
            confirmed += receiptJSON
            return BillingApi.ConfirmResult(BillingApi.Status.CONFIRMED, JSONObject(), "", "")
        }
    }

    /**
     * Every call returns null, so these dependencies must stay uncalled on the paths tested. A
     * method with a primitive result would throw.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val context = RuntimeEnvironment.getApplication()
    private val manager = BillingManagerImpl(
        StateHolderFactory_Factory.create { SchedulersProviderTest() }.get(),
        AccountInfo(1, "1", "", "alice", "Alice", 0), context, server,
        object : ActivityProvider { override fun provide() = KOptional.empty<AppCompatActivity>() },
        ErrorsHandler(RxBus(), context, unused()), unused(), unused())

    @After
    fun reset() = BillingStandInState.reset()

    private fun settle(until: () -> Boolean = { false }) {
        // Up to 200 rounds of idling and a 10 ms sleep, about 2 seconds in all. With the default
        // condition, all rounds run.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(10) }
    }

    private fun refreshedCrystals(): Product<ServerCrystalsProductItem> {
        manager.refreshGoods()
        // Waits until the refresh is over and the crystals product is listed.
        settle { !manager.currentState().refreshingGoods && manager.currentState().products.crystalsProducts.isNotEmpty() }
        return manager.currentState().products.crystalsProducts.single()
    }

    @Test
    fun onlyAPurchaseTheStoreOwnsIsConfirmedWithTheServer() {
        BillingStandInState.setSkuDetails(listOf(SkuDetails("""{"productId":"crystals_100","price":"1 $"}""")))
        val unpaid = refreshedCrystals()
        assertNull(unpaid.playMarketPurchase)
        // get refuses a product the store holds no purchase for.
        assertThrows(IllegalStateException::class.java) { manager.get(unpaid) }
        // With no activity to launch the purchase from, buying sends nothing to the server.
        manager.buy(unpaid)
        settle()
        assertEquals(emptyList<String>(), confirmed)

        val receipt = """{"productId":"crystals_100","purchaseToken":"t1"}"""
        BillingStandInState.setPurchases(listOf(Purchase(receipt, "signature")))
        // Subscribed before get, so the event it posts is caught.
        val events = manager.observeEvents().test()
        manager.get(refreshedCrystals())
        settle { events.valueCount() > 0 }
        // The receipt JSON reaches the server unchanged.
        assertEquals(listOf(receipt), confirmed)
        assertTrue(events.values().single() is BillingManager.Event.PURCHASED_CRYSTALS)
    }
}
