/*
 * Runs in-app purchases for one account by connecting a Play Billing client, loading the catalogue
 * from the app's server, merging it with store SKU details and owned purchases into a
 * ProductsPack, and confirming purchases with the server. A purchase goes from buy, which records
 * the product in buying and opens the store flow, to the client listener, which matches the
 * returned purchase to that product and hands it to get for server confirmation and a PURCHASED
 * event. The state holder is shared by all of these steps: its status, refreshingGoods and
 * confirming flags stop duplicate connects, refreshes and confirmations. Every coroutine is
 * launched under job, so onDestroy can cancel them all at once.
 */
package com.braririx.app.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.torbelia.scout.Scout
import com.braririx.app.analitica.Analitica
import com.braririx.app.billing.exceptions.UnsupportedBillingResponseException
import com.braririx.app.billing.model.Product
import com.braririx.app.billing.model.ProductFeature
import com.braririx.app.billing.model.ProductSku
import com.braririx.app.billing.model.ProductsPack
import com.braririx.app.billing.server.BillingApi
import com.braririx.app.billing.server.model.ServerCrystalsProductItem
import com.braririx.app.billing.server.model.ServerPremiumProductItem
import com.braririx.app.billing.server.model.ServerProductsPack
import com.braririx.app.billing.server.model.ServerSlotsProductItem
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.account.AccountScope
import com.braririx.app.di.app.ActivityProvider
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.StateOwnerImplementation
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.utils.rx.publisher
import com.braririx.data.dao.toList
import io.reactivex.Observable
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Account-scoped billing manager; its state starts as STUB and is changed only through
 * stateHolder.update, and events reach subscribers through observeEvents.
 */
@AccountScope
class BillingManagerImpl @Inject constructor(stateHolderFactory: StateHolderFactory,
                                             internal val account: AccountInfo,
                                             private val context: Context,
                                             internal val billingApi: BillingApi,
                                             internal val activityProvider: ActivityProvider,
                                             internal val errorsHandler: ErrorsHandler,
                                             internal val analitica: Analitica,
                                             dependencyLifecycleManager: DependencyLifecycleManager)
    : BillingManager,
        StateOwnerImplementation<BillingManager.State>,
        DependencyLifecycleManager.Owner {

    companion object {
        private const val TAG = "BillingManagerImpl"
    }

    /**
     * Single source of status, loaded products and busy flags; callers read it for the re-entry
     * guards below.
     */
    override var stateHolder = stateHolderFactory.create(BillingManager.State.STUB)

    private val eventsPublisher = publisher<BillingManager.Event>(true)

    /**
     * Registers as a DependencyLifecycleManager.Owner, which ties this instance to lifecycle
     * callbacks such as onDestroy.
     */
    init {
        dependencyLifecycleManager.registerWeakObserver(this)
    }

    override fun observeEvents(): Observable<BillingManager.Event> = eventsPublisher

    /**
     * The same listener is attached to every client built here, so a client replaced by disconnect
     * still reports purchases the same way.
     */
    private fun newBillingClient(): BillingClient {
        return BillingClient.newBuilder(context)
                .setListener { responseCode, purchases ->
                    Scout.i(TAG, "update purchases[$responseCode]: $purchases")
                    // Any purchase update, even a failed or cancelled one, starts a catalogue
                    // reload when the list is non-null, so each Product's attached purchase stays
                    // current.
                    updateState(purchases)
                    if (responseCode == BillingClient.BillingResponse.OK) {
                        // Confirmation is attempted only on OK, and it reads buying before the
                        // next line clears it.
                        continueConfirmingCurrentPurchase(purchases)
                    }
                    // Cleared after every update, so a later purchase update with no buy in
                    // progress confirms nothing.
                    buying = null
                }
                .build()
    }

    /**
     * Product whose store flow is open; set by buy and used by the listener to pick the matching
     * purchase out of the returned list.
     */
    internal var buying: Product<*>? = null

    internal var client = newBillingClient()
        set(value) {
            field = value
        }

    /**
     * The refresh runs on Dispatchers.Default under the job current at call time, so onDestroy
     * cancels it.
     */
    private fun updateState(purchases: List<Purchase>?) = GlobalScope.launch(Dispatchers.Default + job, CoroutineStart.DEFAULT) {
        // purchases changed on the store side, reload the goods with their actual purchase state
        if (purchases != null) {
            refreshGoodsSuspended()
        }
    }

    /**
     * Parent of all coroutines launched by this class.
     */
    private var job = Job()

    /**
     * A cancelled Job cannot parent new coroutines, so a fresh one is installed; without it every
     * later launch would be cancelled at once.
     */
    override fun onDestroy() {
        job.cancel()
        job = Job()
    }

    /**
     * Matches purchases by SKU id against the product in buying; if nothing matches or buying is
     * null, no confirmation starts.
     */
    private fun continueConfirmingCurrentPurchase(purchases: List<Purchase>?) {
        val crystals = buying
        if (purchases != null && crystals != null) {
            val purchase = purchases.firstOrNull { it.sku == crystals.sku.id }
            if (purchase != null) {
                get(crystals, purchase)
            }
        }
    }

    /**
     * Connects first, so buying is set only once the client is usable; on any failure buying is
     * reset so a stale product cannot be confirmed by a later update.
     */
    override fun buy(product: Product<*>) {
        GlobalScope.launch(Dispatchers.Main + job, CoroutineStart.DEFAULT) {
            try {
                checkConnection()
                buying = product
                val flowParams = BillingFlowParams.newBuilder()
                        .setSku(product.sku.id)
                        .setType(BillingClient.SkuType.INAPP)
                        .build()
                // The result arrives in the listener from newBillingClient, not here.
                client.launchBillingFlow(activityProvider.provide().value, flowParams)
            } catch (e: Throwable) {
                buying = null
                analitica.log(e)
            }
        }
    }

    /**
     * Confirms a purchase already owned according to the last loaded catalogue, for example one
     * bought earlier but never confirmed.
     */
    override fun get(product: Product<*>) {
        if (stateHolder.state.confirming) {
            return
        }
        // The product list searched is chosen by the server product's type; any type other than
        // these three throws NotImplementedError.
        val playMarketPurchase = when (product.serverProduct) {
            is ServerCrystalsProductItem -> stateHolder.state.products.crystalsProducts
            is ServerPremiumProductItem -> stateHolder.state.products.premiumProducts
            is ServerSlotsProductItem -> stateHolder.state.products.slotsProducts
            else -> throw NotImplementedError()
        }
                .firstOrNull {
                    it.sku.id == product.sku.id
                }
                ?.playMarketPurchase

        // No stored purchase for this SKU means there is nothing to confirm, and the caller gets
        // an IllegalStateException.
        if (playMarketPurchase == null) {
            throw IllegalStateException()
        } else {
            get(product, playMarketPurchase)
        }
    }

    /**
     * Guarded by the confirming flag, so a second confirmation started while one is running is
     * ignored rather than queued.
     */
    private fun get(crystals: Product<*>, purchase: Purchase) {
        if (stateHolder.state.confirming) {
            return
        }

        // Set synchronously before launching, so the guard above also holds against calls made
        // before the coroutine runs.
        stateHolder.update { it.copy(confirming = true) }

        GlobalScope.launch(Dispatchers.Main + job, CoroutineStart.DEFAULT) {
            try {
                // Sends the store's raw purchase JSON to the server; the PURCHASED event is
                // emitted only if that call returns without throwing.
                billingApi.confirm(purchase.originalJson)
                notifyOnPurchased(crystals)
            } catch (e: Throwable) {
                analitica.log(e)
            } finally {
                // Reset in finally, so a failed confirmation does not leave confirming stuck at
                // true.
                stateHolder.update { it.copy(confirming = false) }
            }
        }
    }

    /**
     * Emits the ONLY_CONSUMED_ event matching the product type; each cast uses the type checked in
     * its own branch, and unknown types throw NotImplementedError.
     */
    internal fun notifyOnConfirmed(product: Product<*>) {
        when (product.serverProduct) {
            is ServerCrystalsProductItem -> eventsPublisher.onNext(BillingManager.Event.ONLY_CONSUMED_CRYSTALS(product as Product<ServerCrystalsProductItem>))
            is ServerPremiumProductItem -> eventsPublisher.onNext(BillingManager.Event.ONLY_CONSUMED_PREMIUM(product as Product<ServerPremiumProductItem>))
            is ServerSlotsProductItem -> eventsPublisher.onNext(BillingManager.Event.ONLY_CONSUMED_SLOTS(product as Product<ServerSlotsProductItem>))
            else -> throw NotImplementedError()
        }
    }

    /**
     * Same dispatch as notifyOnConfirmed but with PURCHASED_ events; get calls it after a
     * successful server confirmation.
     */
    internal fun notifyOnPurchased(product: Product<*>) {
        when (product.serverProduct) {
            is ServerCrystalsProductItem -> eventsPublisher.onNext(BillingManager.Event.PURCHASED_CRYSTALS(product as Product<ServerCrystalsProductItem>))
            is ServerPremiumProductItem -> eventsPublisher.onNext(BillingManager.Event.PURCHASED_PREMIUM(product as Product<ServerPremiumProductItem>))
            is ServerSlotsProductItem -> eventsPublisher.onNext(BillingManager.Event.PURCHASED_SLOTS(product as Product<ServerSlotsProductItem>))
            else -> throw NotImplementedError()
        }
    }

    /**
     * Runs on Main so status checks and updates stay on one thread. If status is OK or CONNECTING
     * it returns at once, without waiting for a connection in progress to finish.
     */
    internal suspend fun checkConnection() = withContext(Dispatchers.Main + job + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
        if (stateHolder.state.status == BillingManager.BillingStatus.OK
                || stateHolder.state.status == BillingManager.BillingStatus.CONNECTING) {
            return@withContext
        }

        // CONNECTING is set before connect so parallel callers take the early return instead of
        // starting a second connection.
        stateHolder.update { it.copy(status = BillingManager.BillingStatus.CONNECTING) }

        connect()
    }

    /**
     * Suspends until the client reports setup finished: OK resumes normally, and any other code
     * sets DISCONNECTED and throws UnsupportedBillingResponseException.
     */
    internal suspend fun connect() {
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(responseCode: Int) {
                    // Skips callbacks that arrive after the waiting coroutine was cancelled or
                    // already resumed, since resuming twice would throw.
                    if (!cancellableContinuation.isActive) {
                        return
                    }
                    if (responseCode == BillingClient.BillingResponse.OK) {
                        stateHolder.update { it.copy(status = BillingManager.BillingStatus.OK) }
                        cancellableContinuation.resume(Unit)
                    } else {
                        stateHolder.update { it.copy(status = BillingManager.BillingStatus.DISCONNECTED) }
                        cancellableContinuation.resumeWithException(UnsupportedBillingResponseException(responseCode, "startConnection"))
                    }
                }

                // Only the status changes here; the continuation is not resumed, and the next
                // checkConnection sees DISCONNECTED and reconnects.
                override fun onBillingServiceDisconnected() {
                    stateHolder.update { it.copy(status = BillingManager.BillingStatus.DISCONNECTED) }
                }
            })
        }
    }

    /**
     * Fire-and-forget wrapper; exceptions that escape refreshGoodsSuspended are only printed by
     * the handler.
     */
    override fun refreshGoods() {
        GlobalScope.launch(Dispatchers.Main + job + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }, CoroutineStart.DEFAULT) {
            refreshGoodsSuspended()
        }
    }

    internal suspend fun refreshGoodsSuspended() {
        val startTime = System.currentTimeMillis()

        // An overlapping refresh returns at once and leaves the running one to update the state.
        if (stateHolder.state.refreshingGoods) {
            return
        }

        stateHolder.update { it.copy(refreshingGoods = true) }

        try {
            checkConnection()

            // Server catalogue first; its skuIds decide which SKU details are requested from the
            // store.
            val products = billingApi.getProducts()

            val skuParams = SkuDetailsParams.newBuilder()
                    .setSkusList(products.skuIds)
                    .setType(BillingClient.SkuType.INAPP)
                    .build()
            val skuDetails = client.getSkuDetailsSuspended(skuParams)
            if (skuDetails.responseCode != BillingClient.BillingResponse.OK) {
                throw UnsupportedBillingResponseException(skuDetails.responseCode, skuDetails.toString())
            }
            // Owned in-app purchases are queried with the same INAPP type so they can be attached
            // to matching products.
            val getPurchasesResult = client.queryPurchases(BillingClient.SkuType.INAPP)
            if (getPurchasesResult.responseCode != BillingClient.BillingResponse.OK) {
                throw UnsupportedBillingResponseException(getPurchasesResult.responseCode, getPurchasesResult.toString())
            }

            // Building the pack, including JSON parsing, runs on Default and is awaited, so the
            // state update below happens back on the caller's context.
            val goods = GlobalScope.async(Dispatchers.Default, CoroutineStart.DEFAULT) {
                buildGoodsPack(products, skuDetails.skuDetailsList.orEmpty(), getPurchasesResult.purchasesList)
            }.await()

            stateHolder.update { it.copy(products = goods, refreshingGoods = false, goodsLoaded = true) }
        } catch (e: Throwable) {
            // Connection failures are stored as CONNECTION without logging; every other failure is
            // logged and stored as OTHER. Both clear refreshingGoods.
            if (e is IOException) {
                stateHolder.update { it.copy(refreshingGoods = false, goodsError = BillingManager.GoodsError.CONNECTION(e)) }
            } else {
                analitica.log(e)
                stateHolder.update { it.copy(refreshingGoods = false, goodsError = BillingManager.GoodsError.OTHER(e)) }
            }
        }
    }

    /**
     * Only a ready client is ended and replaced with a new one built with the same listener;
     * status becomes DISCONNECTED either way, so the next checkConnection reconnects.
     */
    override fun disconnect() {
        if (client.isReady) {
            client.endConnection()
            client = newBillingClient()
        }
        stateHolder.update { it.copy(status = BillingManager.BillingStatus.DISCONNECTED) }
    }

    /**
     * Example: server lists skus a, b and c, the store returns details for a and c, and purchases
     * hold a. The pack then has products a (with its purchase) and c (with null), and b is
     * dropped.
     */
    internal fun buildGoodsPack(products: ServerProductsPack, skuDetailsList: List<SkuDetails>, purchases: List<Purchase>): ProductsPack {
        val appSkuDetailsList = skuDetailsList
                .filter {
                    products.skuIds.contains(it.sku)
                }

        val crystals = ArrayList<Product<ServerCrystalsProductItem>>()
        val premium = ArrayList<Product<ServerPremiumProductItem>>()
        val slots = ArrayList<Product<ServerSlotsProductItem>>()

        // Each SKU is tried against crystals, then premium, then slots, and the first match wins;
        // an SKU in none of the three lists is skipped.
        appSkuDetailsList.forEach { skuDetails ->
            products.crystalsProducts.items.firstOrNull { it.skuId == skuDetails.sku }?.let {
                crystals.add(Product(ProductSku.of(skuDetails),
                        it, purchases.firstOrNull { it.sku == skuDetails.sku }))
                return@forEach
            }
            products.premiumProducts.items.firstOrNull { it.skuId == skuDetails.sku }?.let {
                premium.add(Product(ProductSku.of(skuDetails),
                        it, purchases.firstOrNull { it.sku == skuDetails.sku }))
                return@forEach
            }
            products.slotsProducts.items.firstOrNull { it.skuId == skuDetails.sku }?.let {
                slots.add(
                        Product(ProductSku.of(skuDetails),
                        it, purchases.firstOrNull { it.sku == skuDetails.sku })
                )
            }
        }

        // The premium and slots descriptions must be JSON objects with an items array; parsing
        // errors propagate to refreshGoodsSuspended and end up stored as a goods error.
        val premiumFeaturesJson = products.premiumProducts.description
        val premiumFeatures = JSONObject(premiumFeaturesJson)
                .getJSONArray("items")
                .toList(ProductFeature.Companion::of)

        val slotsFeaturesJson = products.slotsProducts.description
        val slotsFeatures = JSONObject(slotsFeaturesJson)
                .getJSONArray("items")
                .toList(ProductFeature.Companion::of)

        // Crystals and slots are sorted by amount and premium by duration, so lists run from
        // smallest to largest.
        return ProductsPack(
                crystalsProducts = crystals.sortedBy { it.serverProduct.amount },
                premiumProducts = premium.sortedBy { it.serverProduct.duration },
                premiumFeatures = premiumFeatures,
                slotsProducts = slots.sortedBy { it.serverProduct.amount },
                slotsFeatures = slotsFeatures)
    }
}
