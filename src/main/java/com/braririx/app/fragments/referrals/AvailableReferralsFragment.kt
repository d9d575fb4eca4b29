/*
 * Shows a paged list of the user's available referrals with sticky section headers, in-section
 * dividers, a scroll bar and a loading footer, plus the user's crystal count and a stub screen for
 * an empty list. The MVP presenter drives the view through setItemsList, setHasNext,
 * setUserCrystals and the update callbacks, and the fragment sends back reload, next-page and
 * open-profile requests. Paging is pulled by checkFilling, which runs after every adapter data
 * change and on each scroll toward the end. _onViewCreated must run before those callbacks arrive,
 * since it initialises the adapters and layout manager they read.
 */
package com.braririx.app.fragments.referrals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.forEach
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.RecyclerViewAdapterSectionWrapper
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.LayoutDividerSection
import com.braririx.AppLogs
import com.braririx.app.AppThemeProvider
import com.braririx.app.BLACK_ALPHA_010
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._12dpf
import com.braririx.app._14dp
import com.braririx.app._16dpf
import com.braririx.app._1dp
import com.braririx.app._1dpf
import com.braririx.app._36dp
import com.braririx.app._36dpf
import com.braririx.app._4dpf
import com.braririx.app.base.UserFragmentsActivity
import com.braririx.app.base.UserMvpBaseFragment
import com.braririx.app.fragments.transfer.TransferCrystalsFragment
import com.braririx.app.storages.referrals.AvailableReferralEntity
import com.braririx.app.utils.setDisplayedChildOnly
import com.braririx.app.views.recycler.StickyHeaderItemDecoration
import com.braririx.app.views.recycler.VerticalScrollBarItemDecoration
import kotlinx.android.synthetic.main.frag_active_referrals.view.*

class AvailableReferralsFragment : UserMvpBaseFragment(), MvpAvailableReferralsView {
    // Filled by the presenter binder's bind call; the binder routes creation of this presenter to
    // providePresenter below.
    @InjectPresenter
    lateinit var presenter: MvpAvailableReferralsPresenter

    @ProvidePresenter
    fun providePresenter(): MvpAvailableReferralsPresenter {
        // Builds the presenter from the account component's factory and hands it parentRouter.
        return accountComponent
            .newMvpActiveReferralsPresenterFactory()
            .create(parentRouter)
    }

    // Holds only the referral rows; the sticky header and divider decorations ask it for sections
    // by position, while the RecyclerView is given the wrapped adapter.
    private lateinit var referralsAdapter: AvailableReferralsAdapter
    private lateinit var layoutManager: GridLayoutManager
    // Footer row attached after the referrals; its visibility follows the presenter's setHasNext.
    private lateinit var loadingBottom: LayoutDividerSection
    // Wrapped adapter that is actually set on the RecyclerView, so its positions match the ones
    // the layout manager reports and checkFilling counts against it rather than referralsAdapter.
    private lateinit var adapter: RecyclerView.Adapter<*>

    override fun createView(): View = inflate(R.layout.frag_active_referrals)

    // Casting the context to Activity throws if the fragment is attached to a non-Activity
    // context; the window gets the same dark colour that the sticky headers are painted with.
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as Activity).window.setBackgroundDrawable(
            ColorDrawable(
                Res.color(R.color.window_background_dark)
            )
        )
    }

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)

        requireView().toolbar.setTitle(R.string.frg_available_referrals_toolbar_title)

        requireView().toolbar.navigationIcon = VectorDrawableCompatHelper.get(
            R.drawable.ic_arrow_back_white_24dp
        )
        requireView().toolbar.setNavigationOnClickListener { activity!!.onBackPressed() }

        requireView().points_text_view.setPadding(0, 0, _14dp, 0)

        // Opening a profile goes to the presenter, while sendCrystals starts a new
        // UserFragmentsActivity hosting TransferCrystalsFragment with the referral's
        // profileShortLink as the transfer target.
        referralsAdapter = AvailableReferralsAdapter(
            context = activity!!,
            openProfile = presenter::openProfile,
            sendCrystals = { referral ->
                val args = Bundle()
                val transferArgs = TransferCrystalsFragment.putArguments(
                    args,
                    targetShortLink = referral.profileShortLink
                )
                startActivity(
                    UserFragmentsActivity.with(
                        Intent(activity, UserFragmentsActivity::class.java),
                        TransferCrystalsFragment::class.java,
                        transferArgs
                    )
                )
            }
        )
        // Every kind of data change re-runs checkFilling, so a freshly loaded page that still
        // leaves the end of the list near the screen immediately asks for the next one.
        referralsAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                checkFilling()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                checkFilling()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                checkFilling()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                checkFilling()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                checkFilling()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                checkFilling()
            }
        })

        loadingBottom = LayoutDividerSection(
            context = activity!!,
            id = R.layout.view_item_loading_footer
        )

        // A pull asks the presenter to reload; the spinner the pull shows is cleared only by
        // onUpdateFinished.
        requireView().swipe_refresh_layout.setColorSchemeColors(*AppThemeProvider.dark.colors.swipeRefreshColors)
        requireView().swipe_refresh_layout.setOnRefreshListener {
            presenter.reload()
        }

        // Tells StickyHeaderItemDecoration which section each adapter position belongs to and how
        // to paint a header bar with a left and a right title.
        val stickyHeaderCallback = object : StickyHeaderItemDecoration.Callback {
            private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = WHITE_ALPHA_030
                textSize = _12dpf
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
            }
            private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
            }
            // Reused two-slot buffer that getSectionTitles fills with the left and right titles,
            // so no array is allocated per drawn header.
            val tmpTitlesBuffer = arrayOf<String?>("", "")

            // Positions at or past referralsAdapter's count, such as the loading footer, get -1
            // and so never share a section with a referral row; with 20 referrals, position 20
            // returns -1.
            override fun getSectionIdByPosition(position: Int): Int {
                return if (position >= referralsAdapter.itemCount) -1
                else referralsAdapter.computeAndPrepareSection(position)
            }

            override fun drawSection(
                parent: RecyclerView,
                canvas: Canvas,
                sectionId: Int,
                sectionRect: RectF
            ) {
                referralsAdapter.getSectionTitles(sectionId, tmpTitlesBuffer)
                // Null titles are drawn as empty text.
                val leftTitle = tmpTitlesBuffer[0] ?: ""
                val rightTitle = tmpTitlesBuffer[1] ?: ""
                val leftTextPosY = getTextPosY(
                    textPaint,
                    leftTitle,
                    sectionRect.height() / 2 + sectionRect.top
                )
                val rightTextPosY = getTextPosY(
                    textPaint,
                    rightTitle,
                    sectionRect.height() / 2 + sectionRect.top
                )
                // The bar is filled with the window background colour before the BLACK_ALPHA_010
                // layer goes on top, so rows scrolling under the header are painted over and the
                // tint matches the window.
                backgroundPaint.color = Res.color(R.color.window_background_dark)
                canvas.drawRect(sectionRect, backgroundPaint)
                backgroundPaint.color = BLACK_ALPHA_010
                canvas.drawRect(sectionRect, backgroundPaint)
                canvas.drawText(
                    leftTitle,
                    _16dpf,
                    leftTextPosY,
                    textPaint
                )
                // Right-aligns the right title with a 16dp margin: at density 3, where _16dpf is
                // 48, a 1080-pixel section and a 150-pixel title give x = 1080 - 150 - 48 = 882.
                canvas.drawText(
                    rightTitle,
                    sectionRect.width() - getTextWidth(textPaint, rightTitle) - _16dpf,
                    rightTextPosY,
                    textPaint
                )
            }
        }

        with(requireView().recycler_view) {
            itemAnimator = null
            layoutAnimation = null
            setHasFixedSize(true)
            // The header height passed here is 36dp, the same band the divider decoration below
            // refuses to draw into.
            addItemDecoration(
                StickyHeaderItemDecoration(
                    stickyHeaderCallback,
                    _36dp
                )
            )
            // Separates consecutive rows of the same section with a 1dp line inset 16dp on both
            // sides; position 0 and any row that starts a new section get neither the gap nor the
            // line.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val dividerPaint: Paint

                init {
                    this.dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        color = BLACK_ALPHA_010
                        style = Paint.Style.FILL
                    }
                }

                private val dividerRect = RectF()

                override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    super.onDraw(c, parent, state)
                    try {
                        dividerRect.left = _16dpf
                        dividerRect.right = parent.width - _16dpf
                        // getChildAdapterPosition returns -1 for a child that is being removed;
                        // any throwable in this pass is logged and ends the divider drawing for
                        // this frame.
                        parent.forEach { view ->
                            val adapterPosition = parent.getChildAdapterPosition(view)
                            if (adapterPosition != 0 && stickyHeaderCallback.getSectionIdByPosition(
                                    adapterPosition
                                )
                                == stickyHeaderCallback.getSectionIdByPosition(adapterPosition - 1)
                            ) {
                                dividerRect.top = view.top.toFloat() - _1dpf
                                // Skips lines that would fall inside the 36dp sticky header band:
                                // a row whose top is at 30dp would put its line at 29dp, so
                                // nothing is drawn.
                                if (dividerRect.top >= _36dpf) {
                                    dividerRect.bottom = view.top.toFloat()
                                    c.drawRect(dividerRect, dividerPaint)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        AppLogs.e("ViewFragment", "", e)
                    }
                }

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    try {
                        val adapterPosition = parent.getChildAdapterPosition(view)
                        if (adapterPosition != 0 && stickyHeaderCallback.getSectionIdByPosition(
                                adapterPosition
                            )
                            == stickyHeaderCallback.getSectionIdByPosition(adapterPosition - 1)
                        ) {
                            // Opens the 1dp gap that onDrawOver paints the divider into, using the
                            // same same-section test.
                            outRect.top = _1dp
                        }
                    } catch (e: Throwable) {
                        AppLogs.e("ViewFragment", "", e)
                    }
                }
            })
            addItemDecoration(
                VerticalScrollBarItemDecoration(
                    scrollBarColor = WHITE_ALPHA_050,
                    scrollBarHeight = _36dpf,
                    scrollBarWidth = _4dpf
                )
            )

            // Single-column grid, kept in a field because checkFilling reads its last visible
            // position.
            this@AvailableReferralsFragment.layoutManager = GridLayoutManager(activity, 1)

            setLayoutManager(this@AvailableReferralsFragment.layoutManager)

            // The referrals adapter is wrapped as one section and the loading footer is attached
            // after it.
            this@AvailableReferralsFragment.adapter = SectionsAttachedRecyclerViewAdapter.wrap(
                RecyclerViewAdapterSectionWrapper(referralsAdapter),
                loadingBottom
            )

            setAdapter(this@AvailableReferralsFragment.adapter)

            // Only scrolling toward the end (positive dy) can bring the last rows closer, so
            // scrolls the other way skip the check.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy > 0) checkFilling()
                }
            })
        }

        // Text and action for the empty-list stub that setItemsList switches to; its button leaves
        // the screen through parentRouter.exit.
        requireView().title_text_view.setText(R.string.frg_referrals_system_stub_title)
        requireView().action_button.setText(R.string.frg_referrals_system_stub_action)
        requireView().action_button.setOnClickListener {
            parentRouter.exit()
        }
        ViewCompat.setBackground(
            requireView().action_button,
            RippleDrawableFactory.get(WHITE_ALPHA_050, _36dpf)
        )
    }

    // Requests the next page once the last visible item is within five items of the end
    private fun checkFilling() {
        // With 40 rows in the wrapped adapter the request fires once the last visible position
        // passes 35; findLastVisibleItemPosition gives -1 when nothing is laid out, so a 3-row
        // list (-2 < -1) requests at once while a 5-row one does not.
        if (adapter.itemCount - 5 < layoutManager.findLastVisibleItemPosition()) {
            presenter.loadNextPage()
        }
    }

    override fun onUpdateStarted() {
        requireView().swipe_refresh_layout.isRefreshing = true
    }

    override fun onUpdateFinished() {
        requireView().swipe_refresh_layout.isRefreshing = false
    }

    // Emptiness is judged from the list as submitted, so a paged list with no loaded items shows
    // the lemur_layout stub instead of the recycler.
    override fun setItemsList(list: PagedList<AvailableReferralEntity>) {
        referralsAdapter.submitList(list)
        if (list.isNullOrEmpty())
            requireView().content_frame_layout.setDisplayedChildOnly(requireView().lemur_layout)
        else
            requireView().content_frame_layout.setDisplayedChildOnly(requireView().recycler_view)
    }

    // True keeps the loading footer at the end of the list while further pages remain.
    override fun setHasNext(has: Boolean) {
        loadingBottom.setVisible(has)
    }

    // The count is shown as bare digits with no grouping or formatting.
    override fun setUserCrystals(crystals: Int) {
        requireView().points_text_view.text = "$crystals"
    }
}
