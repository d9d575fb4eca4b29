/*
 * Shows the slots products screen as one RecyclerView built from seven adapter sections: a slots
 * status item, a features header, visible and hidden feature lists, a toggle that expands the
 * hidden list, a packs header and the purchasable packs. The MVP presenter pushes data in through
 * setSlotsStatus, setFeatures and setItems, and buy or get clicks on packs flow back to it.
 * Headers and the toggle are shown only when their lists have content. Item animations are
 * switched off for data updates and switched on when the toggle expands or collapses the hidden
 * features.
 */
package com.braririx.app.activities.products.fragments.slots

import android.graphics.Rect
import android.view.View
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.braririx.app.activities.products.fragments.slots.sections.SlotsStatus
import com.braririx.app.activities.products.fragments.slots.sections.SlotsStatusSection
import com.braririx.app.utils.typefacePath
import com.braririx.app.views.recycler.HeaderShadowItemDecoration

class SlotsGoodsFragment : BaseProductsFragment(), MvpSlotsGoodsView {

    @InjectPresenter
    override lateinit var presenter: MvpSlotsGoodsPresenter

    /**
     * The presenter binder calls this to build the presenter from the account component.
     */
    @ProvidePresenter
    fun providePresenter() = accountComponent.newMvpSlotsGoodsPresenter()

    private lateinit var recyclerView: RecyclerView

    /**
     * All sections are created in createContentView, so the view callbacks below must not run
     * before the content view exists.
     */
    private lateinit var slotsStatusSection: SlotsStatusSection
    private lateinit var featuresHeaderSection: InflatingDividerSection
    private lateinit var packsHeaderSection: InflatingDividerSection
    private lateinit var showedFeaturesSection: FeaturesSection
    private lateinit var hiddenFeaturesSection: FeaturesSection
    private lateinit var toggleSection: ToggleSection
    private lateinit var packsSection: PackItemsSection

    override fun createContentView(): View {
        recyclerView = RecyclerView(activity!!).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            layoutManager = GridLayoutManager(activity!!, 1)
        }
        slotsStatusSection = SlotsStatusSection()
        // Both headers build the same styled text view and differ only in their string resource.
        featuresHeaderSection = InflatingDividerSection {
            AppCompatTextView(activity!!).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                setTextColor(WHITE_ALPHA_030)
                isAllCaps = true
                setPadding(_16dp, _16dp, _16dp, _16dp)
                setText(R.string.frg_slots_products_section_0_title)
                textSize = 14f
                typefacePath = "RobotoTTF/Roboto-Bold.ttf"
            }
        }
        packsHeaderSection = InflatingDividerSection {
            AppCompatTextView(activity!!).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                setTextColor(WHITE_ALPHA_030)
                isAllCaps = true
                setPadding(_16dp, _16dp, _16dp, _16dp)
                setText(R.string.frg_slots_products_section_1_title)
                textSize = 14f
                typefacePath = "RobotoTTF/Roboto-Bold.ttf"
            }
        }
        showedFeaturesSection = FeaturesSection()
        hiddenFeaturesSection = FeaturesSection()
        // Animations are enabled before the visibility change so expanding or collapsing the
        // hidden features animates, unlike data updates.
        toggleSection = object : ToggleSection() {
            override fun show() {
                setItemAnimationsEnabled(true)
                hiddenFeaturesSection.setVisible(true)
            }

            override fun hide() {
                setItemAnimationsEnabled(true)
                hiddenFeaturesSection.setVisible(false)
            }
        }
        packsSection = object : PackItemsSection() {
            override fun onClickBuy(item: PackItem) = presenter.onClickBuy(item)
            override fun onClickGet(item: PackItem) = presenter.onClickGet(item)
        }
        // The order given here fixes the adapter positions that getItemOffsets below walks
        // through, so reordering sections means rewriting that walk.
        recyclerView.adapter = SectionsAttachedRecyclerViewAdapter.wrap(slotsStatusSection, featuresHeaderSection,
                showedFeaturesSection, hiddenFeaturesSection, toggleSection, packsHeaderSection, packsSection)
        recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration() {
            val padding = Res.dimensionInt(R.dimen.frg_purchases_items_padding)

            // Walks the sections in adapter order, starting after the slots status item
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val adapter = parent.adapter ?: return
                val position = parent.getChildAdapterPosition(view)
                // Position 0 is taken as the status item, which assumes that section holds exactly
                // one item; a view with no adapter position (-1) gives dataPosition -2 and also
                // gets no offsets.
                if (position == 0) return
                val dataPosition = position - 1
                if (dataPosition < featuresHeaderSection.itemsCount()) return
                val featuresHeaderIndex = dataPosition - featuresHeaderSection.itemsCount()
                // Example with one header item, 3 shown, 2 hidden and one toggle item: positions 2
                // to 6 are features with side and bottom margins, 7 is the toggle with side
                // margins only, 8 is the packs header and 9 onward are packs.
                if (featuresHeaderIndex < showedFeaturesSection.itemsCount() + hiddenFeaturesSection.itemsCount()) {
                    outRect.left = _16dp
                    outRect.right = _16dp
                    outRect.bottom = _16dp
                    return
                }
                val featuresSectionIndex = featuresHeaderIndex - (showedFeaturesSection.itemsCount() + hiddenFeaturesSection.itemsCount())
                if (featuresSectionIndex < toggleSection.itemsCount()) {
                    outRect.left = _16dp
                    outRect.right = _16dp
                    return
                }
                val packsHeaderIndex = featuresSectionIndex - toggleSection.itemsCount()
                if (packsHeaderIndex < packsHeaderSection.itemsCount()) return
                val packsSectionIndex = packsHeaderIndex - packsHeaderSection.itemsCount()
                outRect.left = _16dp
                outRect.right = _16dp
                outRect.bottom = padding
                // The last pack gets the 16dp bottom margin instead of the list padding.
                if (adapter.itemCount - 1 == position) {
                    outRect.bottom = _16dp
                }
            }
        })
        // The shadow height is 200dp scaled by 0.9 in pixels, so density 3 gives 540.
        recyclerView.addItemDecoration(HeaderShadowItemDecoration((ContextProvider.context.resources.displayMetrics.density * 200 * .9).toInt(), 1, Res.color(R.color.primary_dark), Res.color(R.color.window_background_dark)))

        // Disabling here stores the default animators, so the first data fill does not animate.
        setItemAnimationsEnabled(false)
        return recyclerView
    }

    private var rvAnimationsEnabled = true
    private var rvItemAnimator: RecyclerView.ItemAnimator? = null
    private var rvLayoutAnimation: LayoutAnimationController? = null

    /**
     * When disabling, the current animators are stored and cleared. When enabling, the stored ones
     * are put back, so the RecyclerView's own defaults survive the round trip.
     */
    private fun setItemAnimationsEnabled(enabled: Boolean) {
        // Without this guard a second disable would overwrite the stored animators with null.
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

    /**
     * The packs header is hidden when there are no packs.
     */
    override fun setItems(items: List<PackItem>) {
        setItemAnimationsEnabled(false)
        packsHeaderSection.setVisible(items.isNotEmpty())
        packsSection.setItems(items)
    }

    /**
     * The toggle needs both lists non-empty, because with no shown features there is nothing to
     * expand from. Hidden items are set even while the toggle is hidden.
     */
    override fun setFeatures(showedFeatures: List<FeatureItem>, hiddenFeatures: List<FeatureItem>) {
        setItemAnimationsEnabled(false)
        featuresHeaderSection.setVisible(showedFeatures.isNotEmpty())
        toggleSection.setVisible(hiddenFeatures.isNotEmpty() && showedFeatures.isNotEmpty())
        showedFeaturesSection.setItems(showedFeatures)
        hiddenFeaturesSection.setItems(hiddenFeatures)
    }

    /**
     * This is the only update that leaves the animation state unchanged.
     */
    override fun setSlotsStatus(status: SlotsStatus) {
        slotsStatusSection.setStatus(status)
    }
}
