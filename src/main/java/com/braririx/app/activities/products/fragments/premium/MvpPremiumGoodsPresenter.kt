/*
 * Shows premium access state and premium packs to an MVP view. When the first view attaches, it
 * subscribes to live access-level properties and pushes a PremiumStatus with the remaining days
 * rounded up to whole days. The setGoods override maps premium products to PackItem rows. It also
 * splits premium features into shown and hidden lists in two parallel jobs, then delivers them
 * together. The click handlers find the clicked item again by server id in the billing manager's
 * current state and pass it to buy or get.
 */
package com.braririx.app.activities.products.fragments.premium

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.R
import com.braririx.app.activities.products.fragments.base.BaseMvpGoodsPresenter
import com.braririx.app.activities.products.fragments.base.sections.FeatureItem
import com.braririx.app.activities.products.fragments.base.sections.PackItem
import com.braririx.app.activities.products.fragments.premium.sections.PremiumStatus
import com.braririx.app.android.ResourcesManager
import com.braririx.app.billing.BillingManager
import com.braririx.app.billing.model.ProductsPack
import com.braririx.app.coroutines.CoroutinesPoolsOwner
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Billing, coroutine pools and resources go to the base presenter; CoroutinesPoolsOwner is
 * delegated to the same provider, which supplies the ui and cm contexts used in setGoods.
 */
@InjectViewState
class MvpPremiumGoodsPresenter @Inject constructor(
    billingManager: BillingManager,
    coroutinesPoolsProvider: CoroutinesPoolsProvider,
    resourcesManager: ResourcesManager,
    private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
    private val account: AccountInfo
) : BaseMvpGoodsPresenter<MvpPremiumGoodsView>(
    billingManager,
    coroutinesPoolsProvider,
    resourcesManager
), CoroutinesPoolsOwner by coroutinesPoolsProvider {

    /**
     * Read once at construction; setGoods picks an entry by day count, cycling through the array.
     */
    private val daysPrefixes: Array<String> =
        resourcesManager.stringArray(R.array.days_postfix)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Each emission rebuilds the whole status; a null emission is ignored, so the view keeps
        // the last status it got.
        userAccessLevelPropertiesRepository.observeLive().bindSubscribe { properties: UserAccessLevelProperties? ->
            if (properties != null) {
                // Is premium enabled
                if (!properties.accessLevelState.expired) {
                    // Total seconds until premium expiration
                    val secondsToExpire = properties.accessLevelState.secondsToExpire
                    // How many days remain until premium expiration
                    var daysToExpire = TimeUnit.SECONDS.toDays(secondsToExpire.toLong())

                    // Rounds up: 90000 seconds gives 1 day by truncation, and 86400 < 90000, so 2
                    // days are shown.
                    if (TimeUnit.DAYS.toSeconds(daysToExpire) < secondsToExpire) {
                        // a partial day remains, count it as a whole one
                        daysToExpire++
                    }

                    viewState.setPremiumStatus(
                        PremiumStatus(
                            hasPremium = true,
                            remainsDays = daysToExpire.toInt(),
                            avatarURL = account.avatarURL,
                            shortLink = account.shortLink,
                            id = account.serverId
                        )
                    )
                } else {
                    // Expired access still sends the account's avatar, link and id, with zero days
                    // and hasPremium false.
                    viewState.setPremiumStatus(
                        PremiumStatus(
                            hasPremium = false,
                            remainsDays = 0,
                            avatarURL = account.avatarURL,
                            shortLink = account.shortLink,
                            id = account.serverId
                        )
                    )
                }
            }
        }
    }

    /**
     * Empty, so the start of a goods update changes nothing in this view.
     */
    override fun onGoodsUpdatingStarted() {

    }

    /**
     * Empty, like the start handler.
     */
    override fun onGoodsUpdatingStopped() {

    }

    override fun setGoods(goods: ProductsPack) {
        viewState.setItems(
            goods.premiumProducts.map {
                val days = TimeUnit.MILLISECONDS.toDays(it.serverProduct.duration)
                // Cycles through the suffix array by day count: 30 days with a 3-entry array gives
                // (30 - 1) % 3 = 2.
                val i = (days.toInt() - 1) % daysPrefixes.size
                // canGet is true only when the product has a Play Market purchase.
                PackItem(
                    rank = it.serverProduct.rank,
                    id = it.serverProduct.id,
                    price = it.sku.price,
                    hot = it.serverProduct.hot,
                    title = days.toString(),
                    subtitle = daysPrefixes[i],
                    canGet = it.playMarketPurchase != null,
                    discount = it.serverProduct.discount
                )
            }
        )
        // Runs on ui; the two filters below run as separate async jobs on cm.
        GlobalScope.launch(ui) {
            val premiumFeatures = goods.premiumFeatures

            val accessibleFeatures = async(cm) {
                premiumFeatures.filter {
                    it.visible
                }.map {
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

            val inaccessibleFeatures = async(cm) {
                premiumFeatures.filter {
                    !it.visible
                }.map {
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

            // Both lists are awaited before a single setFeatures call, so the view receives them
            // together.
            viewState.setFeatures(
                showedFeatures = accessibleFeatures.await(),
                hiddenFeatures = inaccessibleFeatures.await()
            )
        }
    }

    /**
     * Looks up the full product by server id in the billing manager's current state, not in the
     * list last passed to setGoods.
     */
    fun onClickBuy(item: PackItem) {
        billingManager.currentState().products.premiumProducts.first {
            it.serverProduct.id == item.id
        }.let {
            buy(it)
        }
    }

    /**
     * Same lookup as onClickBuy, but hands the product to get instead of buy.
     */
    fun onClickGet(item: PackItem) {
        billingManager.currentState().products.premiumProducts.first {
            it.serverProduct.id == item.id
        }.let {
            get(it)
        }
    }
}
