/*
 * Runs the suspects screen as an MVP view: one RecyclerView in a grid shows a find-button section,
 * a counters section, a deceivers header, an empty-list stub, the paged deceiver cards and a
 * bottom spacer, in that order. Two presenters push state through the view-interface overrides,
 * which forward it to those sections, the adapter, the swipe-refresh spinner and the reward panel.
 * The span lookup, both item decorations and the tutorial all hard-code adapter positions that
 * follow from the section order given to wrap(). Every lifecycle step reads featureViewModel, so
 * onAttach must set it first, and when isAlive is false no view is created at all. A one-time
 * tutorial overlay is scheduled on a delayed coroutine that onPause cancels.
 */
package com.braririx.app.fragments.suspects

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.torbelia.sectionadapter.RecyclerViewAdapterSectionWrapper
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.InflatingDividerSection
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.braririx.app.R
import com.braririx.app.AppThemeProvider
import com.braririx.app.activities.suspects.SuspectsFeatureViewModel
import com.braririx.app.base.MvpFragment
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._24dpf
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_075
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.utils.emoji.emojiString
import com.braririx.app.utils.setSpannable
import com.braririx.core.mvvm.viewModelProvider

import kotlinx.android.synthetic.main.frag_check_followers.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.ceil

class SuspectsFragment : MvpFragment(), MvpCheckSuspectsView, MvpDeceiversView {
    companion object {
        private const val TAG = "CheckFollowersFragment"
    }

    /**
     * Set in onAttach from the activity-scoped provider; the three getters below read through it,
     * so touching any of them before onAttach throws UninitializedPropertyAccessException.
     */
    private lateinit var featureViewModel: SuspectsFeatureViewModel
    private val isAlive get() = featureViewModel.isAlive
    private val appComponent get() = featureViewModel.appComponent
    private val accountComponent get() = featureViewModel.accountComponent

    /**
     * Assigned by the generated binder in the second file, which builds it through
     * provideCheckFollowersPresenter.
     */
    @InjectPresenter
    lateinit var suspectsPresenter: MvpSuspectsPresenter

    @InjectPresenter
    lateinit var deceiversPresenter: MvpDeceiversPresenter

    /**
     * Called by the binder's providePresenter when the MVP delegate needs a new instance; each
     * call asks the account component for a fresh presenter.
     */
    @ProvidePresenter
    fun provideCheckFollowersPresenter(): MvpSuspectsPresenter =
            accountComponent.newMvpSuspectsPresenter()

    @ProvidePresenter
    fun provideDeceiversPresenter(): MvpDeceiversPresenter =
            accountComponent.newMvpDeceiversPresenter()

    /**
     * The section fields are created in onViewCreated and are only valid from then on; the
     * view-interface methods below assume that has already happened.
     */
    private lateinit var findDeceiversSection: FindDeceiversSection
    private lateinit var countersSection: CountersSection

    private lateinit var deceiversHeaderSection: DeceiversHeaderSection
    private lateinit var deceiversStubSection: InflatingDividerSection
    private lateinit var deceiversAdapter: DeceiversAdapter

    private lateinit var bottomSpaceSection: InflatingDividerSection
    /**
     * Kept so onPause can cancel the delayed tutorial before it fires on a paused screen.
     */
    private var tutorialJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val rootActivity = activity as AppCompatActivity
        // The view model comes from the host activity's scope, so it is shared with that activity;
        // the cast throws if the host is not an AppCompatActivity.
        featureViewModel = viewModelProvider(rootActivity, null).get(SuspectsFeatureViewModel::class.java)
        // When the feature is not alive, presenters are never injected and onCreateView returns
        // null, so the fragment stays without a view.
        if(isAlive) {
            injectDelegate()
        }
    }

    /**
     * Returning null leaves the fragment without a view, so the framework skips onViewCreated and
     * none of the sections or listeners get built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            if(isAlive) {
                inflate(R.layout.frag_check_followers)
            } else {
                null
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setTitle(R.string.frg_suspects_toolbar_title)

        toolbar.navigationIcon = VectorDrawableCompatHelper.get(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        toolbar.inflateMenu(R.menu.frg_suspects)

        // Returning true marks reorder and reset_cache as handled; any other id returns false and
        // is left to other handlers.
        toolbar.setOnMenuItemClickListener {
            when(it.itemId) {
                R.id.reorder -> {
                    SelectSearchDirectionDialogFragment.show(activity as AppCompatActivity)
                    return@setOnMenuItemClickListener true
                }
                R.id.reset_cache -> {
                    suspectsPresenter.removeAllSuspects()
                    return@setOnMenuItemClickListener true
                }
            }
            return@setOnMenuItemClickListener false
        }

        swipe_refresh_layout.setColorSchemeColors(*AppThemeProvider.dark.colors.swipeRefreshColors)
        // A pull only asks the presenter to clean up; the spinner is switched on and off later by
        // onStartCleanup and onFinishCleanup.
        swipe_refresh_layout.setOnRefreshListener {
            deceiversPresenter.cleanup()
        }

        // Each click on the find section goes to the presenter; the tutorial's target click calls
        // the same method.
        findDeceiversSection = object: FindDeceiversSection() {
            override fun onClick() {
                suspectsPresenter.onClickFind()
            }

            override fun onViewAttachedToWindow(holder: ViewHolder) {
                super.onViewAttachedToWindow(holder)
                val itemView = holder.itemView
            }
        }

        countersSection = CountersSection()

        deceiversHeaderSection = DeceiversHeaderSection()
        // Stub and header start visible, so an empty-state layout shows until the first
        // setDeceivers call decides otherwise.
        deceiversHeaderSection.setVisible(true)
        deceiversStubSection = createDeceiversStubSection()
        deceiversStubSection.setVisible(true)

        deceiversAdapter = object: DeceiversAdapter() {
            override fun punish(suspect: SuspectEntity) {
                deceiversPresenter.punish(suspect)
            }
        }

        // A 42 dp spacer at the end of the list; createBottomSpaceSection turns dp into pixels.
        bottomSpaceSection = createBottomSpaceSection(42)

        val displayMetrics = ContextProvider.context.resources.displayMetrics
        val cardWidth = 120
        // Despite its name this holds the screen width in dp. Example: 1080 px at density 2.75
        // gives about 392.7 dp, divided by 120 is 3.27, and ceil makes 4 columns, each a little
        // narrower than 120 dp.
        val cardWidthPx = (displayMetrics.widthPixels / displayMetrics.density)
        var gridLayoutSpanCount = ceil(cardWidthPx / cardWidth).toInt()
        // Guards against a zero span count, which GridLayoutManager rejects, for example when the
        // reported width is 0.
        if(gridLayoutSpanCount < 1) {
            gridLayoutSpanCount = 1
        }
        val gridLayoutManager = GridLayoutManager(activity, gridLayoutSpanCount)
        // Positions 0 to 2 (find, counters, header), the stub at 3 while it is visible and the
        // last item while the spacer is visible each take the full row; every other item, the
        // deceiver cards, takes one cell.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if(deceiversStubSection.visible && position == 3) {
                    gridLayoutSpanCount
                } else
                if(bottomSpaceSection.visible && position == (recycler_view.adapter?.itemCount ?: 0) - 1) {
                    gridLayoutSpanCount
                } else
                if(position == 0) {
                    gridLayoutSpanCount
                } else
                if(position == 1) {
                    gridLayoutSpanCount
                } else
                if(position == 2) {
                    gridLayoutSpanCount
                } else {
                    1
                }
        }

        // With no item animator and no layout animation, visibility changes and new pages appear
        // without animating.
        recycler_view.itemAnimator = null
        recycler_view.layoutAnimation = null
        recycler_view.layoutManager = gridLayoutManager
        // This order fixes the positions that the span lookup, the offset decoration and the
        // tutorial rely on; reordering sections breaks all three.
        recycler_view.adapter = SectionsAttachedRecyclerViewAdapter.wrap(
                findDeceiversSection,
                countersSection,
                deceiversHeaderSection,
                deceiversStubSection,
                RecyclerViewAdapterSectionWrapper(deceiversAdapter),
                bottomSpaceSection
        )

        recycler_view.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val adapterPosition = parent.getChildAdapterPosition(view)
                // Deceiver cards start at adapter position 3 when the stub is hidden. With 5
                // cards, positions 3 to 7 map to indices 0 to 4 and get 16 dp below; the spacer at
                // position 8 maps to index 5, which is not less than 5, so it gets none.
                val deceiverPosition = adapterPosition - 3
                when(adapterPosition) {
                    0 -> {
                        // no bottom padding
                    }
                    1 -> outRect.bottom = _24dp
                    2 -> outRect.bottom = _24dp
                    else -> {
                        // An empty list means position 3 is the stub, which gets no bottom offset.
                        if(deceiversAdapter.itemCount != 0 && deceiverPosition < deceiversAdapter.itemCount) {
                            outRect.bottom = _16dp
                        }
                    }
                }
            }
        })

        // Draws a vertical gradient band behind the top of the list; onDraw runs before the
        // children, so the items paint over it.
        recycler_view.addItemDecoration(object: RecyclerView.ItemDecoration() {
            val backgroundShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            val circleShadowRect = Rect()

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                val karmaWidth = ContextProvider.context.resources.displayMetrics.density * 120.0F
                val karmaHeight = (300 * ContextProvider.context.resources.displayMetrics.density).toInt()
                // The band is 120 dp + 300 dp + 24 dp = 444 dp tall; at density 2 that is 240 +
                // 600 + 48 = 888 px.
                val stepHeight = karmaWidth + karmaHeight + _24dpf
                val child = parent.getChildAt(0)
                circleShadowRect.left = 0
                circleShadowRect.right = parent.width
                val y0: Float
                val y1: Float
                // The band is anchored to whichever top section is the first laid-out child, so it
                // scrolls with the content; once position 1 has scrolled off, nothing is drawn.
                when(parent.getChildAdapterPosition(child)) {
                    0 -> {
                        y0 = child.top.toFloat()
                        y1 = stepHeight + y0
                        val shadowPadding = 160 * ContextProvider.context.resources.displayMetrics.density
                        circleShadowRect.top = (child.top - shadowPadding).toInt()
                        circleShadowRect.bottom = (child.bottom + shadowPadding).toInt()
                    }
                    // Here the band ends 24 dp below the counters section and starts stepHeight
                    // above that, so it lines up with the position-0 case as the list scrolls.
                    1 -> {
                        y1 = child.bottom + _24dpf
                        y0 = y1 - stepHeight
                    }
                    else -> return
                }
                // A new shader is built on every draw because y0 and y1 change with scroll
                // position; the rectangle covers exactly y0 to y1, so the MIRROR tiling never
                // shows.
                backgroundShadowPaint.shader = LinearGradient(
                        0F, // x0
                        y0, // y0
                        0F, // x1
                        y1, // y1
                        Res.color(R.color.primary_dark),
                        Res.color(R.color.window_background_dark),
                        Shader.TileMode.MIRROR
                )
                canvas.drawRect(0F, y0, parent.width.toFloat(), y1, backgroundShadowPaint)
            }
        })

        karma_reword_panel_layout.setBackgroundColor(Res.color(R.color.karma_transactions_chart_color_0_0))
        karma_title_text_view.setText(R.string.frg_suspects_panel_title)
        // Placeholder until the presenter calls setKarmaRewardSum, which writes "+sum".
        karma_reward_text_view.text = "0"
        karma_reward_text_view.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                VectorDrawableCompat.create(resources, R.drawable.ic_karma_white_16dp, activity!!.theme),
                null
        )

        // Slides the reward panel through translationY: 0 shows it fully, larger values push it
        // down out of view.
        recycler_view.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            var lastScrollOffset = 0.0F
            var scrollOffset = 0.0F

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val offset = recyclerView.computeVerticalScrollOffset()
                val extent = recyclerView.computeVerticalScrollExtent()
                val range = recyclerView.computeVerticalScrollRange()
                // Bottom edge of the visible window in the RecyclerView's scroll units; remaining
                // is how far the content can still scroll down.
                val percentage = offset + extent
                val remaining = range - percentage
                // Near the end the translation equals the remaining distance, so at the very
                // bottom (remaining 0) the panel is fully shown and cannot cover the last cards
                // indefinitely.
                if(remaining <= karma_reword_panel_layout.height) {
                    scrollOffset = remaining.toFloat()
                    lastScrollOffset = scrollOffset
                    karma_reword_panel_layout.translationY = scrollOffset
                } else {
                    // Elsewhere the panel moves at half the scroll speed: with a 100 px panel, dy
                    // 40 adds 20 px, scrolling down hides it and scrolling up brings it back.
                    scrollOffset += dy / 2.0F
                    if(scrollOffset < 0) {
                        scrollOffset = 0.0F
                    } else if (scrollOffset > karma_reword_panel_layout.height) {
                        // Clamped just past the panel height so it is fully out of view; this also
                        // caps how much scrolling up it takes to show it again.
                        scrollOffset = karma_reword_panel_layout.height + 1.0F
                    }
                    // translationY is only written when the value changed.
                    if(lastScrollOffset != scrollOffset) {
                        lastScrollOffset = scrollOffset
                        karma_reword_panel_layout.translationY = scrollOffset
                    }
                }
            }
        })

        // The flag is set only when the user taps the tutorial target, so until then the tutorial
        // is scheduled again every time the view is created.
        if(!appComponent.appPreferencesManager().getBoolean("suspects_search_tutorial")) {
            tutorialJob = GlobalScope.launch(Dispatchers.Main) {
                // The delay lets the recycler lay out first; showFindSuspectsTutorial bails out if position 0
                // has no view holder yet.
                delay(400)
                showFindSuspectsTutorial()
            }
        }
    }

    /**
     * Shows a non-cancelable overlay on the find button inside the item at adapter position 0. It
     * returns silently if the list has no children or position 0 has no view holder, for example
     * after scrolling away.
     */
    private fun showFindSuspectsTutorial() {
        if(recycler_view.childCount <= 0) {
            return
        }

        val holder = recycler_view.findViewHolderForAdapterPosition(0) ?: return

        TapTargetView.showFor(activity, TapTarget.forView(
                holder.itemView.findViewById(R.id.find_suspects_button),
                getString(R.string.frg_suspects_tutorial_0_title),
                getString(R.string.frg_suspects_tutorial_0_description)
        ).apply {
            outerCircleColor(R.color.primary_dark)
            targetCircleColor(R.color.blue_400)
            titleTextSize(24)
            descriptionTextSize(14)
            descriptionTextColorInt(WHITE_ALPHA_075)
            textColor(R.color.white)
            textTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"))
            drawShadow(true)
            cancelable(false)
            tintTarget(false)
            transparentTarget(true)
        }, object: TapTargetView.Listener() {
            // Tapping the target starts the search as a normal click would and stores the flag, so
            // the tutorial is not scheduled again.
            override fun onTargetClick(view: TapTargetView) {
                super.onTargetClick(view)
                suspectsPresenter.onClickFind()
                appComponent.appPreferencesManager().setBoolean(
                        "suspects_search_tutorial",
                        true
                )
            }
        })
    }

    override fun onPause() {
        super.onPause()
        if(isAlive) {
            // Stops a tutorial that has not fired yet; the isAlive check is needed because it
            // reads featureViewModel, which must be set.
            tutorialJob?.cancel()
            tutorialJob = null
        }
    }

    /**
     * Builds a full-width empty frame heightDp tall, turned into pixels with the display density.
     */
    private fun createBottomSpaceSection(heightDp: Int): InflatingDividerSection =
            InflatingDividerSection {
                FrameLayout(context!!).apply {
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (heightDp * ContextProvider.context.resources.displayMetrics.density).toInt())
                }
            }

    /**
     * Builds the empty-list message: a 300 dp wide text centered in a RelativeLayout, with emoji
     * spans applied to the string resource.
     */
    private fun createDeceiversStubSection(): InflatingDividerSection =
            InflatingDividerSection {
                val activity = activity!!
                RelativeLayout(activity).apply {
                    addView(AppCompatTextView(activity).apply {
                        val width = (300 * ContextProvider.context.resources.displayMetrics.density).toInt()
                        layoutParams =  RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            addRule(RelativeLayout.CENTER_HORIZONTAL)
                        }
                        gravity = Gravity.CENTER
                        textSize = 14F
                        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                        setSpannable(
                                emojiString(R.string.frg_suspects_deceivers_stub_title)
                        )
                        setTextColor(WHITE_ALPHA_050)
                        setPadding(_16dp, 0, _16dp, _16dp)
                    })
                }
            }

    /**
     * An empty list shows the stub and hides the spacer and reward panel; a non-empty one does the
     * reverse. These visibility flags feed the span lookup and the offsets, so they are set before
     * the list is submitted.
     */
    override fun setDeceivers(deceivers: PagedList<SuspectEntity>) {
        if(deceivers?.isEmpty() == true) {
            deceiversStubSection.setVisible(true)
            bottomSpaceSection.setVisible(false)
            karma_reword_panel_layout.visibility = View.GONE
        } else {
            deceiversStubSection.setVisible(false)
            bottomSpaceSection.setVisible(true)
            karma_reword_panel_layout.visibility = View.VISIBLE
        }
        deceiversAdapter.submitList(deceivers)
        // Relayout runs on the next frame so span sizes and offsets are worked out again with the
        // new visibility; the safe call skips it if the synthetic view lookup returns null because
        // the view is gone.
        recycler_view.post {
            recycler_view?.requestLayout()
        }
    }

    override fun setDeceiversCount(deceiversCount: Int) {
        deceiversHeaderSection.setCount(deceiversCount)
    }

    override fun setCheckingSuspectsState(state: CheckingSuspectsState) {
        findDeceiversSection.setState(state)
        countersSection.setState(state)
    }

    override fun setSuspectsCount(suspects: Int) {
        countersSection.setSuspectsCount(suspects)
    }

    /**
     * The adapter gets a function that maps a Long key to a DeceiverState and calls it for each
     * card it binds.
     */
    override fun setDeceiversStateProvider(deceiversStateProvider: (Long) -> DeceiverState) {
        deceiversAdapter.setDeceiversStateProvider(deceiversStateProvider)
    }

    override fun setKarmaRewardSum(sum: Int) {
        karma_reward_text_view.text = "+$sum"
    }

    /**
     * Inflates the same menu resource that onViewCreated puts on the toolbar, this time into the
     * menu the framework passes in.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.frg_suspects, menu)
    }

    override fun onStartCleanup() {
        swipe_refresh_layout.isRefreshing = true
    }

    override fun onFinishCleanup() {
        swipe_refresh_layout.isRefreshing = false
    }

    /**
     * NEWEST maps to LEFT_RO_RIGHT and OLDEST to RIGHT_TO_LEFT; the when must cover every
     * SearchDirection value.
     */
    override fun setSearchDirection(direction: MvpCheckSuspectsView.SearchDirection) {
        findDeceiversSection.setDirection(when(direction) {
            MvpCheckSuspectsView.SearchDirection.NEWEST -> FindDeceiversSection.Direction.LEFT_RO_RIGHT
            MvpCheckSuspectsView.SearchDirection.OLDEST -> FindDeceiversSection.Direction.RIGHT_TO_LEFT
        })
    }
}
