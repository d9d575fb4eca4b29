package com.braririx.app.activities.extraTasks.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.utils.inflate
import com.braririx.app.R
import com.braririx.app.base.UserMvpBaseFragment

/**
 * The Tapjoy offer walls of the extra tasks screen: one for crystals, one for karma. A wall's button
 * opens it once its content is ready; pulling down refreshes the user's points.
 */
class ExtraTasksFragment : UserMvpBaseFragment(), MvpTapjoyView {
    /**
     * The field name "presenter" must match the one ExtraTasksFragment$$PresentersBinder binds.
     * The presenter is built from the account component.
     */
    @InjectPresenter lateinit var presenter: MvpTapjoyPresenter; @ProvidePresenter fun providePresenter() = accountComponent.newMvpTapjoyPresenter()

    /**
     * The view is looked up on every access. requireView throws before the view is created and
     * after it is destroyed.
     */
    private val swipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)

    override fun createView() = inflate(R.layout.frg_extra_tasks)

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.crystals_offer_wall_button).setOnClickListener { presenter.showCrystalsOfferWall() }
        view.findViewById<Button>(R.id.karma_offer_wall_button).setOnClickListener { presenter.showKarmaOfferWall() }
        swipeRefreshLayout.setOnRefreshListener { presenter.update() }
    }

    /**
     * While loading, the button is disabled and its progress bar shown; once loaded, the reverse.
     */
    private fun setWallState(buttonId: Int, progressId: Int, loaded: Boolean) {
        requireView().findViewById<Button>(buttonId).isEnabled = loaded
        requireView().findViewById<ProgressBar>(progressId).visibility = if (loaded) View.GONE else View.VISIBLE
    }

    override fun onCrystalsOfferWallLoading() = setWallState(R.id.crystals_offer_wall_button, R.id.crystals_offer_wall_progress_bar, false)

    override fun onCrystalsOfferWallLoaded() = setWallState(R.id.crystals_offer_wall_button, R.id.crystals_offer_wall_progress_bar, true)

    override fun onKarmaOfferWallLoading() = setWallState(R.id.karma_offer_wall_button, R.id.karma_offer_wall_progress_bar, false)

    override fun onKarmaOfferWallLoaded() = setWallState(R.id.karma_offer_wall_button, R.id.karma_offer_wall_progress_bar, true)

    /**
     * With amount 50 the snackbar reads "+50 " followed by the act_goods_tab_0 string.
     */
    override fun onGottenCrystals(amount: Int) = showSnackbar("+$amount ${getString(R.string.act_goods_tab_0)}")

    override fun onGottenKarma(amount: Int) = showSnackbar("+$amount ${getString(R.string.karma)}")

    /**
     * The indicator follows the presenter's update, not only the pull gesture.
     */
    override fun onUpdateStarted() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun onUpdateStopped() {
        swipeRefreshLayout.isRefreshing = false
    }
}
