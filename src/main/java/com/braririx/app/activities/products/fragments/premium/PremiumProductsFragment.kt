/*
 * Builds the premium products screen as one RecyclerView whose adapter chains seven sections in a
 * fixed order: premium status, features header, shown features, hidden features, toggle, packs
 * header and pack items. The presenter fills it through setPremiumStatus, setFeatures and
 * setItems, and pack-item clicks go back to the presenter. The toggle section reveals or collapses
 * the hidden features. The custom item decoration computes offsets by walking that same section
 * order, so the two must change together. createContentView must run before any setter, because
 * the setters use the lateinit sections and recyclerView it creates.
 */
package com.braririx.app.activities.products.fragments.premium

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.ContextProvider
import com.dorteza.android.utils.Res
import com.torbelia.sectionadapter.SectionsAttachedRecyclerViewAdapter
import com.torbelia.sectionadapter.sections.InflatingDividerSection
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._16dp
import com.braririx.app.activities.products.fragments.base.BaseProductsFragment
import com.braririx.app.activities.products.fragments.base.sections.FeatureItem
import com.braririx.app.activities.products.fragments.base.sections.FeaturesSection
import com.braririx.app.activities.products.fragments.base.sections.PackItem
import com.braririx.app.activities.products.fragments.base.sections.PackItemsSection
import com.braririx.app.activities.products.fragments.base.sections.ToggleSection
import com.braririx.app.activities.products.fragments.premium.sections.PremiumStatus
import com.braririx.app.activities.products.fragments.premium.sections.PremiumStatusSection
import com.braririx.app.utils.typefacePath
import com.braririx.app.views.recycler.HeaderShadowItemDecoration

class PremiumProductsFragment: BaseProductsFragment(), MvpPremiumGoodsView {

    @InjectPresenter
    override lateinit var presenter: MvpPremiumGoodsPresenter

    /**
     * The presenter comes from accountComponent; the presenters binder calls this when it needs a
     * new presenter.
     */
    @ProvidePresenter
    fun providePresenter(): MvpPremiumGoodsPresenter = accountComponent.newMvpPremiumGoodsPresenter()

    private lateinit var recyclerView: RecyclerView
    private lateinit var statusSection: PremiumStatusSection
    private lateinit var featuresHeaderSection: InflatingDividerSection
    private lateinit var showedFeaturesSection: FeaturesSection
    private lateinit var hiddenFeaturesSection: FeaturesSection
    private lateinit var packsHeaderSection: InflatingDividerSection
    private lateinit var packItemsSection: PackItemsSection
    private lateinit var toggleSection: ToggleSection

    override fun createContentView(): View {
        statusSection = PremiumStatusSection()

        // The header view is built in code. It is styled exactly like the packs header below, and
        // only the string resource differs.
        featuresHeaderSection = InflatingDividerSection {
            AppCompatTextView(activity!!).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                setTextColor(WHITE_ALPHA_030)
                isAllCaps = true
                setPadding(_16dp, _16dp, _16dp, _16dp)
                setText(R.string.frg_premium_goods_section_0_title)
                textSize = 14.0f
                typefacePath = "RobotoTTF/Roboto-Bold.ttf"
            }
        }

        featuresHeaderSection.setVisible(true)

        showedFeaturesSection = FeaturesSection()

        // Hidden features start invisible, so only the shown list appears until the toggle is
        // used.
        hiddenFeaturesSection = FeaturesSection().also { it.setVisible(false) }

        packsHeaderSection = InflatingDividerSection {
            AppCompatTextView(activity!!).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                setTextColor(WHITE_ALPHA_030)
                isAllCaps = true
                setPadding(_16dp, _16dp, _16dp, _16dp)
                setText(R.string.frg_premium_goods_section_1_title)
                textSize = 14.0f
                typefacePath = "RobotoTTF/Roboto-Bold.ttf"
            }
        }

        packsHeaderSection.setVisible(true)

        // Pack clicks are passed to the presenter with the same item; the section handles no
        // purchase logic itself.
        packItemsSection = object: PackItemsSection() {
            override fun onClickGet(item: PackItem) {
                presenter.onClickGet(item)
            }

            override fun onClickBuy(item: PackItem) {
                presenter.onClickBuy(item)
            }
        }

        // show and hide flip the hidden section and set the toggle to offer the opposite action
        // next, so HIDE is offered once expanded. Animations are switched on here so that
        // expanding and collapsing animate, unlike presenter-driven updates.
        toggleSection = object: ToggleSection() {
            override fun show() {
                setItemAnimationsEnabled(true)
                hiddenFeaturesSection.setVisible(true)
                toggleSection.state = ToggleSection.State.HIDE
            }

            override fun hide() {
                setItemAnimationsEnabled(true)
                hiddenFeaturesSection.setVisible(false)
                toggleSection.state = ToggleSection.State.SHOW
            }
        }

        // The state starts as SHOW to match the hidden section starting invisible.
        toggleSection.state = ToggleSection.State.SHOW

        recyclerView = RecyclerView(activity!!).apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            layoutManager = GridLayoutManager(this@PremiumProductsFragment.context, 1)
            // This section order is exactly the order getItemOffsets assumes when it maps an
            // adapter position back to a section.
            adapter = SectionsAttachedRecyclerViewAdapter.wrap(
                statusSection,
                featuresHeaderSection,
                showedFeaturesSection,
                hiddenFeaturesSection,
                toggleSection,
                packsHeaderSection,
                packItemsSection
            )
            addItemDecoration(object : RecyclerView.ItemDecoration() {

                // This value is read once, when the decoration is created, and is used only as the
                // gap between pack items.
                private val padding = Res.dimensionInt(R.dimen.frg_purchases_items_padding)

                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    adapter?.let {
                        val position: Int = parent.getChildAdapterPosition(view)
                        // the status item gets no offsets
                        if (position == 0) return
                        // Subtracting 1 assumes the status section occupies exactly one row.
                        // Example with a one-row header, 3 shown plus 2 hidden features, a one-row
                        // toggle and a one-row packs header: position 1 gives -1 (header, no
                        // offsets), positions 2 to 6 get feature margins, position 7 is the
                        // toggle, position 8 gives -1 again (packs header), and position 9 onward
                        // are pack items.
                        var index = position - 1
                        // skip header
                        index -= featuresHeaderSection.itemsCount()
                        if (index < 0) return
                        // Shown and hidden features share one margin rule, so the counts of both
                        // sections are summed.
                        if (index < showedFeaturesSection.itemsCount() + hiddenFeaturesSection.itemsCount()) {
                            outRect.left = _16dp
                            outRect.right = _16dp
                            outRect.bottom = _16dp
                            return
                        } else {
                            index -= showedFeaturesSection.itemsCount() + hiddenFeaturesSection.itemsCount()
                        }
                        // The toggle row gets side margins but no bottom gap.
                        if (index < toggleSection.itemsCount()) {
                            outRect.left = _16dp
                            outRect.right = _16dp
                            return
                        } else {
                            index -= toggleSection.itemsCount()
                        }
                        // skip header
                        index -= packsHeaderSection.itemsCount()
                        if (index < 0) return
                        outRect.left = _16dp
                        outRect.right = _16dp
                        outRect.bottom = padding
                        // The final adapter row gets a 16dp bottom margin in place of the pack
                        // padding.
                        if (it.itemCount - 1 == position) {
                            outRect.bottom = _16dp
                        }
                    }
                }
            })

            addItemDecoration(HeaderShadowItemDecoration(
                (ContextProvider.context.resources.displayMetrics.density * 200f * 0.9).toInt(),
                1,
                Res.color(R.color.primary_dark),
                Res.color(R.color.window_background_dark)
            ))
        }

        // Animations start off, so the first data the presenter pushes appears without animating.
        // This call also stores the default animator for later restoring.
        setItemAnimationsEnabled(false)

        return recyclerView
    }

    override fun setItems(items: List<PackItem>) {
        // Animations are turned off before presenter updates so list changes appear at once; they
        // come back only through the toggle.
        setItemAnimationsEnabled(false)
        // The packs header is shown only when there is at least one pack.
        packsHeaderSection.setVisible(items.isNotEmpty())
        packItemsSection.setItems(items)
    }

    override fun setFeatures(showedFeatures: List<FeatureItem>, hiddenFeatures: List<FeatureItem>) {
        setItemAnimationsEnabled(false)
        featuresHeaderSection.setVisible(showedFeatures.isNotEmpty())
        // The toggle needs both lists. With no shown features but some hidden ones, there is
        // neither a header nor a toggle. The hidden section's visibility is not reset here, so an
        // expanded list stays expanded.
        toggleSection.setVisible(hiddenFeatures.isNotEmpty() && showedFeatures.isNotEmpty())
        showedFeaturesSection.setItems(showedFeatures)
        hiddenFeaturesSection.setItems(hiddenFeatures)
    }

    override fun setPremiumStatus(status: PremiumStatus) {
        statusSection.data = status
    }

    /**
     * These fields hold the animator and layout animation removed while animations are disabled,
     * so they can be put back later.
     */
    private var rvItemAnimator: RecyclerView.ItemAnimator? = null
    private var rvLayoutAnimation: LayoutAnimationController? = null
    private var rvAnimationsEnabled: Boolean = true
    /**
     * Repeated calls with the same value do nothing. Because rvAnimationsEnabled starts true, the
     * first disable captures the RecyclerView's own animator before clearing it. Enabling restores
     * whatever was captured last.
     */
    private fun setItemAnimationsEnabled(enabled: Boolean) {
        if (enabled == rvAnimationsEnabled) return
        rvAnimationsEnabled = enabled
        if (enabled) {
            recyclerView.itemAnimator = rvItemAnimator
            recyclerView.layoutAnimation = rvLayoutAnimation
        } else {
            rvItemAnimator = recyclerView.itemAnimator
            rvLayoutAnimation = recyclerView.layoutAnimation
            recyclerView.itemAnimator = null
            recyclerView.layoutAnimation = null
        }
    }

}
