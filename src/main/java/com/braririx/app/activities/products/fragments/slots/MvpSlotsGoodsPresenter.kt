/*
 * Presents the slot-pack store screen by feeding the view slot counts from the account bundle
 * state, pack rows and feature lists from a ProductsPack, and sending taps back to billing. After
 * the first attach, slot status is pushed each time the bundle state repository emits. setGoods
 * pushes pack items at once, then builds the visible and hidden feature lists in two async(cm)
 * tasks inside a coroutine launched on ui and sends them together. Buy and get clicks match the
 * PackItem id against the billing manager's current slots products and pass that product to the
 * base presenter.
 */
package com.braririx.app.activities.products.fragments.slots

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.R
import com.braririx.app.activities.products.fragments.base.BaseMvpGoodsPresenter
import com.braririx.app.activities.products.fragments.base.sections.FeatureItem
import com.braririx.app.activities.products.fragments.base.sections.PackItem
import com.braririx.app.activities.products.fragments.slots.sections.SlotsStatus
import com.braririx.app.android.ResourcesManager
import com.braririx.app.billing.BillingManager
import com.braririx.app.billing.model.ProductsPack
import com.braririx.app.coroutines.CoroutinesPoolsOwner
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.repositories.AccountsBundleStateRepository
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@InjectViewState
class MvpSlotsGoodsPresenter @Inject constructor(
    billingManager: BillingManager,
    coroutinesPoolsProvider: CoroutinesPoolsProvider,
    resourcesManager: ResourcesManager,
    private val bundleStateRepository: AccountsBundleStateRepository
) : BaseMvpGoodsPresenter<MvpSlotsGoodsView>(billingManager, coroutinesPoolsProvider, resourcesManager),
    CoroutinesPoolsOwner by coroutinesPoolsProvider {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Null emissions are ignored, and a missing bundle counts both maxSlots and slots as 0.
        // For example, maxSlots 5 and slots 2 give SlotsStatus(5, 3).
        bundleStateRepository.observeLive().bindSubscribe({ newState ->
            newState?.let { state ->
                viewState.setSlotsStatus(
                    SlotsStatus(
                        state.bundle?.maxSlots ?: 0,
                        (state.bundle?.maxSlots ?: 0) - (state.bundle?.slots ?: 0)
                    )
                )
            }
        })
    }

    override fun onGoodsUpdatingStarted() {
        // nothing
    }

    override fun onGoodsUpdatingStopped() {
        // nothing
    }

    override fun setGoods(goods: ProductsPack) {
        // The suffix index is (amount - 1) modulo the array size. With three suffixes, amount 1
        // picks index 0 and amount 5 picks index 1.
        val pieces =  resourcesManager.stringArray(R.array.pieces_postfix)
        // Pack items keep the order of slotsProducts. The boolean argument records whether
        // playMarketPurchase is non-null.
        viewState.setItems(
                goods.slotsProducts
                        .map { item ->
                            PackItem(
                                item.serverProduct.rank,
                                item.serverProduct.id,
                                item.sku.price,
                                item.serverProduct.hot,
                                "${item.serverProduct.amount}",
                                pieces[(item.serverProduct.amount - 1) % pieces.size],
                                item.playMarketPurchase != null,
                                item.serverProduct.discount
                            )
                        }
        )

        // The two filters run at the same time under cm. setFeatures waits for both, so the view
        // gets the visible and hidden lists in one call, each in source order.
        GlobalScope.launch(ui) {
            val list = goods.slotsFeatures

            val visible = async(cm) {
                list
                        .asSequence()
                        .filter { it.visible }
                        .map {
                            FeatureItem(
                                title = it.title,
                                description = it.description,
                                iconURL = it.iconURL,
                                visible = it.visible,
                                rank = it.rank,
                                id = it.id
                            )
                        }
                        .toList()
            }

            val gone = async(cm) {
                list
                        .filter { !it.visible }
                        .map {
                            FeatureItem(
                                title = it.title,
                                description = it.description,
                                iconURL = it.iconURL,
                                visible = it.visible,
                                rank = it.rank,
                                id = it.id
                            )
                        }
            }
            viewState.setFeatures(visible.await(), gone.await())
        }
    }

        /**
         * first throws when the current billing state has no slots product with this id, so the
         * tap fails rather than buying a different product.
         */
        fun onClickBuy(item: PackItem) {
        billingManager.currentState().products.slotsProducts.first { it.serverProduct.id == item.id }.let {
            buy(it)
        }
    }

    /**
     * Uses the same id lookup as onClickBuy and throws in the same way when there is no match.
     */
    fun onClickGet(item: PackItem) {
        billingManager.currentState().products.slotsProducts.first { it.serverProduct.id == item.id }.let {
            get(it)
        }
    }
}
