/*
 * Runs the crystal-transfer screen. It shows one scrolling list built from seven sections: the
 * transfer form, a bundle advice row, two header rows, saved accounts, transaction history and an
 * empty-history placeholder. Above the list are a toolbar, the crystal balance and
 * pull-to-refresh. Taps in the sections are passed to the presenter, and the presenter sends state
 * back through the MvpTransferCrystalsView callbacks, which update the sections, the refresh
 * spinner, blocking dialogs and snackbars. The presenter is built from the target short link
 * stored in the fragment arguments. All section fields are lateinit and assigned in
 * _onViewCreated, so callbacks that use them must not run before it or they throw.
 */
package com.braririx.app.fragments.transfer

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.ContextProvider
import com.dorteza.android.common.activities.widget.SnackbarRequest
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.inflate
import com.dorteza.android.utils.Res
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.InflatingDividerSection
import com.braririx.app.R
import com.braririx.app._16dp
import com.braririx.app._1dp
import com.braririx.app._2dp
import com.braririx.app._32dp
import com.braririx.app._4dp
import com.braririx.app._8dp
import com.braririx.app.AppThemeProvider
import com.braririx.app.activities.addFaveUser.AddFaveUserActivity
import com.braririx.app.base.UserMvpBaseFragment
import com.braririx.app.fragments.transfer.sections.BundleAdviceSection
import com.braririx.app.fragments.transfer.sections.CrystalsTransfersSection
import com.braririx.app.fragments.transfer.sections.TransferSection
import com.braririx.app.fragments.transfer.sections.accounts.AccountsSection
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.model.transferCrystals.CrystalsTransferTransaction
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity
import com.braririx.app.utils.clipboardManager
import com.braririx.app.utils.findView
import com.braririx.app.utils.put
import com.braririx.util.ColorMapper

import kotlinx.android.synthetic.main.frag_transfer.*

class TransferCrystalsFragment : UserMvpBaseFragment(), MvpTransferCrystalsView {

    companion object {
        private const val TAG = "TransferCrystalsFragment"
        private const val TARGET_SHORT_LINK = "target_short_link"
        /**
         * Stores the short link under the private key and returns the same bundle so the call can
         * be chained; getTargetShortLink reads it back.
         */
        fun putArguments(bundle: Bundle, targetShortLink: String): Bundle {
            bundle.putString(TARGET_SHORT_LINK, targetShortLink)
            return bundle
        }

        /**
         * Returns null when the bundle is null or has no such key, so a fragment opened without
         * putArguments gives the presenter factory a null target.
         */
        fun getTargetShortLink(bundle: Bundle?): String? {
            return if(bundle != null && bundle.containsKey(TARGET_SHORT_LINK)) bundle.getString(TARGET_SHORT_LINK) else null
        }
    }

    // Looked up from appComponent on every access, not cached.
    private val appPreferences: AppPreferencesManager
        get() = appComponent.appPreferencesManager()

    private lateinit var transferSectionAdapter: TransferSection
    private lateinit var crystalsTransfersSectionAdapter: CrystalsTransfersSection
    private lateinit var emptyTransfersSection: InflatingDividerSection
    private lateinit var accountsSectionSection: AccountsSection
    private lateinit var accountsDividerSection: InflatingDividerSection
    private lateinit var transfersDividerSection: InflatingDividerSection
    private lateinit var bundleAdviceSection: BundleAdviceSection

    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var layoutManager: LinearLayoutManager

    @InjectPresenter
    lateinit var presenter: MvpTransferCrystalsPresenter

    // Moxy calls this through the generated binder when a new presenter is needed; the short link
    // from the arguments, which may be null, goes to the factory.
    @ProvidePresenter
    fun providePresenter(): MvpTransferCrystalsPresenter {
        return accountComponent.newMvpTransferCrystalsPresenterFactory()
                .of(getTargetShortLink(arguments))
    }

    override fun createView(): View = inflate(R.layout.frag_transfer)

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)
        // Keeps this fragment object across configuration changes; the toolbar setup, sections and
        // adapter are still rebuilt in _onViewCreated whenever the view is created again.
        retainInstance = true
    }

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)

        toolbar_view.setTitle(R.string.frg_transfer_toolbar_title)
        toolbar_view.navigationIcon = VectorDrawableCompatHelper.get(R.drawable.ic_arrow_back_white_24dp)
        toolbar_view.setNavigationOnClickListener {
            parentRouter.exit()
        }
        TypefaceHelper.applyTypeface(
                "RobotoTTF/Roboto-Medium.ttf",
                toolbar_view
        )

        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        layoutManager = GridLayoutManager(activity, 1)
        recyclerView.layoutManager = layoutManager

        // Offsets are chosen by absolute adapter position, so they depend on the section order
        // passed to wrap below. The section fields read here are assigned later in this method.
        // That works because offsets are only requested when items are laid out, after the adapter
        // is attached at the end.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemView: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, itemView, parent, state)

                val position = parent.getChildAdapterPosition(itemView)

                val sec1Count = transferSectionAdapter.itemsCount()
                val sec2Count = accountsDividerSection.itemsCount()
                val sec3Count = accountsSectionSection.itemsCount()
                val sec4Count = transfersDividerSection.itemsCount()
                val sec5Count = bundleAdviceSection.itemsCount()

                // Every item at least four positions past the transfer section's items gets a 2dp
                // bottom gap, which the branches below may overwrite. For example, with 1 transfer
                // item, positions 5 and up qualify.
                if (position - sec1Count >= 4) {
                    outRect.bottom = _2dp
                }

                // With no bundle advice items: position 3 gets an 8dp bottom gap, positions 0–2
                // keep the values set above, and positions from 4 on get 4dp left and right insets
                // and a 1dp bottom. With advice items, the same pattern moves down by one. For
                // example, with sec5Count 1, position 4 gets 8dp and position 6 gets 4dp, 4dp and
                // a 1dp bottom.
                if(sec5Count == 0) {
                    if (position == 1 || position == 2) {
                        // nothing
                    } else if (position == 3) {
                        outRect.bottom = _8dp
                    } else if(position == 0) {
                        // nothing
                    } else {
                        outRect.left = _4dp
                        outRect.right = _4dp
                        outRect.bottom = _1dp
                    }
                } else {
                    if (position == 0 || position == 2 || position == 3) {
                        // nothing
                    } else if (position == 4) {
                        outRect.bottom = _8dp
                    } else if (position == 1) {
                        // nothing
                    } else {
                        outRect.left = _4dp
                        outRect.right = _4dp
                        outRect.bottom = _1dp
                    }
                }
            }
        })

        // Compared with the sender id in openAdditionalPreferences to tell sent transfers from
        // received ones.
        val myServerId = accountComponent.account().serverId

        // History section. A tap on a row's account goes to presenter.onClickOpenAccount, and the
        // extra-options action opens the context menu built below.
        crystalsTransfersSectionAdapter = object: CrystalsTransfersSection(viewContext, myServerId) {
            override fun openAccount(transfer: CrystalsTransferTransaction) {
                this@TransferCrystalsFragment.presenter.onClickOpenAccount(transfer)
            }

            override fun openAdditionalPreferences(transfer: CrystalsTransferTransaction) {
                // The "copied" snackbar appears only when the clipboard put reports success.
                fun copy(name: String, info: String) {
                    if(activity!!.clipboardManager.put(name, info)) {
                        showSnackbar(
                                SnackbarRequest.Builder().setText(R.string.msg_copied).stylize().build()
                        )
                    }
                }

                val builder: AlertDialog.Builder

                // For a transfer sent by this account, the menu acts on the receiver; otherwise it
                // acts on the sender. Item indexes 0–3 map to insertFrom, copy profile link, copy
                // nick and addFaveUser, so the order of each string array must match. Any other
                // index throws.
                if (transfer.sender.id == myServerId) {
                    builder = AlertDialog.Builder(activity!!)
                            .setItems(R.array.frg_transfer_item_additional_preferences_out) { _, it ->
                                val shortLink = transfer.receiver.shortLink

                                when (it) {
                                    0 -> presenter.insertFrom(transfer)
                                    // The copied link is the fixed instagram profile URL prefix
                                    // followed by the counterpart's short link.
                                    1 -> copy("instagram_link", ("https://www.instagram.com/" + shortLink))
                                    2 -> copy("instagram_nick", shortLink)
                                    3 -> presenter.addFaveUser(transfer)
                                    else -> throw RuntimeException()
                                }
                            }
                } else {
                    builder = AlertDialog.Builder(activity!!)
                            .setItems(R.array.frg_transfer_item_additional_preferences_in) { _, it ->
                                val shortLink = transfer.sender.shortLink

                                when (it) {
                                    0 -> presenter.insertFrom(transfer)
                                    1 -> copy("instagram_link", ("https://www.instagram.com/" + shortLink))
                                    2 -> copy("instagram_nick", shortLink)
                                    3 -> presenter.addFaveUser(transfer)
                                    else -> throw RuntimeException()
                                }
                            }
                }

                val dialog = builder.show()
                // show() returns the dialog instance, which is then styled.
                this@TransferCrystalsFragment.stylizeAlertDialog(dialog)
            }
        }

        // Form section. Each edit and the send action are passed to the presenter, which answers
        // through setFee, setSendButtonEnabled and the other setters below.
        transferSectionAdapter = object: TransferSection(viewContext) {
            override fun transfer(shortLink: String, amount: Int) {
                this@TransferCrystalsFragment.presenter.transfer(shortLink, amount)
            }

            override fun openReceiverProfile(shortLink: String) {
                // The shortLink argument is not passed on; the presenter is only told that the
                // receiver profile was requested.
                presenter.onClickOpenReceiverProfile()
            }

            override fun onTransferLinkChanged(link: String) {
                presenter.onTransferLinkChanged(link)
            }

            override fun onTransferCrystalsCountChanged(amount: Int) {
                presenter.onTransferCrystalsCountChanged(amount)
            }
        }

        // Saved-accounts section holding favourite users and bundle accounts. Taps on either kind
        // go to presenter.insertFrom.
        accountsSectionSection = object: AccountsSection(viewContext) {
            override fun onClickOpenFaveUserContextMenu(user: BookmarkAggregation) {
                // One-item menu: index 0 removes the favourite, and any other index throws.
                val dialog = AlertDialog.Builder(activity!!)
                        .setItems(arrayOf(
                                getString(R.string.frg_transfer_fave_dlg_item_remove)
                        )) { _, it ->
                            when(it) {
                                0 -> presenter.removeFaveUser(user)
                                else -> throw RuntimeException()
                            }
                        }
                        .show()
                this@TransferCrystalsFragment.stylizeAlertDialog(dialog)
            }

            override fun onClickOpenBundleUserContextMenu(account: BundleAccount) {

            }

            override fun onClick(user: BookmarkAggregation) {
               presenter.insertFrom(user)
            }

            override fun onClickUseBundleUser(account: BundleAccount) {
                presenter.insertFrom(account)
            }

            override fun addFaveUser() {
                presenter.addFaveUser()
            }

            override fun onClickOpenAccount(account: BundleAccount) {
                presenter.onClickOpenAccount(account)
            }
        }

        // Header row inflated from the shared header layout with its own title string;
        // transfersDividerSection below is built the same way.
        accountsDividerSection = InflatingDividerSection {
            inflate(R.layout.view_item_section_header_0).apply {
                findView<TextView>(com.braririx.core.R.id.title_text_view).setText(R.string.frg_transfer_items_header_send_to)
            }
        }

        transfersDividerSection = InflatingDividerSection {
            inflate(R.layout.view_item_section_header_0).apply {
                findView<TextView>(com.braririx.core.R.id.title_text_view).setText(R.string.frg_transfer_items_header_transaction_history_l)
            }
        }

        // Built in code: a centred vertical LinearLayout with 16dp side padding and 32dp top and
        // bottom padding, holding one title TextView.
        emptyTransfersSection = InflatingDividerSection {
            val lp = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            val layout = LinearLayout(activity)
            layout.id = R.id.section_divider_layout_transactions_empty
            layout.gravity = Gravity.CENTER
            layout.orientation = LinearLayout.VERTICAL
            layout.layoutParams = lp
            layout.setPadding(_16dp, _32dp, _16dp, _32dp)

            run {
                val titleTextView = TextView(activity)
                titleTextView.id = R.id.section_divider_layout_transactions_empty_title
                titleTextView.typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                titleTextView.textSize = 14f
                titleTextView.gravity = Gravity.CENTER

                val metrics = ContextProvider.context.resources.displayMetrics
                // 300dp converted to pixels by screen density; for example, a density of 2.0 gives
                // 600px.
                val width = (300 * metrics.density).toInt()
                titleTextView.layoutParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

                titleTextView.setText(R.string.frg_transfer_transactions_empty)
                // The primary_dark colour and 0.20f are passed to ColorMapper.alpha for a faded
                // text colour.
                titleTextView.setTextColor(ColorMapper.alpha(Res.color(R.color.primary_dark), 0.20f))
                titleTextView.isAllCaps = false
                layout.addView(titleTextView)
            }

            layout
        }.apply {
            // Starts hidden; setTransactions shows it when the history is empty.
            setVisible(false)
        }

        bundleAdviceSection = BundleAdviceSection().apply {
            // Starts hidden until the presenter calls setBundleAdviceVisible(true).
            this.setVisible(false)
        }

        // This order fixes the adapter positions that the item decoration above relies on.
        // Reordering or adding a section shifts which rows its hard-coded positions hit.
        adapter = SectionsAttachedRecyclerViewAdapter.wrap(
                transferSectionAdapter,
                bundleAdviceSection,
                accountsDividerSection,
                accountsSectionSection,
                transfersDividerSection,
                crystalsTransfersSectionAdapter,
                emptyTransfersSection
        )

        recyclerView.adapter = adapter

        swipeRefreshLayout.setColorSchemeColors(AppThemeProvider.dark.colors.accent)
        // Pull-to-refresh asks the presenter to reload; the spinner is then driven by
        // onStartUpdatingTransactions and onStopUpdatingTransactions.
        swipeRefreshLayout.setOnRefreshListener { presenter.update() }
    }

    override fun _onStart() {
        super._onStart()
        tryShowTutorial()
    }

    private fun tryShowTutorial() {
        // The flag is written before showTutorial runs, so the tutorial is attempted at most once
        // for as long as the stored preference lasts.
        if(!appPreferences.getBoolean("transfers_screen_tutorial")) {
            appPreferences.setBoolean("transfers_screen_tutorial", true)
            showTutorial()
        }
    }

    private fun showTutorial() {
    }

    override fun onStartUpdatingTransactions() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun onStopUpdatingTransactions() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onStartLoadingMoreTransactions() {

    }

    override fun onStopLoadingMoreTransactions() {

    }

    override fun onTransferCrystalsStarted() {
        // Blocks the screen until the presenter calls onTransferCrystalsStopped.
        baseActivity.showBlockingDialog(R.string.please_wait)
    }

    override fun onTransferCrystalsStopped() {
        baseActivity.hideBlockingDialog()
    }

    override fun setTransactions(transactions: List<CrystalsTransferTransaction>) {
        // After the items are replaced, the placeholder is shown exactly when the history section
        // holds no items.
        crystalsTransfersSectionAdapter.setItems(transactions)
        if(crystalsTransfersSectionAdapter.itemsCount() == 0) {
            emptyTransfersSection.setVisible(true)
        } else {
            emptyTransfersSection.setVisible(false)
        }
    }

    override fun onCreateFaveStarted() {
        // Shown and hidden with the same key, so onCreateFaveFinished closes this dialog.
        baseActivity.showBlockingDialog("create_fave_status")
    }

    override fun onCreateFaveFinished() {
        baseActivity.hideBlockingDialog("create_fave_status")
    }

    override fun setFaveUsers(users: List<BookmarkAggregation>) {
        accountsSectionSection.setFaveUsers(users)
    }

    override fun setBundleAccounts(accounts: List<BundleAccount>) {
        accountsSectionSection.setBundleUsers(accounts)
    }

    // Only passes the value to the advice row; its visibility is set separately through
    // setBundleAdviceVisible.
    override fun setCommissionInBundle(commission: Int) {
        bundleAdviceSection.setCommissionInBundle(commission)
    }

    override fun setBundleAdviceVisible(visible: Boolean) {
        bundleAdviceSection.setVisible(visible)
    }

    override fun setUserCrystals(crystals: Int) {
        // The balance is shown as a plain integer with no formatting.
        pointsTextView.text = crystals.toString()
    }

    override fun setReceiverAvatarURL(url: String?) {
        transferSectionAdapter.setReceiverAvatarURL(url)
    }

    override fun setFee(fee: String) {
        transferSectionAdapter.setFee(fee)
    }

    override fun setMaxAmountCrystals(amount: Int) {
        transferSectionAdapter.setMaxCrystalsTransferAmount(amount)
    }

    override fun setMinAmountCrystals(amount: Int) {
        transferSectionAdapter.setMinCrystalsTransferAmount(amount)
    }

    override fun setAmountCrystals(amount: Int) {
        transferSectionAdapter.setCrystalsAmount(amount)
    }

    override fun setSendButtonEnabled(enabled: Boolean) {
        transferSectionAdapter.setSendButtonEnabled(enabled)
    }

    override fun setReceiverShortLink(link: String?) {
        transferSectionAdapter.setReceiverShortLink(link)
    }

    override fun insertTransfer(transfer: CrystalsTransferTransaction) {
        // Puts a new transfer at the top of the history without reloading the list.
        crystalsTransfersSectionAdapter.insertItemOnFirstPosition(transfer)
    }

    override fun onCrystalsSend() {
        showSnackbar(
                SnackbarRequest.Builder().setText(R.string.frg_transfer_msg_send).stylize().build()
        )
    }

    override fun onReceiverShortLinkFieldEmpty() {
        // Opens AddFaveUserActivity when the presenter reports an empty receiver field; activity!!
        // throws if the fragment is not attached.
        activity!!.startActivity(AddFaveUserActivity.makeIntent())
    }

    override fun onFaveUserAdded(user: BookmarkedUserEntity) {
        showSnackbar(
                SnackbarRequest.Builder().setText(R.string.frg_transfer_msg_fave_added).stylize().build()
        )
    }
}
