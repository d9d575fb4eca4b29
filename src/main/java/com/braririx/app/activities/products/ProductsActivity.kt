/*
 * Shows a tabbed store screen for crystal, premium and slot goods and keeps it in step with the
 * billing manager. On creation it asks the billing manager to refresh goods and the common-data
 * interactor to refresh bundle state, access level and points. It then watches billing state to
 * retry failed goods loads and to show or hide a confirmation progress dialog. Whether the
 * accounts bundle exists decides if the slots tab is shown, and an optional "screen" extra set
 * through putScreen picks the first tab. Purchase events become snackbars only between onResume
 * and onPause, and the billing connection is closed in onDestroy.
 */
package com.braririx.app.activities.products

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.dorteza.android.common.activities.widget.SnackbarRequest
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.scout.Scout
import com.braririx.app.R
import com.braririx.app.activities.products.fragments.base.BaseProductsFragment
import com.braririx.app.activities.products.fragments.crystals.CrystalsGoodsFragment
import com.braririx.app.activities.products.fragments.premium.PremiumProductsFragment
import com.braririx.app.activities.products.fragments.slots.SlotsGoodsFragment
import com.braririx.app.base.UserBaseActivity
import com.braririx.app.billing.BillingManager
import com.braririx.app.billing.exceptions.UnsupportedBillingResponseException
import com.braririx.app.dialogs.ProgressDialog
import com.braririx.app.utils.bind
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_goods.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ProductsActivity : UserBaseActivity() {
    /**
     * Holds the billing event subscription made in onResume; onPause clears it so each resume
     * subscribes afresh without stacking observers.
     */
    private val disposables = CompositeDisposable()
    /**
     * Non-null only while the confirmation dialog is up; the showed check below uses it so
     * repeated confirming states do not open a second dialog.
     */
    internal var dialog: ProgressDialog? = null
    /**
     * The pending delayed goods retry; kept so a newer retry or onPause can cancel it.
     */
    internal var refreshJob: Job? = null

    /**
     * These getters ask the component on every access rather than caching the instance.
     */
    private val updateCommonDataInteractor get() = accountComponent.updateCommonDataInteractor()
    internal val billingManager get() = accountComponent.billingManager()
    private val userPointsRepository get() = accountComponent.userPointsRepository()
    private val accountsBundleStateRepository get() = accountComponent.accountsBundleStateRepository()
    private val activityRouter get() = appComponent.activityRouter()

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)

        window.setBackgroundDrawable(ColorDrawable(Res.color(R.color.window_background_dark)))

        setContentView(R.layout.activity_goods)

        coordinatorLayout = findViewById(R.id.coordinator_layout)

        toolbar_view.setTitle(R.string.act_goods_toolbar_title)
        toolbar_view.inflateMenu(R.menu.purchases)
        toolbar_view.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.bought_products -> {
                    activityRouter.navigateToBoughtProducts()
                    true
                }
                else -> {
                    false
                }
            }
        }
        toolbar_view.navigationIcon = VectorDrawableCompat.create(
            resources,
            R.drawable.ic_arrow_back_white_24dp,
            theme
        )
        toolbar_view.setNavigationOnClickListener { onBackPressed() }

        // The retry delay in seconds, captured by the state observer below and shared across
        // retries. The first retry waits 1 s, the next 6 s, then 11 s, because each finished delay
        // adds 5.
        var delaySeconds = 1L
        billingManager.refreshGoods()
        updateCommonDataInteractor.updateAccountsBundleState()
        updateCommonDataInteractor.updateUserAccessLevelProperties()
        updateCommonDataInteractor.updateUserPoints()

        // A retry is scheduled only for an OTHER goods error caused by
        // UnsupportedBillingResponseException whose response code is not 6. It also requires that
        // goods are not loaded and no refresh is running. Every other state goes to the dialog
        // handling, and the subscription is tied to ON_DESTROY through bind.
        billingManager.observeStateUpdates()
            .subscribe(Consumer { (new) ->
                // retry loading goods with a growing delay on unsupported billing responses
                if (
                    new != null &&
                    !new.goodsLoaded &&
                    new.hasGoodsError &&
                    !new.refreshingGoods &&
                    new.goodsError is BillingManager.GoodsError.OTHER &&
                    new.goodsError.thr is UnsupportedBillingResponseException &&
                    new.goodsError.thr.responseCode != 6 &&
                    new.goodsError !is BillingManager.GoodsError.CONNECTION
                ) {
                    // Cancelling first keeps at most one retry pending when several matching
                    // states arrive in a row.
                    refreshJob?.cancel()
                    refreshJob = GlobalScope.launch(Dispatchers.Main) {
                        delay(TimeUnit.SECONDS.toMillis(delaySeconds))
                        // The increment runs only after the delay completes, so a retry cancelled
                        // during its wait leaves the next delay unchanged.
                        delaySeconds += 5
                        billingManager.refreshGoods()
                    }
                } else {
                    if (new.confirming) {
                        // A new dialog is created only when none is currently showing.
                        if (dialog?.showed != true) dialog = ProgressDialog(this, "confirming").apply {
                            show(
                                ProgressDialog.Mode.LIGHT,
                                "Подтверждение покупки на сервере"
                            )
                        }
                    } else {
                        // Any state that is not confirming dismisses the dialog and drops the
                        // reference so the next confirmation builds a new one.
                        dialog?.hide()
                        dialog = null
                    }
                }
            }).bind(this, Lifecycle.Event.ON_DESTROY)


        // Update Points
        userPointsRepository.observeLive().observe(this, androidx.lifecycle.Observer { points ->
            if (points != null)
                // A null points value shows "None" instead of a number.
                pointsTextView.text = "${points.crystals}"
            else
                pointsTextView.text = "None"
        })
        // setup ViewPager + TabLayout
        view_pager.offscreenPageLimit = 2
        // The boolean from the bundle state repository sets whether the slots page exists. Through
        // elseThrow, that read depends on the repository already holding a value.
        view_pager.adapter = FragmentsAdapter(
            supportFragmentManager,
            accountsBundleStateRepository.elseThrow.exists
        )
        // The extra is read only on first creation, so a recreated activity keeps whatever page
        // the pager restored.
        if (savedInstanceState == null && intent != null) {
            if (intent.extras != null && intent.extras!!.containsKey("screen")) {
                val screen = intent.extras!!.getString("screen")
                when (screen) {
                    SCREEN_KEY_PREMIUM_PRODUCTS -> {
                        view_pager.setCurrentItem(1, false)
                        tabLayout.setupWithViewPager(view_pager)
                        val typeface = "RobotoTTF/Roboto-Regular.ttf"
                        TypefaceHelper.applyTypeface(typeface, tabLayout)
                    }
                    SCREEN_KEY_SLOTS_PRODUCTS -> {
                        // The slots page is index 2 and exists only when the adapter reports three
                        // pages. Without it the pager stays on its default page.
                        if ((view_pager.adapter?.count ?: 0) > 2)
                            view_pager.setCurrentItem(2, false)
                        tabLayout.setupWithViewPager(view_pager)
                        val typeface = "RobotoTTF/Roboto-Regular.ttf"
                        TypefaceHelper.applyTypeface(typeface, tabLayout)
                    }
                    else -> {
                        // Any "screen" value other than the two keys in the companion object stops
                        // creation with NotImplementedError.
                        throw NotImplementedError()
                    }
                }
                // Each branch above already set up the tabs and typeface, so returning here skips
                // the default setup below.
                return
            }
        }
        tabLayout.setupWithViewPager(view_pager)
        val typeface = "RobotoTTF/Roboto-Regular.ttf"
        TypefaceHelper.applyTypeface(typeface, tabLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The billing manager is reached through accountComponent, so the check avoids touching it
        // when no account component is present.
        if (accountComponentExists)
            accountComponent.billingManager().disconnect()
    }

    override fun onResume() {
        super.onResume()

        // Events are delivered on the main thread because the handlers show snackbars. Unknown
        // event types are only logged.
        disposables.addAll(
            billingManager.observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    when (event) {
                        is BillingManager.Event.PURCHASED_SLOTS ->
                            snackbar(R.string.act_products_msg_bought)
                        is BillingManager.Event.PURCHASED_PREMIUM ->
                            snackbar(R.string.act_products_msg_bought)
                        is BillingManager.Event.PURCHASED_CRYSTALS ->
                            snackbar(R.string.act_products_msg_bought)
                        is BillingManager.Event.ONLY_CONSUMED_SLOTS ->
                            snackbar(R.string.act_products_msg_gotten)
                        is BillingManager.Event.ONLY_CONSUMED_PREMIUM ->
                            snackbar(R.string.act_products_msg_gotten)
                        is BillingManager.Event.ONLY_CONSUMED_CRYSTALS ->
                            snackbar(R.string.act_products_msg_gotten)
                        else -> Scout.e(TAG, "Unsupported event from billing manager: $event")
                    }
                })
        )
    }

    /**
     * Shows a message resource as a snackbar with the screen's fixed colours, Roboto typeface and
     * 14 text size.
     */
    fun snackbar(msgId: Int) {
        showSnackbar(
            SnackbarRequest.Builder()
                .setText(getString(msgId))
                .setBackgroundColor(Res.color(R.color.frg_purchases_bg_snackbar))
                .setTextColor(Color.WHITE)
                .setTextTypeface(TypefaceHelper.getTypeface(
                    "RobotoTTF/Roboto-Regular.ttf"))
                .setTextSize(14)
                .build()
        )
    }

    override fun onPause() {
        super.onPause()

        // clear disposes the event subscription but keeps the container usable for the next
        // onResume.
        disposables.clear()
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Pages are crystals, premium and slots in that order, with titles at the same indices in
     * titles.
     */
    private class FragmentsAdapter
        (supportFragmentManager: FragmentManager, private val showSlotsFragment: Boolean)
        : FragmentStatePagerAdapter(supportFragmentManager) {
        private val titles = arrayOf(
            Res.string(R.string.act_goods_tab_0),
            Res.string(R.string.act_goods_tab_1),
            Res.string(R.string.act_goods_tab_2)
        )

        private val fragments = arrayOf<Class<out BaseProductsFragment>>(
            CrystalsGoodsFragment::class.java,
            PremiumProductsFragment::class.java,
            SlotsGoodsFragment::class.java
        )

        override fun getCount(): Int {
            // Gives 3 with the slots page and 2 without it, which drops the last entry,
            // SlotsGoodsFragment.
            return if (showSlotsFragment) fragments.size else fragments.size - 1
        }

        override fun getItem(position: Int): Fragment {
            // Each page is built by reflection through newInstance, so every listed fragment class
            // needs a public no-argument constructor.
            return fragments[position].newInstance()
        }

        override fun getPageTitle(position: Int): String {
            // Positions come from the pager and stay below getCount, so the index is within the
            // three titles.
            return titles[position]
        }
    }

    companion object {
        private const val TAG = "GoodsActivity"

        const val SCREEN_KEY_PREMIUM_PRODUCTS = "premium_products"
        const val SCREEN_KEY_SLOTS_PRODUCTS = "slots_products"

        /**
         * Builds a plain intent for this activity; with no "screen" extra the pager opens on its
         * default page.
         */
        fun intent(activity: Activity): Intent {
            return Intent(activity, ProductsActivity::class.java)
        }

        @JvmStatic
        fun putScreen(intent: Intent, screen: String): Intent {
            // Changes the given intent in place and returns it, under the same "screen" key that
            // _onCreate reads.
            return intent.apply {
                putExtra("screen", screen)
            }
        }
    }
}
