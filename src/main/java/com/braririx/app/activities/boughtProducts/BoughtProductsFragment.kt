/*
 * Shows a single-column list of bought products with pull-to-refresh, and swaps the list for a
 * placeholder layout when no product list is present. onCreate gets a feature view model through
 * the hosting activity and builds this screen's view model from its component only while its
 * isAlive flag is true. onCreateView uses the same check, so nothing below runs without a view
 * model. onViewCreated wires the views and keeps references to them, which onStart's subscriptions
 * to the binder's products and progress streams then update until ON_STOP.
 */
package com.braririx.app.activities.boughtProducts

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._1dp
import com.braririx.app._36dpf
import com.braririx.app.utils.bind
import com.braririx.app.utils.emoji.emojiString
import com.braririx.core.mvvm.BundleAwareViewModelFactory
import com.braririx.core.mvvm.viewModelProvider
import com.braririx.ui.setBackgroundLayersCompat

class BoughtProductsFragment: Fragment() {
    /**
     * model is assigned only when featureModel.isAlive is true, so each use of it sits behind that
     * check or inside listeners that exist only when the view was inflated under it.
     */
    private lateinit var featureModel: BoughtProductsFeatureViewModel
    private lateinit var model: BoughtProductsViewModel
    private lateinit var adapter: BoughtProductsAdapter
    /**
     * Nullable view references are read from stream callbacks with safe calls, so a cleared
     * reference just skips that update.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var stubLayout: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        featureModel = activity!!.viewModelProvider(null)[BoughtProductsFeatureViewModel::class.java]
        if (featureModel.isAlive) {
            // The factory ignores modelClass and returns whatever the component supplies; the cast
            // is unchecked, so the component must produce a BoughtProductsViewModel.
            model = ViewModelProvider(this, BundleAwareViewModelFactory(null, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    return featureModel.component.viewModel() as T
                }
            }))[BoughtProductsViewModel::class.java]
        }
    }

    /**
     * Returning null means no view is created, so onViewCreated never runs and the view fields
     * stay null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = if (featureModel.isAlive) inflate(R.layout.frg_bought_products) else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(com.braririx.core.R.id.toolbar).apply {
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(com.braririx.core.R.id.swipe_refresh_layout).apply {
            setColorSchemeColors(Res.color(R.color.bought_products_accent))
            // Only asks the model to reload; the spinner state is driven by the progress stream
            // subscribed in onStart.
            setOnRefreshListener { model.refresh() }
        }
        adapter = BoughtProductsAdapter()
        val recyclerView = view.findViewById<RecyclerView>(com.braririx.core.R.id.recycler_view).apply {
            // A span count of 1 lays the grid out as a single column.
            layoutManager = GridLayoutManager(this@BoughtProductsFragment.context, 1)
            adapter = this@BoughtProductsFragment.adapter
        }
        view.findViewById<Button>(R.id.continue_button).apply {
            // The button background stacks two layers, a ripple and a rounded outline, both using
            // the 36dp radius so their shapes match.
            setBackgroundLayersCompat(*arrayOf<Drawable>(RippleDrawableFactory.get(WHITE_ALPHA_050, _36dpf), GradientDrawable().apply {
                cornerRadius = _36dpf
                setStroke(_1dp, WHITE_ALPHA_050)
            }))
            // Finishes the whole activity, unlike the toolbar's back navigation.
            setOnClickListener { activity?.finish() }
        }
        view.findViewById<TextView>(com.braririx.core.R.id.title_text_view).text =
                emojiString(R.string.src_bought_products_stub_title)
        view.findViewById<TextView>(R.id.message_text_view).text =
                emojiString(R.string.src_bought_products_stub_description)
        this.swipeRefreshLayout = swipeRefreshLayout
        this.recyclerView = recyclerView
        this.stubLayout = view.findViewById<View>(R.id.stub_layout)
    }

    override fun onStart() {
        super.onStart()
        if (featureModel.isAlive) {
            // Each emission either carries a product list, which fills the adapter and shows the
            // list, or carries none, which shows the placeholder instead.
            model.getBinder().products
                    .subscribe {
                        it.ifPresent { products ->
                            adapter.setProducts(products)
                            stubLayout?.visibility = View.GONE
                            recyclerView?.visibility = View.VISIBLE
                        }
                        it.ifNotPresent {
                            stubLayout?.visibility = View.VISIBLE
                            recyclerView?.visibility = View.GONE
                        }
                    }
                    .bind(this, Lifecycle.Event.ON_STOP)
            model.getBinder().progress
                    .subscribe { running ->
                        swipeRefreshLayout?.isRefreshing = running
                    }
                    .bind(this, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        swipeRefreshLayout = null
        recyclerView = null
    }
}
