/*
 * Shows crystal products in a one-column RecyclerView and sends the buy and get taps from its
 * adapter to the Moxy presenter, which returns the list through setItems. The adapter is built
 * with the fragment, while createContentView builds the list view, its layout and its spacing
 * decoration and attaches them to that same adapter.
 */
package com.braririx.app.activities.products.fragments.crystals

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app.activities.products.fragments.base.BaseProductsFragment
import com.braririx.app.billing.model.Product
import com.braririx.app.billing.server.model.ServerCrystalsProductItem

class CrystalsGoodsFragment : BaseProductsFragment(), MvpCrystalsGoodsView {

    @InjectPresenter
    override lateinit var presenter: MvpCrystalsGoodsPresenter

    private lateinit var recyclerView: RecyclerView

    @ProvidePresenter
    fun providePresenter(): MvpCrystalsGoodsPresenter {
        // Moxy's generated binder calls this to create the presenter, taking it from
        // accountComponent.
        return accountComponent.newMvpCrystalsGoodsPresenter()
    }

    /**
     * Created with the fragment rather than with the view, so setItems can fill it before
     * createContentView runs; its callbacks only forward the tapped product to the presenter.
     */
    private val adapter = object : CrystalsGoodsAdapter() {
        override fun onClickBuy(item: Product<ServerCrystalsProductItem>) {
            presenter.buy(item)
        }

        override fun onClickGet(item: Product<ServerCrystalsProductItem>) {
            presenter.get(item)
        }
    }

    override fun createContentView(): View {
        recyclerView = RecyclerView(activity!!).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A span count of 1 lays the items out in a single column.
            layoutManager = GridLayoutManager(this@CrystalsGoodsFragment.context, 1)
            // Item and layout animations are off, so a new list appears without animation.
            itemAnimator = null
            layoutAnimation = null
            adapter = this@CrystalsGoodsFragment.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                val paddingLeft = Res.dimensionInt(R.dimen.frg_purchases_padding_left)
                val paddingTop = Res.dimensionInt(R.dimen.frg_purchases_padding_top)
                val paddingRight = Res.dimensionInt(R.dimen.frg_purchases_padding_right)
                val paddingBottom = Res.dimensionInt(R.dimen.frg_purchases_padding_bottom)
                val padding = Res.dimensionInt(R.dimen.frg_purchases_items_padding)

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val adapter = parent.adapter ?: return
                    // With three items, position 0 gets paddingTop above and the item padding
                    // below, position 1 gets the item padding below, and position 2 gets
                    // paddingBottom below; a single item gets both paddingTop and paddingBottom.
                    val position = parent.getChildAdapterPosition(view)
                    if (position == 0) {
                        outRect.top = paddingTop
                    }
                    if (position == adapter.itemCount - 1) {
                        outRect.bottom = paddingBottom
                    } else {
                        outRect.bottom = padding
                    }
                    // Every item gets the same side padding, whatever its position.
                    outRect.left = paddingLeft
                    outRect.right = paddingRight
                }
            })
        }

        return recyclerView
    }

    override fun setItems(items: List<Product<ServerCrystalsProductItem>>) {
        adapter.setItems(items)
    }
}
