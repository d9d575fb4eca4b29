/*
 * Shows the karma screen as a single scrolling list: a chart, a status header and card,
 * restore-way and action rows, a transactions header, daily transaction rows and an empty-state
 * stub. The activity-scoped feature view model is fetched in onAttach and must exist before
 * onCreate reads its isAlive flag. When that flag is false the activity is finished, no view is
 * created and no subscriptions start. Otherwise onViewCreated builds the sections, the adapter and
 * the spacing decoration, and onStart subscribes to the view model's binder streams until ON_STOP,
 * feeding each result into the matching section.
 */
package com.braririx.app.fragments.karma

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.activityLayoutInflater
import com.dorteza.android.utils.inflate
import com.dorteza.android.views.DortezaTextView
import com.torbelia.scout.Scout
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.InflatingDividerSection
import com.braririx.app.AppThemeProvider
import com.braririx.app.BLACK_ALPHA_010
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._36dp
import com.braririx.app._4dp
import com.braririx.app._8dp
import com.braririx.app.di.ComponentsManager
import com.braririx.app.fragments.karma.layouts.NoKarmaTransactionsLayout
import com.braririx.app.fragments.karma.mvvm.KarmaFeatureViewModel
import com.braririx.app.fragments.karma.mvvm.KarmaViewModel
import com.braririx.app.fragments.karma.sections.ChartSection
import com.braririx.app.fragments.karma.sections.DaysSection
import com.braririx.app.fragments.karma.sections.KarmaActionsSection
import com.braririx.app.fragments.karma.sections.KarmaStateSection
import com.braririx.app.fragments.karma.sections.RestoreWaysSection
import com.braririx.app.listen
import com.braririx.app.model.core.RichText
import com.braririx.app.navigateToGainingScreen
import com.braririx.app.userMessages.UserMessageScope
import com.braririx.app.utils.bind
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.typefacePath
import io.reactivex.functions.Consumer
import com.braririx.core.mvvm.BundleAwareViewModelFactory
import com.braririx.core.mvvm.viewModelProvider

class KarmaFragment: Fragment() {
    /**
     * Set in onAttach, before any other lifecycle callback reads it; its isAlive flag decides
     * whether this screen works at all.
     */
    private lateinit var featureViewModel: KarmaFeatureViewModel
    /**
     * Assigned only when the feature is alive; every later use sits behind the same isAlive check
     * or inside onViewCreated, which runs only when a view was returned.
     */
    private lateinit var viewModel: KarmaViewModel

    /**
     * Sections are created in onViewCreated and filled by the onStart subscriptions; their order
     * in the adapter is what the item decoration's position arithmetic relies on.
     */
    private lateinit var chartSection: ChartSection
    private lateinit var karmaStateHeaderSection: InflatingDividerSection
    private lateinit var karmaStateSection: KarmaStateSection
    private lateinit var karmaActionsSection: KarmaActionsSection
    private lateinit var restoreWaysSection: RestoreWaysSection
    private lateinit var transactionsHeaderSection: InflatingDividerSection
    private lateinit var transactionsSection: DaysSection
    private lateinit var transactionsStubSection: InflatingDividerSection

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The provider comes from the activity rather than the fragment, so this instance is
        // shared at activity scope instead of being owned by this fragment.
        featureViewModel = activity!!
            .viewModelProvider(null)
            .get(KarmaFeatureViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val act = (activity as AppCompatActivity)

        // If the feature is gone, the activity is finished and viewModel stays unassigned, so
        // onCreateView returns null and onStart skips all of its binding.
        if(featureViewModel.isAlive) {
            val cmp = featureViewModel.component
            // Keying the provider on the activity's ViewModelStore keeps one KarmaViewModel across
            // fragment recreation; the factory asks the component for a new one only when the
            // store has none.
            viewModel = ViewModelProvider(act.viewModelStore, BundleAwareViewModelFactory(null, object: ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T: ViewModel> create(modelClass: Class<T>): T {
                    // The unchecked cast matches the type because the get call below requests
                    // KarmaViewModel.
                    return cmp.karmaViewModel() as T
                }
            })).get(KarmaViewModel::class.java)
        } else {
            act.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null here also stops onViewCreated from running, so the section setup below
        // never meets an unassigned viewModel.
        return if(featureViewModel.isAlive) inflate(R.layout.frag_karma) else null
    }

    @Suppress("ReplaceGetOrSet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.frg_karma_toolbar_title)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(VectorDrawableCompatHelper.get(R.drawable.ic_arrow_back_white_24dp))
        // The back arrow hands off to the activity's own back handling rather than popping this
        // fragment directly.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity!!.onBackPressed() }

        // A pull gesture only asks the view model to refresh; the spinner is turned on and off by
        // the refreshing stream bound in onStart.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(AppThemeProvider.dark.colors.accent)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            viewModel.refresh()
        }

        chartSection = ChartSection(context!!, activityLayoutInflater)

        // The header row is built in code: a 36dp tinted strip with one bold 12sp label, aligned
        // left and centred vertically.
        karmaStateHeaderSection = InflatingDividerSection {
            RelativeLayout(activity!!).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _36dp)

                setBackgroundColor(BLACK_ALPHA_010)

                addView(AppCompatTextView(activity!!).apply {
                    id = 1
                    setText(R.string.frg_karma_days_header_control)
                    setTextColor(WHITE_ALPHA_030)
                    setPadding(_16dp, 0, _16dp, 0)
                    textSize = 12f
                    typefacePath = "RobotoTTF/Roboto-Bold.ttf"
                    layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                })
            }
        }

        // Same strip as the status header, but with two labels: the type label pinned to the left
        // edge and the growth label pinned to the right.
        transactionsHeaderSection = InflatingDividerSection {
            RelativeLayout(activity!!).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _36dp)

                setBackgroundColor(BLACK_ALPHA_010)

                addView(AppCompatTextView(activity!!).apply {
                    id = 1
                    setText(R.string.frg_karma_days_header_type)
                    setTextColor(WHITE_ALPHA_030)
                    setPadding(_16dp, 0, _16dp, 0)
                    textSize = 12f
                    typefacePath = "RobotoTTF/Roboto-Bold.ttf"
                    layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                })

                addView(AppCompatTextView(activity!!).apply {
                    id = 2
                    setText(R.string.frg_karma_days_header_growth)
                    setTextColor(WHITE_ALPHA_030)
                    setPadding(_16dp, 0, _16dp, 0)
                    textSize = 12f
                    typefacePath = "RobotoTTF/Roboto-Bold.ttf"
                    layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                })
            }
        }

        // The stub's action opens the gaining screen through the activity router taken from the
        // feature component.
        transactionsStubSection = InflatingDividerSection {
            NoKarmaTransactionsLayout(activity!!).apply {
                setAction {
                    featureViewModel.component.getActivityRouter().navigateToGainingScreen()
                }
            }
        }

        transactionsSection = DaysSection()
        karmaStateSection = KarmaStateSection()

        // User taps in restore-way and action rows go straight to the view model's handle method;
        // their in-progress state returns through the binder in onStart.
        restoreWaysSection = RestoreWaysSection(viewModel::handle)
        karmaActionsSection = KarmaActionsSection(viewModel::handle)

        (requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // A grid with a span count of 1 lays the sections out as a single column.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(context, 1)
        // Reordering these sections changes the adapter positions that getItemOffsets below counts
        // on.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = SectionsAttachedRecyclerViewAdapter.wrap(
                chartSection,
                karmaStateHeaderSection,
                karmaStateSection,
                restoreWaysSection,
                karmaActionsSection,
                transactionsHeaderSection,
                transactionsSection,
                transactionsStubSection
        )
        // Spacing is derived from adapter positions by subtracting section sizes in adapter order.
        // For example, with 2 restore ways and 3 actions, positions 3–4 are restore ways, 5–7 are
        // actions, 8 is the transactions header and 9 onward are day rows or the stub.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)

                // The first three positions are treated as one row each: chart, status header and
                // status card. Only the card gets insets.
                when(position) {
                    0 -> return // Chart
                    1 -> return // Karma`s status header
                    2 -> { // Karma`s status
                        outRect.top = _16dp

                        outRect.left = _16dp
                        outRect.right = _16dp

                        return
                    }
                }

                // Index counts from the first row after the status card.
                var index = position - 3

                // The run blocks only group steps; a return inside them leaves getItemOffsets
                // itself, so the first matching section ends the calculation.
                run {
                    if(index < restoreWaysSection.itemsCount()) {
                        outRect.top = _8dp

                        outRect.left = _16dp
                        outRect.right = _16dp

                        return
                    }

                    index -= restoreWaysSection.itemsCount()
                }

                run {
                    // Restore-way rows were already subtracted, so index is now relative to the
                    // first action row.
                    if(index < karmaActionsSection.itemsCount()) {
                        outRect.top = _8dp

                        outRect.left = _16dp
                        outRect.right = _16dp

                        return
                    }

                    index -= karmaActionsSection.itemsCount()
                }

                run {
                    // Transactions header
                    if(index == 0) {
                        outRect.top = _24dp

                        return
                    }
                }

                run {
                    // When the stub contributes no rows, every remaining row is a day row and gets
                    // only a 4dp bottom gap. Otherwise the row is the stub card and is inset 16dp
                    // on all sides.
                    if(transactionsStubSection.itemsCount() == 0) {
                        outRect.bottom = _4dp
                        return
                    }

                    outRect.top = _16dp

                    outRect.left = _16dp
                    outRect.right = _16dp

                    outRect.bottom = _16dp
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Same guard as onCreate; when the feature is not alive, nothing is subscribed.
        if(featureViewModel.isAlive) {
            // Each subscription is bound to ON_STOP, so it is disposed on stop and created again
            // on the next start, never stacked.
            viewModel.binder.refreshing
                .subscribe(requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).let { layout -> Consumer<Boolean> { layout.isRefreshing = it } })
                .bind(this, Lifecycle.Event.ON_STOP)

            // The karma interactors report on the "karma_statistics" scope.
            listen(ComponentsManager.appComponent().userMessagesBus(), activity!!.findViewById<CoordinatorLayout>(com.braririx.core.R.id.coordinator_layout),
                Lifecycle.Event.ON_STOP, UserMessageScope.KARMA_STATISTICS)

            // Progress flags for pending restore-way and action requests are pushed into their
            // sections so those rows can show activity.
            viewModel.binder.restoreWaysInProgress
                .subscribe(restoreWaysSection::setProgress)
                .bind(this, Lifecycle.Event.ON_STOP)

            viewModel.binder.actionsInProgress
                .subscribe(karmaActionsSection::setProgress)
                .bind(this, Lifecycle.Event.ON_STOP)

            // A null value means there are no statistics: the chart is emptied, no day rows are
            // set, and the stub becomes visible. This makes the decoration's stub branch apply.
            viewModel.binder.karmaStatistics.subscribe { stats ->
                val statistics = stats.value
                if(statistics == null) {
                    chartSection.transactions = mutableListOf()
                    transactionsStubSection.setVisible(true)
                    transactionsSection.setItems(emptyList())
                } else {
                    // The chart gets its own mutable copy of the aggregated transactions, while
                    // the day section gets the list as it is.
                    chartSection.transactions = statistics.aggregatedTransactions.toMutableList()
                    transactionsStubSection.setVisible(false)
                    transactionsSection.setItems(statistics.aggregatedTransactions)
                }
            }.bind(this, Lifecycle.Event.ON_STOP)

            // Each emission pairs the points totals with a wrapped karma state. Points always
            // update the chart and the counter, even when the state is null.
            viewModel.binder.karmaState.subscribe({ (points, karmaState) ->
                val karma = karmaState.value

                chartSection.karma = points.karma

                // Shows the crystals count from the points.
                requireView().findViewById<DortezaTextView>(R.id.points_text_view).text = "${points.crystals}"

                if(karma == null) {
                    // With no karma state, the card shows the points plus a fixed "none" summary,
                    // and both row sections are cleared.
                    karmaStateSection.setData(KarmaStateSection.Data(points.karma, RichText.ofText(getString(R.string.frg_karma_summary_none))))
                    karmaActionsSection.setItems(emptyList())
                    restoreWaysSection.setItems(emptyList())
                } else {
                    // Each setter has its own try block, so a failure in one is logged to
                    // analytics and Scout without skipping the others. An exception thrown inside
                    // an RxJava onNext would otherwise end the subscription.
                    try {
                        karmaStateSection.setData(KarmaStateSection.Data(points.karma, karma.view.description))
                    } catch(throwable: Throwable) {
                        ComponentsManager.appComponent().analitica().log(throwable)
                        Scout.e(TAG, "", throwable)
                    }
                    try {
                        karmaActionsSection.setItems(karma.view.actions)
                    } catch(throwable: Throwable) {
                        ComponentsManager.appComponent().analitica().log(throwable)
                        Scout.e(TAG, "", throwable)
                    }
                    try {
                        restoreWaysSection.setItems(karma.view.restoreWays)
                    } catch(throwable: Throwable) {
                        ComponentsManager.appComponent().analitica().log(throwable)
                        Scout.e(TAG, "", throwable)
                    }
                }
            }, STUB_1).bind(this, Lifecycle.Event.ON_STOP)
        }
    }

    companion object {
        /**
         * Tag passed to Scout when a section update fails.
         */
        private const val TAG = "KarmaFragment"
    }
}
