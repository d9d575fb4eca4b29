/*
 * Shows the user's account slots in a grid and forwards user actions to the presenter. The
 * presenter pushes state through the MvpBundleAccountsView setters, which fill two adapters and
 * toggle several sections, all wrapped into one RecyclerView adapter. Toolbar items, slot clicks,
 * section buttons and pull-to-refresh all call back into the same presenter. _onViewCreated must
 * run before any setter, because it assigns every lateinit adapter and section. The
 * crystal-purchase confirmation dialog is kept in a field so it can be closed when the fragment
 * pauses.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.ContextProvider
import com.dorteza.android.common.activities.widget.SnackbarRequest
import com.dorteza.android.extentions.getMessageTextView
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.inflate
import com.dorteza.android.utils.Res
import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.InflatingDividerSection
import com.braririx.app.AppThemeProvider
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._16dp
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.AuthorizedSlotsAdapter
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.BuySlotForCrystalsSection
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.BuySlotForMoneySection
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.FreeSlotsSection
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.UnauthorizedSlotsAdapter
import com.braririx.app.base.BaseActivity
import com.braririx.app.base.MvpBaseFragment
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.utils.toHumanStyle
import com.braririx.app.utils.typefacePath
import com.braririx.app.utils.emoji.emojiString
import com.braririx.app.utils.rx.STUB_2

import utils.text.TextMapper

class BundleAccountsFragment: MvpBaseFragment(), MvpBundleAccountsView {

    companion object {
        private const val TAG = "BundleAccountsFragment"
    }

    /**
     * Created by the MVP framework through provideManageAccountsPresenter, not by a constructor
     * call, and injected before the view callbacks use it.
     */
    @InjectPresenter lateinit var presenter: MvpBundleAccountsPresenter

    @ProvidePresenter
    fun provideManageAccountsPresenter(): MvpBundleAccountsPresenter {
        // Builds the presenter from the application component's factory, so its dependencies come
        // from that graph rather than from this fragment.
        return appComponent
                .mvpBundleAccountsPresenterFactory
                .of()
    }

    /**
     * These sections are assigned only in _onViewCreated, so a setter called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var buySlotForCrystalsSection: BuySlotForCrystalsSection
    private lateinit var buySlotForMoneySection: BuySlotForMoneySection
    private lateinit var freeSlotsSection: FreeSlotsSection
    private lateinit var hintSection: InflatingDividerSection

    /**
     * Non-null only while the confirmation is showing; the dismiss listener and onPause both reset
     * it to null.
     */
    private var buySlotsForCrystalsDialog: AlertDialog? = null

    /**
     * Casts the host to BaseActivity, so hosting this fragment in any other activity type throws
     * ClassCastException.
     */
    override fun setBlockingDialogVisibility(visible: Boolean) {
        when (visible) {
            true -> (activity as BaseActivity).showBlockingDialog("some dialog")
            false -> (activity as BaseActivity).hideBlockingDialog("some dialog")
        }
    }

    override fun createView(): View = this.inflate(R.layout.frag_manage_accounts)

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.act_manage_accounts_toolbar_title)
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            navigationIcon = VectorDrawableCompatHelper.get(R.drawable.ic_arrow_back_white_24dp)
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            parentRouter.finish()
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.manage_accounts)
        // Returns true for every item, so even ids other than the two handled here count as
        // consumed.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { item ->
            when(item.itemId) {
                R.id.reauth_all -> presenter.onClickReathenticateAccounts()
                R.id.logout_all -> presenter.onClickLogout()
            }
            true
        }

        // Number of slot columns that fit into the screen width
        val spanCount = run {
            // Slot width in dp, read from an integer resource; dividing pixel width by density
            // turns the screen width into dp, e.g. 1080 px at density 2.625 is about 411 dp.
            val width = resources.getInteger(R.integer.frg_bundle_accounts_slot_width_dp)
            val context = ContextProvider.context
            // This local shadows the fragment's resources, so display metrics come from the
            // ContextProvider context.
            val resources = context.resources
            val displayMetrics = resources.displayMetrics
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density
            // Rounding down keeps the columns at least as wide as the slot width: 400dp of
            // screen over a 120dp slot gives floor(3.33) = 3 columns, and 360dp gives exactly 3.
            // The lower bound keeps at least one column on very narrow screens.
            val result = Math.floor((dpWidth / width).toDouble()).toInt()
            result.coerceAtLeast(1)
        }

        GridLayoutManager(context, spanCount).also { layoutManager ->
            // The hint, when shown as the last item, takes the whole row
            layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                // Gives the last position every column only while the hint is visible; with
                // spanCount 3, seven items and the hint shown, position 6 gets 3 and the rest get
                // 1.
                override fun getSpanSize(position: Int): Int {
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    // Before an adapter is attached there is no item count to compare against, so
                    // each position gets a single column.
                    recyclerView.adapter ?: return 1
                    return if(hintSection.visible && (position == recyclerView.adapter!!.itemCount - 1)) spanCount else 1
                }
            }

            authorizedSlotsAdapter = object : AuthorizedSlotsAdapter(viewContext) {
                override fun swap(account: AccountInfo) = presenter.swap(account)
                // The current flag is not passed on; the presenter receives only the account.
                override fun delete(account: AccountInfo, current: Boolean) = presenter.forget(account)
            }
            unauthorizedSlotsAdapter = object : UnauthorizedSlotsAdapter(viewContext) {
                override fun onClick(account: BundleAccount) = presenter.authorize(account)
                override fun onLongClick(account: BundleAccount) = presenter.unlink(account)
            }
            buySlotForCrystalsSection = object : BuySlotForCrystalsSection(viewContext) {
                override fun onClickBuySlot() {
                    presenter.onClickBuySlotForCrystals()
                }
            }
            buySlotForMoneySection = object : BuySlotForMoneySection(viewContext){
                override fun onClickBuySlot() {
                    presenter.buySlotForMoney()
                }
            }
            freeSlotsSection = object : FreeSlotsSection(viewContext) {
                override fun onClickAttachNewAccount() {
                    presenter.attachNewAccount()
                }
            }
            // Wraps the hint in a full-width, wrap-content frame (-1 and -2 are the platform's
            // MATCH_PARENT and WRAP_CONTENT) and centres a fixed-width text view inside it.
            hintSection = InflatingDividerSection {
                FrameLayout(activity!!).apply {
                    layoutParams = FrameLayout.LayoutParams(-1, -2)
                    addView(AppCompatTextView(activity!!).apply {
                        // 300 dp converted to pixels, e.g. 600 px at density 2.
                        val hintWidth = (300 * ContextProvider.context.resources.displayMetrics.density).toInt()
                        layoutParams = FrameLayout.LayoutParams(hintWidth, -2).apply {
                            gravity = Gravity.CENTER
                        }
                        gravity = Gravity.CENTER
                        typefacePath = "RobotoTTF/Roboto-Regular.ttf"
                        val textSizeDp = 12f
                        // TextView interprets this value in sp.
                        textSize = textSizeDp
                        setText(emojiString(R.string.frg_bundle_accounts_hint), TextView.BufferType.SPANNABLE)
                        setPadding(_16dp, _16dp, _16dp, _16dp)
                        setTextColor(WHITE_ALPHA_030)
                    })
                }
            }

            requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                this.layoutManager = layoutManager
                // The wrap order fixes the item order, with the hint last, which is why the span
                // lookup treats the final position as the hint.
                adapter = SectionsAttachedRecyclerViewAdapter.wrap(authorizedSlotsAdapter, unauthorizedSlotsAdapter, freeSlotsSection, buySlotForCrystalsSection, buySlotForMoneySection, hintSection)
                // Adds no offsets or drawing, because none of the decoration's methods are
                // overridden.
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
                setColorSchemeColors(AppThemeProvider.dark.colors.accent)
                // The presenter drives the spinner through onStartRefresh and onFinishRefresh;
                // this listener only starts the request.
                setOnRefreshListener {
                    presenter.refresh()
                }
            }
        }

    }

    /**
     * Declared here but assigned in _onViewCreated, so the same before-creation rule applies as
     * for the sections.
     */
    private lateinit var authorizedSlotsAdapter: AuthorizedSlotsAdapter
    private lateinit var unauthorizedSlotsAdapter: UnauthorizedSlotsAdapter

    override fun setCurrentAccount(accountInfo: AccountInfo) {
        authorizedSlotsAdapter.setCurrent(accountInfo)
    }

    override fun onPause() {
        // Dismissing also runs the dialog's dismiss listener, which clears the field too; the
        // explicit null assignment covers the case where no dialog is showing.
        buySlotsForCrystalsDialog?.dismiss()
        buySlotsForCrystalsDialog = null
        super.onPause()
    }

    override fun setAuthorizedSlots(accounts: List<AccountInfo>) {
        authorizedSlotsAdapter.setItems(accounts)
    }

    override fun setUnauthorizedSlots(accounts: List<BundleAccount>) {
        unauthorizedSlotsAdapter.setItems(accounts)
    }

    /**
     * A positive count shows the free-slot section and hides the hint. A count of zero or below
     * hides the free slots and shows the hint as a full-width last row.
     */
    override fun setEmptySlotsCount(count: Int) {
        if(count > 0) {
            // The count is set before the section becomes visible, so it appears with its current
            // value.
            freeSlotsSection.setSlotsCount(count)
            freeSlotsSection.setVisible(true)
            hintSection.setVisible(false)
        } else {
            freeSlotsSection.setVisible(false)
            hintSection.setVisible(true)
        }
    }

    override fun onStartRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
    }

    override fun onFinishRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
    }

    /**
     * Left empty, so the presenter's requests for this dialog have no visible effect.
     */
    override fun setClearAccountsAttentionDialogVisibility(visible: Boolean) {}

    /**
     * Fills the [amount] placeholder with the price formatted by toHumanStyle and coloured accent,
     * and [icon] with the crystal drawable. Only the positive button starts the purchase; cancel
     * passes STUB_2.
     */
    override fun showConfirmationBuyingSlotForCrystalsDialog(price: Int) {
        buySlotsForCrystalsDialog = AlertDialog.Builder(activity!!)
                .setMessage(Res.string(R.string.frg_bundle_dialog_msg_buy_slot_for_crystals).let { rawMg ->
                    TextMapper.of(rawMg)
                            .replace("[amount]", TextMapper.of(price.toHumanStyle(true)).color(Res.color(R.color.accent)).get())
                            .replace("[icon]", TextMapper.spannable(DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_crystal_white_18dp)).also {
                                // The drawable is wrapped before tinting so the tint applies
                                // through DrawableCompat.
                                DrawableCompat.setTint(it, Res.color(R.color.accent))
                            }))
                            .get()
                })
                .setPositiveButton(R.string.ok) { _, _ ->
                    presenter.buSlotForCrystals()
                }
                .setNegativeButton(R.string.dialog_cancel, STUB_2)
                .setOnDismissListener {
                    // Clears the reference however the dialog closes: by a button, by cancel, or
                    // by dismiss from onPause.
                    buySlotsForCrystalsDialog = null
                }
                .show()
                .also { dialog ->
                    stylizeAlertDialog(dialog)
                    // Styling is applied after show() so the dialog's views exist, and the text
                    // size is set only if the message view is found.
                    dialog.getMessageTextView()?.let {
                        it.textSize = 16f
                    }
                }
    }

    override fun _onDestroyView() {
        super._onDestroyView()
        // Hides the blocking dialog only when the fragment is being removed or the activity is
        // finishing. A view destroyed for another reason leaves it as it is; activity!! throws if
        // the fragment is detached.
        if(isRemoving || activity!!.isFinishing) {
            baseActivity.hideBlockingDialog()
        }
    }

    override fun setSlotPriceInCrystals(price: Int) {
        // The section keeps the price it displays; the confirmation dialog receives its price
        // separately through showConfirmationBuyingSlotForCrystalsDialog.
        buySlotForCrystalsSection.price = price
    }

    override fun setUserCrystals(amount: Int) {
        // Concatenation turns the Int into plain digits, e.g. 1500 becomes "1500", without the
        // toHumanStyle formatting used in the dialog.
        requireView().findViewById<DortezaTextView>(R.id.points_text_view).text = "" + amount
    }

    /**
     * Shown as an accent-coloured snackbar with 14-size white Roboto text.
     */
    override fun onNotEnoughCrystalsForBuyingSlot() {
        showSnackbar(SnackbarRequest.Builder()
                .setText(R.string.msg_not_enough_crystals)
                .setTextSize(14)
                .setTextColor(Color.WHITE)
                .setTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .setBackgroundColorResource(R.color.accent)
                .build())
    }

    override fun setEnabledBuyingSlotsForCrystals(enabled: Boolean) {
        // Visibility alone controls whether buying for crystals is offered; the section's price
        // stays as set.
        buySlotForCrystalsSection.setVisible(enabled)
    }

    /**
     * Same style as the not-enough-crystals message, but with the default text size.
     */
    override fun onSlotBought() {
        showSnackbar(SnackbarRequest.Builder()
                .setText(R.string.frg_bundle_snackbar_msg_slot_bought)
                .setTextColor(Color.WHITE)
                .setBackgroundColorResource(R.color.accent)
                .setTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .build())
    }
}
