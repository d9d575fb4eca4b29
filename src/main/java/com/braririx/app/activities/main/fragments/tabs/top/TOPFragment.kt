package com.braririx.app.activities.main.fragments.tabs.top

import android.animation.Animator
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.utils.inflate
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.braririx.app.AppThemeProvider
import com.braririx.app.R
import com.braririx.app.createRichUserMessageHandler
import com.braririx.app.activities.main.fragments.tabs.createTrueEnterExitAnimator
import com.braririx.app.activities.main.fragments.tabs.top.dialogs.ConfirmTOPEnteranceDialog
import com.braririx.app.activities.main.fragments.tabs.top.dialogs.SelectTargetUserDialogFragment
import com.braririx.app.activities.main.fragments.tabs.top.dialogs.ShowConfirmDialogAction
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel
import com.braririx.app.activities.main.fragments.tabs.top.sections.BannerSection
import com.braririx.app.activities.main.fragments.tabs.top.sections.EnterTopSection
import com.braririx.app.activities.main.fragments.tabs.top.sections.TopUsersSection
import com.braririx.app.base.UserMvpBaseFragment
import com.braririx.app.model.DataScope
import com.braririx.app.model.top.FakeUserBanner
import com.braririx.app.model.top.TOPPrice
import com.braririx.app.model.top.TOPTargetUser
import com.braririx.app.model.top.TOPUser
import com.braririx.app.utils.bind
import com.braririx.ui.useGridLayoutManager

import kotlinx.android.synthetic.main.frag_top.*

/**
 * The TOP tab: the banner, the entrance card (target, audience, time) and the list of TOP users to
 * follow.
 */
class TOPFragment : UserMvpBaseFragment(), MvpTOPView {

    @InjectPresenter
    lateinit var presenter: MvpTOPPresenter

    @ProvidePresenter
    fun providePresenter() = accountComponent.newMvpTopPresenter()

    private lateinit var bannerSection: BannerSection
    private lateinit var enterTopSection: EnterTopSection
    private lateinit var topUsersSection: TopUsersSection

    /**
     * The language chooser of the entrance card; its model lives in its own store, cleared when the
     * chooser closes, so every opening loads the languages anew.
     */
    private var languageDialog: AlertDialog? = null
    private var languageModelStore: ViewModelStore? = null

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator =
            createTrueEnterExitAnimator(enter)

    override fun createView(): View = inflate(R.layout.frag_top)

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)

        // activity!! throws if the fragment is not attached when its view is created.
        activity!!.setTitle(R.string.tabs_tutorial_top_title)

        swipe_refresh_layout.setColorSchemeColors(AppThemeProvider.dark.colors.accent)
        swipe_refresh_layout.setOnRefreshListener { presenter.refresh() }

        bannerSection = BannerSection { presenter.refreshProfileState() }
        // Hidden until the presenter hands a banner.
        bannerSection.setVisible(false)
        enterTopSection = EnterTopSection(
                enterTOP = ::confirmEntrance,
                selectLanguage = ::selectLanguage,
                selectTargetUser = { SelectTargetUserDialogFragment.show(DataScope("top")) }
        )
        // A tap to follow in the list goes straight to the presenter.
        topUsersSection = TopUsersSection(presenter::follow)

        recycler_view.useGridLayoutManager()
        // The sections appear in this order: banner, entrance card, then the users.
        recycler_view.adapter = SectionsAttachedRecyclerViewAdapter.wrap(bannerSection, enterTopSection, topUsersSection)
    }

    override fun onStart() {
        super.onStart()
        // Without an account graph there is no messages bus to listen to, so nothing is
        // subscribed.
        if (!isAccountGraphInitiated) return
        // The TOP interactors report on the "top" scope.
        appComponent.userMessagesBus().observeOnUI("top")
                .subscribe(createRichUserMessageHandler(coordinator_layout), { })
                .bind(this, Lifecycle.Event.ON_STOP)
    }

    override fun _onPause() {
        super._onPause()
        // The chooser's subscriptions end at ON_PAUSE, so the dialog and its store are dropped at
        // the same moment.
        closeLanguageDialog()
    }

    private fun confirmEntrance(price: TOPPrice) {
        appComponent.activityRouter().withCurrentAppCompatActivity(
                ShowConfirmDialogAction(ConfirmTOPEnteranceDialog.Companion.Params(price)))
    }

    private fun selectLanguage() {
        // Only one chooser exists at a time: the previous dialog and its store are cleared before
        // a new store is made.
        closeLanguageDialog()
        val store = ViewModelStore().also { languageModelStore = it }
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    accountComponent.newSelectTOPUserLanguageViewModel() as T
        })[SelectTOPUserLanguageViewModel::class.java]

        model.getData().subscribe { data ->
            if (data is SelectTOPUserLanguageViewModel.Data.LOADED && languageModelStore === store) {
                val languages = data.pack.languages
                // Every LOADED emission rebuilds the dialog, so the checked item follows the
                // latest selection.
                languageDialog?.dismiss()
                languageDialog = AlertDialog.Builder(activity!!)
                        .setTitle(R.string.scr_top_tutorial_audience_title)
                        .setSingleChoiceItems(languages.map { it.displayName }.toTypedArray(),
                                languages.indexOf(data.pack.selected)) { _, which ->
                            model.select(languages[which])
                        }
                        .setOnCancelListener { closeLanguageDialog() }
                        .show()
            }
        }.bind(this, Lifecycle.Event.ON_PAUSE)
        model.getFinish().subscribe {
            // The finish signal closes the chooser only if it is still the current one.
            if (languageModelStore === store) closeLanguageDialog()
        }.bind(this, Lifecycle.Event.ON_PAUSE)
    }

    private fun closeLanguageDialog() {
        languageDialog?.dismiss()
        languageDialog = null
        // Clearing the store clears its model, so the next opening loads the languages again.
        languageModelStore?.clear()
        languageModelStore = null
    }

    override fun setUpdating(updating: Boolean) {
        swipe_refresh_layout.isRefreshing = updating
    }

    override fun setUsers(users: List<Pair<TOPUser, TOPUser.FollowStatus>>) {
        topUsersSection.setItems(users)
    }

    override fun setTopTargetUser(user: TOPTargetUser) {
        enterTopSection.user = user
    }

    override fun setPrices(prices: List<TOPPrice>) {
        enterTopSection.prices = prices
    }

    override fun setProfileStateRefreshing(refreshing: Boolean) {
        bannerSection.setRefreshing(refreshing)
    }

    override fun setBanner(banner: FakeUserBanner?) {
        // A null banner keeps the old data and only hides the section.
        if (banner != null) bannerSection.setData(BannerSection.Data(banner.title, banner.description))
        bannerSection.setVisible(banner != null)
    }
}
