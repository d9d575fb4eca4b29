/*
 * Declares the contract for a billing component. It exposes an immutable State snapshot through
 * StateOwner and a separate stream of purchase Events. refreshGoods, get, buy and disconnect
 * return nothing, so callers must read any outcome from State or observeEvents. State.STUB is a
 * neutral starting value: status NONE, every flag false, a timestamp of 0 and no goods error.
 */
package com.braririx.app.billing

import com.braririx.app.billing.model.Product
import com.braririx.app.billing.model.ProductsPack
import com.braririx.app.billing.server.model.ServerCrystalsProductItem
import com.braririx.app.billing.server.model.ServerPremiumProductItem
import com.braririx.app.billing.server.model.ServerSlotsProductItem
import com.braririx.app.interactors.StateOwner

import io.reactivex.Observable

import java.io.IOException

interface BillingManager : StateOwner<BillingManager.State> {
    fun refreshGoods()
    fun get(product: Product<*>)
    fun buy(product: Product<*>)

    fun observeEvents(): Observable<Event>

    fun disconnect()

    data class State(
            val status: BillingStatus,
            val confirming: Boolean,
            val refreshingGoods: Boolean,
            val goodsLoaded: Boolean,
            val products: ProductsPack,
            val goodsUpdatedAt: Long,
            val goodsError: GoodsError
    ) {
        // GoodsError.NONE is an object singleton, so this is false only for NONE and true for any
        // CONNECTION or OTHER value.
        val hasGoodsError: Boolean get() = goodsError != GoodsError.NONE

        companion object {
            @JvmField
            val STUB = State(
                    BillingStatus.NONE,
                    false,
                    false,
                    false,
                    ProductsPack.STUB,
                    0L,
                    GoodsError.NONE
            )
        }
    }

    enum class BillingStatus {
        NONE,
        OK,
        BILLING_UNAVAILABLE,
        SERVICE_UNAVAILABLE,
        FEATURE_NOT_SUPPORTED,
        ERROR,
        CONNECTING,
        DISCONNECTED,
        OTHER
    }

    /**
     * CONNECTION only takes an IOException, so I/O failures stay separate from any other
     * Throwable, which goes in OTHER.
     */
    sealed class GoodsError {
        data class CONNECTION(val thr: IOException) : GoodsError()
        data class OTHER(val thr: Throwable) : GoodsError()
        object NONE : GoodsError()
    }

    /**
     * The type parameter of each Product ties the event to its server item kind, so handlers get a
     * typed product without casting.
     */
    sealed class Event {
        data class PURCHASED_CRYSTALS(val product: Product<ServerCrystalsProductItem>) : Event()
        data class PURCHASED_PREMIUM(val product: Product<ServerPremiumProductItem>) : Event()
        data class PURCHASED_SLOTS(val product: Product<ServerSlotsProductItem>) : Event()
        data class ONLY_CONSUMED_CRYSTALS(val product: Product<ServerCrystalsProductItem>) : Event()
        data class ONLY_CONSUMED_PREMIUM(val product: Product<ServerPremiumProductItem>) : Event()
        data class ONLY_CONSUMED_SLOTS(val product: Product<ServerSlotsProductItem>) : Event()
    }
}
