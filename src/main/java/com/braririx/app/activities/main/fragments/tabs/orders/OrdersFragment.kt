/*
 * Shows the account's orders as a grid of cards split into ten adapter sections: a header and a
 * card list each for incomplete follow, likes and views orders, then one shared header above the
 * complete likes, follow and views lists. The presenter drives the screen through setOrders, the
 * refresh start and finish calls, and per-order delete and rollbackOrder calls. After each change
 * the affected header's visibility and the empty-state stub are recomputed. A card's delete action
 * calls the presenter and removes the card from its section at once. Every section field is
 * lateinit and assigned in _onViewCreated, so the view callbacks that touch them rely on that
 * method having run.
 */
package com.braririx.app.activities.main.fragments.tabs.orders

import android.animation.Animator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.inflate
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.InflatingDividerSection
import com.braririx.app.AppThemeProvider
import com.braririx.app.BLACK_ALPHA_010
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._1dp
import com.braririx.app._36dpf
import com.braririx.app.activities.main.fragments.tabs.createTrueEnterExitAnimator
import com.braririx.app.activities.main.fragments.tabs.posts.ProfileFragment
import com.braririx.app.base.UserMvpBaseFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.events.ClickMakeFollowersOrderEvent
import com.braririx.app.model.orders.FollowOrder
import com.braririx.app.model.orders.LikesOrder
import com.braririx.app.model.orders.OrdersPack
import com.braririx.app.model.orders.ViewsOrder
import com.braririx.app.utils.emoji.emojiString
import com.braririx.app.utils.findView
import com.braririx.app.utils.setSpannable

import kotlinx.android.synthetic.main.frag_orders.view.*

import kotlin.math.ceil
import kotlin.math.max

/**
 * Implements MvpOrdersView; the visible state lives in the ten section fields, the swipe refresh
 * spinner and the stub layout.
 */
class OrdersFragment: UserMvpBaseFragment(), MvpOrdersView {
    /**
     * Assigned through OrdersFragment$$PresentersBinder, which obtains the instance from
     * providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: MvpOrdersPresenter

    /**
     * Called by the binder when a presenter instance is needed; the presenter comes from
     * accountComponent.
     */
    @ProvidePresenter
    fun providePresenter(): MvpOrdersPresenter = accountComponent.newMvpOrdersPresenter()

    /**
     * Every transition gets its animator from createTrueEnterExitAnimator, chosen only by enter;
     * transit and nextAnim are not used.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator {
        return createTrueEnterExitAnimator(enter = enter)
    }

    override fun createView() = inflate(R.layout.frag_orders)

    /**
     * Builds all sections before wrapping them in one adapter, because the adapter and the span
     * lookup read the section fields. checkStubState runs last, while every section is still
     * empty, so the stub shows until orders arrive.
     */
    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)

        baseActivity.setTitle(R.string.frg_orders_title)

        // Pull-to-refresh asks the presenter to reload; the spinner itself is turned on and off by
        // onStartUpdateOrders and onFinishUpdateOrders.
        requireView().swipe_refresh_layout.setOnRefreshListener(presenter::update)

        requireView().swipe_refresh_layout.setColorSchemeColors(AppThemeProvider.dark.colors.accent)

        requireView().stub_text_view.setSpannable(emojiString(R.string.frg_orders_stub_title))

        // Hidden here and set again by checkStubState from the section counts.
        requireView().stub_linear_layout.visibility = View.GONE

        ViewCompat.setBackground(requireView().open_posts_button, RippleDrawableFactory.get(WHITE_ALPHA_050, _36dpf))

        requireView().open_posts_button.setOnClickListener {
            // Opens ProfileFragment as the new root screen of the parent router.
            parentRouter.newRootScreen(ProfileFragment::class.java.name)
        }

        // Each header starts hidden and is shown by its check*HeaderVisibility method once its
        // section has items.
        incompleteFollowOrdersHeaderSection = InflatingDividerSection {
            inflateIncompleteFollowOrdersHeader()
        }.apply {
            setVisible(visible = false, skipNotifying = false)
        }

        incompleteLikesOrdersHeaderSection = InflatingDividerSection {
            inflateIncompleteLikesOrdersHeader()
        }.apply {
            setVisible(visible = false, skipNotifying = false)
        }

        incompleteViewOrdersHeaderSection = InflatingDividerSection {
            inflateIncompleteViewsOrdersHeader()
        }.apply {
            setVisible(visible = false, skipNotifying = false)
        }

        // One header covers all three complete lists; its action text asks the presenter to delete
        // the complete orders.
        completeOrdersHeaderSection = InflatingDividerSection {
            inflateCompleteLikesOrdersHeader()
        }.apply {
            setVisible(visible = false, skipNotifying = false)
        }

        // In each onDelete the presenter is told first, then the card is removed locally without
        // waiting for a result, and the header is rechecked. If the presenter later calls
        // rollbackOrder, the order is handed back to the section. onClick posts
        // ClickMakeFollowersOrderEvent on the app-wide rxBus instead of acting here.
        incompleteFollowOrdersSection = IncompleteFollowOrdersSection(
            onDelete = {order ->
                presenter.delete(order = order)
                incompleteFollowOrdersSection.delete(order)
                checkIncompleteFollowOrdersSectionHeaderVisibility()
            },
            onClick = {
                ComponentsManager.appComponent().rxBus.post(ClickMakeFollowersOrderEvent())
            }
        )

        incompleteLikesOrdersSection = IncompleteLikesOrdersSection(
            onDelete = {order ->
                presenter.delete(order = order)
                incompleteLikesOrdersSection.delete(order)
                checkIncompleteLikeOrdersSectionHeaderVisibility()
            },
            account = accountComponent.account()
        )

        incompleteViewOrdersSection = IncompleteViewsOrdersSection(
            onDelete = {order ->
                presenter.delete(order = order)
                incompleteViewOrdersSection.delete(order)
                checkIncompleteViewOrdersSectionHeaderVisibility()
            },
            account = accountComponent.account()
        )

        completeFollowOrdersSection = CompleteFollowOrdersSection(
            onDelete = {order ->
                presenter.delete(order = order)
                completeFollowOrdersSection.delete(order)
                checkCompleteOrdersSectionHeaderVisibility()
            },
            onClick = {
                ComponentsManager.appComponent().rxBus.post(ClickMakeFollowersOrderEvent())
            }
        )

        completeLikesOrdersSection = CompleteLikesOrdersSection(
            onDelete = {order ->
                presenter.delete(order = order)
                completeLikesOrdersSection.delete(order)
                checkCompleteOrdersSectionHeaderVisibility()
            },
            account = accountComponent.account()
        )

        completeViewOrdersSection = CompleteViewsOrdersSection(
            onDelete = {order ->
                presenter.delete(order = order)
                completeViewOrdersSection.delete(order)
                checkCompleteOrdersSectionHeaderVisibility()
            },
            account = accountComponent.account()
        )

        // The argument order fixes adapter positions and must match the walk in getSpanSize below;
        // reordering sections here without changing that lookup gives wrong span sizes.
        aggregatedAdapter = SectionsAttachedRecyclerViewAdapter.wrap(
            incompleteFollowOrdersHeaderSection,
            incompleteFollowOrdersSection,
            incompleteLikesOrdersHeaderSection,
            incompleteLikesOrdersSection,
            incompleteViewOrdersHeaderSection,
            incompleteViewOrdersSection,
            completeOrdersHeaderSection,
            completeLikesOrdersSection,
            completeFollowOrdersSection,
            completeViewOrdersSection
        )

        val metrics = ContextProvider.context.resources.displayMetrics

        // Screen width in dp as a Float, so the divisions below are not truncated before ceil.
        val widthDp = metrics.widthPixels/metrics.density

        // Example at 360 dp: 360/140 = 2.57 gives 3 and 360/220 = 1.64 gives 2; max keeps each at
        // least 1.
        val incompleteOrdersSpanCount: Int = max(ceil(widthDp/ COM_CARD_WIDTH).toInt(), 1)
        val completeOrdersSpanCount: Int = max(ceil(widthDp/ INC_CARD_WIDTH).toInt(), 1)

        // Using the product lets both card kinds divide a row exactly. At 360 dp spanCount is 6:
        // incomplete cards take 3 spans (2 per row) and complete cards take 2 spans (3 per row).
        val spanCount: Int = max(incompleteOrdersSpanCount*completeOrdersSpanCount, 1)


        val gridLayoutManager = GridLayoutManager(activity, spanCount)
        // Headers take the whole row, order cards share it by section
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Walks adapter positions in the section order given to wrap, subtracting each list's
            // card count; a position landing right after a non-empty incomplete list is a
            // full-width header. Trace with 2 follow, 1 likes and 1 views cards and all headers
            // shown: 0 is full, 1 and 2 take incompleteOrdersSpanCount, 3 is full, 4 is a card, 5
            // is full, 6 is a card, 7 is full, and 8 onward take completeOrdersSpanCount.
            override fun getSpanSize(position: Int): Int {
                if(position == 0) return spanCount
                var lookupPosition = position-1

                val incFollowOrdersCount = incompleteFollowOrdersSection.itemsCount()
                if(lookupPosition < incFollowOrdersCount) return incompleteOrdersSpanCount
                lookupPosition -= incFollowOrdersCount

                // One position is consumed as a header only when the list just walked has cards,
                // so empty lists add no header slot here.
                if(incFollowOrdersCount != 0) {
                    if(lookupPosition == 0) return spanCount
                    lookupPosition--
                }

                val incLikesOrdersCount = incompleteLikesOrdersSection.itemsCount()
                if(lookupPosition < incLikesOrdersCount) return incompleteOrdersSpanCount
                lookupPosition -= incLikesOrdersCount

                if(incLikesOrdersCount != 0) {
                    if(lookupPosition == 0) return spanCount
                    lookupPosition--
                }

                val incViewOrdersCount = incompleteViewOrdersSection.itemsCount()
                if(lookupPosition < incViewOrdersCount) return incompleteOrdersSpanCount
                lookupPosition -= incViewOrdersCount

                if(incViewOrdersCount != 0) {
                    if(lookupPosition == 0) return spanCount
                }

                // Every position past the incomplete lists lands here and takes
                // completeOrdersSpanCount.
                return completeOrdersSpanCount

            }
        }

        // Negative padding offsets the outer _1dp margin that the decoration gives edge items. The
        // bottom takes an extra half of _1dp, truncated to whole pixels, so with _1dp = 3 px it is
        // -(3 + 1) = -4 px.
        requireView().recycler_view.setPadding(-_1dp, -_1dp, -_1dp, -(_1dp + (_1dp*0.5).toInt()))

        requireView().recycler_view.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                // Every item gets _1dp on all four sides, so adjacent cards are separated by twice
                // that.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.top = _1dp
                    outRect.left = _1dp
                    outRect.right = _1dp
                    outRect.bottom = _1dp
                }
            }
        )

        requireView().recycler_view.layoutManager = gridLayoutManager
        requireView().recycler_view.adapter = aggregatedAdapter

        checkStubState()
    }

    private lateinit var aggregatedAdapter: RecyclerView.Adapter<*>

    /**
     * The onDelete lambdas reference the very section they are passed to; this works because the
     * lambdas run only on user action, after the field is assigned.
     */
    private lateinit var incompleteFollowOrdersSection: IncompleteFollowOrdersSection

    private lateinit var incompleteFollowOrdersHeaderSection: InflatingDividerSection

    private lateinit var incompleteLikesOrdersSection: IncompleteLikesOrdersSection

    private lateinit var incompleteLikesOrdersHeaderSection: InflatingDividerSection

    private lateinit var incompleteViewOrdersSection: IncompleteViewsOrdersSection

    private lateinit var incompleteViewOrdersHeaderSection: InflatingDividerSection

    private lateinit var completeOrdersHeaderSection: InflatingDividerSection

    private lateinit var completeLikesOrdersSection: CompleteLikesOrdersSection

    private lateinit var completeFollowOrdersSection: CompleteFollowOrdersSection

    private lateinit var completeViewOrdersSection: CompleteViewsOrdersSection

    /**
     * The three incomplete headers share one layout and background and differ only in the title
     * string.
     */
    private fun inflateIncompleteViewsOrdersHeader(): View {
        return inflate(R.layout.view_item_section_header_0_dark).also {
            it.findView<TextView>(com.braririx.core.R.id.title_text_view).setText(R.string.frg_orders_section_header_incomplete_orders_views)
            it.setBackgroundColor(BLACK_ALPHA_010)
        }
    }

    private fun inflateIncompleteFollowOrdersHeader(): View {
        return inflate(R.layout.view_item_section_header_0_dark).also {
            it.findView<TextView>(com.braririx.core.R.id.title_text_view).setText(R.string.frg_orders_section_header_incomplete_orders_followers)
            it.setBackgroundColor(BLACK_ALPHA_010)
        }
    }

    private fun inflateIncompleteLikesOrdersHeader(): View {
        return inflate(R.layout.view_item_section_header_0_dark).also {
            it.findView<TextView>(com.braririx.core.R.id.title_text_view).setText(R.string.frg_orders_section_header_incomplete_orders_likes)
            it.setBackgroundColor(BLACK_ALPHA_010)
        }
    }

    /**
     * Uses the second header layout, which holds an action text view; the clear icon is tinted
     * with that view's current text color and drawn on its right.
     */
    private fun inflateCompleteLikesOrdersHeader(): View {
        return inflate(R.layout.view_item_section_header_1_dark).also {
            it.findView<TextView>(com.braririx.core.R.id.title_text_view).setText(R.string.frg_orders_section_header_complete_orders)
            it.setBackgroundColor(BLACK_ALPHA_010)
            val actionTextView = it.findView<TextView>(R.id.action_text_view)
            actionTextView.setText(R.string.frg_orders_section_header_complete_orders_action)

            val clearIcon: Drawable = DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_clear_all_white_24dp))
            DrawableCompat.setTint(clearIcon, actionTextView.currentTextColor)
            actionTextView.background = RippleDrawableFactory.getOvalLightDefault()
            actionTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                clearIcon,
                null
            )

            // Reads the counts at click time, not when the header was inflated.
            actionTextView.setOnClickListener {
                presenter.deleteAllCompleteOrders(
                    likeOrdersCount = completeLikesOrdersSection.itemsCount(),
                    followOrdersCount = completeFollowOrdersSection.itemsCount()
                )
            }
        }
    }

    /**
     * Replaces the content of all six lists, then recomputes each header and the stub; running the
     * checks before setItems would base them on the old counts.
     */
    override fun setOrders(orders: OrdersPack) {
        incompleteLikesOrdersSection.setItems(orders.incompleteLikesOrders)
        incompleteFollowOrdersSection.setItems(orders.incompleteFollowOrders)
        incompleteViewOrdersSection.setItems(orders.incompleteViewsOrders)

        completeLikesOrdersSection.setItems(orders.completeLikesOrders)
        completeFollowOrdersSection.setItems(orders.completeFollowOrders)
        completeViewOrdersSection.setItems(orders.completeViewsOrders)

        checkCompleteOrdersSectionHeaderVisibility()

        checkIncompleteLikeOrdersSectionHeaderVisibility()

        checkIncompleteFollowOrdersSectionHeaderVisibility()
        checkIncompleteViewOrdersSectionHeaderVisibility()

        checkStubState()
    }

    override fun onStartUpdateOrders() {
        requireView().swipe_refresh_layout.isRefreshing = true
    }

    override fun onFinishUpdateOrders() {
        requireView().swipe_refresh_layout.isRefreshing = false
    }

    /**
     * The same literal tag is passed to show and hide, which pairs the two calls.
     */
    override fun onStartDeleteAllCompleteOrders() {
        baseActivity.showBlockingDialog("javaClass")
    }

    override fun onFinishDeleteAllCompleteOrders() {
        baseActivity.hideBlockingDialog("javaClass")
    }

    /**
     * Empties the three complete lists directly and hides their shared header without recounting,
     * since all three are now empty.
     */
    override fun onDeletedAllCompleteOrders() {
        completeOrdersHeaderSection.setVisible(visible = false)
        completeLikesOrdersSection.setItems(listOf())
        completeFollowOrdersSection.setItems(listOf())
        completeViewOrdersSection.setItems(listOf())

        checkStubState()
    }

    /**
     * Routes by order.completed to the complete or incomplete likes list; only that list's header
     * is rechecked, then the stub.
     */
    override fun rollbackOrder(order: LikesOrder) {
        if(order.completed){
            completeLikesOrdersSection.rollback(order)
            checkCompleteOrdersSectionHeaderVisibility()

        } else {
            incompleteLikesOrdersSection.rollback(order)
            checkIncompleteLikeOrdersSectionHeaderVisibility()

        }
        checkStubState()
    }

    /**
     * Same routing as rollbackOrder, but removes the order from the chosen list.
     */
    override fun delete(order: LikesOrder) {
        if(order.completed){
            completeLikesOrdersSection.delete(order)
            checkCompleteOrdersSectionHeaderVisibility()

        } else {
            incompleteLikesOrdersSection.delete(order)
            checkIncompleteLikeOrdersSectionHeaderVisibility()

        }
        checkStubState()
    }

    override fun rollbackOrder(order: FollowOrder) {
        if(order.completed){
            completeFollowOrdersSection.rollback(order)
            checkCompleteOrdersSectionHeaderVisibility()
        } else {
            incompleteFollowOrdersSection.rollback(order)
            checkIncompleteFollowOrdersSectionHeaderVisibility()
        }

        checkStubState()
    }

    override fun delete(order: FollowOrder) {
        if(order.completed){
            completeFollowOrdersSection.delete(order)
            checkCompleteOrdersSectionHeaderVisibility()

        } else {
            incompleteFollowOrdersSection.delete(order)
            checkIncompleteFollowOrdersSectionHeaderVisibility()

        }

        checkStubState()
    }

    override fun rollbackOrder(order: ViewsOrder) {
        if(order.completed){
            completeViewOrdersSection.rollback(order)
            checkCompleteOrdersSectionHeaderVisibility()
        } else {
            incompleteViewOrdersSection.rollback(order)
            checkIncompleteViewOrdersSectionHeaderVisibility()
        }

        checkStubState()
    }

    override fun delete(order: ViewsOrder) {
        if(order.completed){
            completeViewOrdersSection.delete(order)
            checkCompleteOrdersSectionHeaderVisibility()

        } else {
            incompleteViewOrdersSection.delete(order)
            checkIncompleteViewOrdersSectionHeaderVisibility()

        }

        checkStubState()
    }

    /**
     * The single complete header shows while any of the three complete lists has a card, e.g. 0
     * likes, 1 follow and 0 views gives 1 > 0.
     */
    private fun checkCompleteOrdersSectionHeaderVisibility() {
        completeOrdersHeaderSection.setVisible(visible = (completeLikesOrdersSection.itemsCount()+
                completeFollowOrdersSection.itemsCount()+completeViewOrdersSection.itemsCount()) > 0)
    }

    private fun checkIncompleteViewOrdersSectionHeaderVisibility() {
        incompleteViewOrdersHeaderSection.setVisible(visible = incompleteViewOrdersSection.itemsCount() > 0)
    }

    private fun checkIncompleteLikeOrdersSectionHeaderVisibility() {
        incompleteLikesOrdersHeaderSection.setVisible(visible = incompleteLikesOrdersSection.itemsCount() > 0)
    }

    private fun checkIncompleteFollowOrdersSectionHeaderVisibility() {
        incompleteFollowOrdersHeaderSection.setVisible(visible = incompleteFollowOrdersSection.itemsCount() > 0)
    }

    /**
     * Shows the stub only when all six lists are empty; a single card in any list hides it.
     */
    private fun checkStubState() {
        if(incompleteLikesOrdersSection.itemsCount()+incompleteFollowOrdersSection.itemsCount()+incompleteViewOrdersSection.itemsCount()+
            completeLikesOrdersSection.itemsCount()+completeFollowOrdersSection.itemsCount()+completeViewOrdersSection.itemsCount() <= 0) {
            requireView().stub_linear_layout.visibility = View.VISIBLE
        } else {
            requireView().stub_linear_layout.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Card widths in dp, divided into widthDp to size the grid spans.
         */
        private const val COM_CARD_WIDTH = 140
        private const val INC_CARD_WIDTH = 220
    }
}
