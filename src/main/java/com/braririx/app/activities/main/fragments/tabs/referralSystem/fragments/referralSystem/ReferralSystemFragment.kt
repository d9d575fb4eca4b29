/*
 * Shows the referral system screen as one grid RecyclerView built from stacked sections, fed by
 * view models kept in the parent fragment's scope. onCreate takes the shared feature model from
 * the parent fragment and, only if it is alive, builds the referral-code plugin and the screen
 * model. onCreateView and onViewCreated then build the list and its sections in a fixed
 * top-to-bottom order. onStart subscribes to the stats and meta streams until ON_STOP and pushes
 * each value into the sections. Every lifecycle step checks isAlive first, so nothing runs against
 * a dead feature.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.InflatingDividerSection
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._12dp
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._8dp
import com.braririx.app.activities.main.fragments.tabs.createTrueEnterExitAnimator
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections.BottomHintSection
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections.ChartSection
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections.CommonStatisticsSection
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections.DailyStatisticsSection
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections.InviteSection
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections.RewardSection
import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemFeatureViewModel
import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemViewModel
import com.braririx.app.base.UserFragmentsActivity
import com.braririx.app.fragments.referrals.AvailableReferralsFragment
import com.braririx.app.model.InviterStats
import com.braririx.app.model.RichUserMessage
import com.braririx.app.plugins.ReferralCodePlugin
import com.braririx.app.utils.bind
import com.braririx.app.utils.typefacePath
import com.braririx.core.mvvm.BundleAwareViewModelFactory
import com.braririx.core.mvvm.viewModelProvider
import com.braririx.ui.recyclerView
import com.braririx.ui.useGridLayoutManager

class ReferralSystemFragment : Fragment() {

    /**
     * Taken from the parent fragment's scope; its isAlive flag gates every lifecycle method below.
     */
    private lateinit var featureModel: ReferralSystemFeatureViewModel
    private lateinit var model: ReferralSystemViewModel
    private lateinit var referralCodePlugin: ReferralCodePlugin

    private lateinit var recyclerView: RecyclerView

    /**
     * Sections are created in onViewCreated, so they can only be used after the view exists; the
     * subscriptions that write into them start in onStart, which comes later.
     */
    private lateinit var inviteSection: InviteSection
    private lateinit var chartSection: ChartSection
    private lateinit var rewardHeaderSection: InflatingDividerSection
    private lateinit var rewardSection: RewardSection
    private lateinit var commonStatisticsHeaderSection: InflatingDividerSection
    private lateinit var commonStatisticsSection: CommonStatisticsSection
    private lateinit var dailyStatisticsHeaderSection: InflatingDividerSection
    private lateinit var dailyStatisticsSection: DailyStatisticsSection
    private lateinit var bottomHintSection: BottomHintSection

    /**
     * The transition animator comes from the enter flag alone; transit and nextAnim are ignored.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? = createTrueEnterExitAnimator(enter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feature model is shared with the parent fragment
        featureModel = viewModelProvider(parentFragment!!, null)[ReferralSystemFeatureViewModel::class.java]
        // When the feature is not alive, the plugin and model stay uninitialised; the later
        // lifecycle methods repeat this check so those lateinit fields are never read.
        if (!featureModel.isAlive) return
        referralCodePlugin = object : ReferralCodePlugin(activity as FragmentActivity, featureModel.component.referralCodeRepository().get(), featureModel.component.referralSystemScreenStringsRepository) {
            // Plugin feedback becomes a toast on the user message bus under the "referral_system"
            // key; the resource id is resolved through this fragment, and the positive flag picks
            // the POSITIVE or NEGATIVE emotion.
            override fun snackbar(res: Int, positive: Boolean) {
                featureModel.component.userMessageBus().post(
                    "referral_system",
                    RichUserMessage.toast(
                        message = this@ReferralSystemFragment.getString(res),
                        emotion = if (positive) RichUserMessage.Emotion.POSITIVE else RichUserMessage.Emotion.NEGATIVE
                    )
                )
            }
        }
        val component = featureModel.component
        // The screen model is also stored in the parent fragment's scope; the inner factory
        // ignores modelClass and always returns the component's instance, relying on the unchecked
        // cast.
        model = ViewModelProvider(
            parentFragment!!,
            BundleAwareViewModelFactory(null, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(modelClass: Class<T>): T = component.provideReferralSystemViewModule() as T
            })
        )[ReferralSystemViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the feature is dead, the default Fragment implementation is used, and it inflates
        // nothing for a fragment built without a layout.
        return when (featureModel.isAlive) {
            true -> {
                // The recyclerView property reference is passed as bindTo; onViewCreated later
                // reads that property to set the adapter.
                recyclerView(activity!!, bindTo = this::recyclerView) {
                    useGridLayoutManager()
                    addItemDecoration(ItemDecorationImpl())
                    isVerticalScrollBarEnabled = true
                    isVerticalFadingEdgeEnabled = true
                }
            }
            else -> super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!featureModel.isAlive) return
        // The referral code is read from the repository when the view is created; copy and share
        // go to the plugin built in onCreate.
        inviteSection = InviteSection(
            referralCode = featureModel.component.referralCodeRepository().get(),
            copyReferralCode = referralCodePlugin::copy,
            shareReferralCode = referralCodePlugin::share
        )

        chartSection = ChartSection()

        rewardHeaderSection = InflatingDividerSection { createHeaderView(Res.string(R.string.frg_referrals_system_reward_header_title)) }
        // A tap on the reward is forwarded to the screen model's consumeReward.
        rewardSection = RewardSection(
            onClick = model::consumeReward
        )

        commonStatisticsSection = CommonStatisticsSection(
            openAvailableReferrals = {
                startActivity(
                    UserFragmentsActivity.with(
                        Intent(activity, UserFragmentsActivity::class.java),
                        clazz = AvailableReferralsFragment::class.java,
                        arguments = arguments
                    )
                )
            }
        )
        commonStatisticsHeaderSection = InflatingDividerSection { createHeaderView(Res.string(R.string.frg_referrals_system_common_statistics_header_title)) }

        dailyStatisticsSection = DailyStatisticsSection()
        // Only the daily header gets a 12dp bottom inset; the other headers keep the default of 0.
        dailyStatisticsHeaderSection = InflatingDividerSection {
            createHeaderView(
                title = Res.string(R.string.frg_referrals_system_daily_statistics_header_title),
                marginBottom = _12dp
            )
        }
        bottomHintSection = BottomHintSection()

        // The array order is the display order, so each header sits directly above its section;
        // the spread operator passes the array to the vararg parameter.
        recyclerView.adapter = SectionsAttachedRecyclerViewAdapter.wrap(
            adapters = *arrayOf(
                inviteSection,
                chartSection,
                rewardHeaderSection,
                rewardSection,
                commonStatisticsHeaderSection,
                commonStatisticsSection,
                dailyStatisticsHeaderSection,
                dailyStatisticsSection,
                bottomHintSection
            )
        )
    }

    /**
     * marginBottom is applied as bottom padding, not as a layout margin. For the daily header the
     * padding works out to 16dp left, 24dp top, 8dp right and 12dp bottom.
     */
    private fun createHeaderView(title: String, marginBottom: Int = 0): View = AppCompatTextView(activity!!).apply {
        setPadding(_16dp, _24dp, _8dp, marginBottom)
        text = title
        textSize = 12f
        setTextColor(WHITE_ALPHA_030)
        typefacePath = "RobotoTTF/Roboto-Bold.ttf"
    }

    override fun onStart() {
        super.onStart()
        if (!featureModel.isAlive) return
        // Both subscriptions are bound to this fragment's lifecycle up to ON_STOP and are made
        // again in each onStart, so updates arrive only while the fragment is started.
        model.inviterStats
                .subscribe(this::setStats)
                .bind(this, Lifecycle.Event.ON_STOP)

        model.meta
            .subscribe(bottomHintSection::setMeta)
            .bind(this, Lifecycle.Event.ON_STOP)
    }

    /**
     * Splits one InviterStats across the sections: aggregation and meta go to the common
     * statistics, dailyReports go to both the chart and the daily list, and reward goes to the
     * reward section.
     */
    private fun setStats(stats: InviterStats) {
        commonStatisticsSection.data = stats.aggregation
        commonStatisticsSection.meta = stats.meta

        chartSection.setItems(stats.dailyReports)
        dailyStatisticsSection.setItems(stats.dailyReports)

        rewardSection.setData(stats.reward)
    }

}
