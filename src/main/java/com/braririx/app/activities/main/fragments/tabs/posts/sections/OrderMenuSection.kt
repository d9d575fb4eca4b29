/*
 * Single-item section adapter that shows two buttons for one chosen order and stays hidden while
 * no order is chosen. setItem switches between State.None and State.Selected, and a change to
 * Selected shows the section and triggers a rebind. bind passes the current state to the
 * ViewHolder, which resets the buttons' icons, labels and click listeners only when that state
 * differs from the one it last applied. The top button sends an invalid order to
 * Callback.touchInvalid, opens a post dialog for LIKES or VIEWS, or opens a story dialog for
 * STORIES. The bottom button sends the order to Callback.cancel.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.sections

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.DP
import com.braririx.app.R
import com.braririx.app.Roboto
import com.braririx.app.WHITE_ALPHA
import com.braririx.app.vectorDrawableCompat
import com.braririx.app.activities.main.fragments.tabs.posts.model.Order
import com.braririx.app.di.ComponentsManager
import com.braririx.app.dialogs.post.InstagramPostDialogFragment
import com.braririx.app.dialogs.post.OpenPostsRequest
import com.braririx.app.dialogs.storyOrder.StoryOrderDialogFragment
import com.braririx.app.model.user.posts.PostLink
import com.braririx.app.utils.tinted
import com.braririx.ui.frameParams
import com.braririx.ui.linearParams
import com.braririx.ui.gradientDrawable
import com.braririx.ui.setBackgroundLayersCompat

/**
 * Every ViewHolder this adapter creates reports its button clicks to this callback.
 */
class OrderMenuSection(private val callback: Callback): SingleItemSectionAdapter<OrderMenuSection.ViewHolder>() {
    /**
     * Selected is a data class, so two Selected values are equal when their orders are equal;
     * setItem and bindState use this to skip repeated updates.
     */
    sealed class State {
        object None: State()
        data class Selected(val order: Order): State()
    }

    /**
     * The adapter's copy of the state; each ViewHolder keeps its own copy to detect changes.
     */
    private var state: State = State.None

    init {
        // The section starts hidden and appears only after setItem receives a non-null order.
        setVisible(false)
    }

    /**
     * Null clears the choice, and a non-null order selects it. Passing the current value again
     * does nothing. For example, a second setItem(null) fails the inequality check, so
     * onStateChanged is not called.
     */
    fun setItem(order: Order?) {
        if(order == null) {
            if(state != State.None) {
                val oldState = state
                state = State.None
                onStateChanged(oldState)
            }
        } else {
            if(state != State.Selected(order)) {
                val oldState = state
                state = State.Selected(order)
                onStateChanged(oldState)
            }
        }
    }

    /**
     * The branch depends only on the new state. None only hides the section. Selected shows it and
     * calls notifyDataSetChanged so that bind runs with the new order.
     */
    private fun onStateChanged(oldState: State) {
        when(state) {
            State.None -> setVisible(false)
            is State.Selected -> {
                setVisible(true)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds a vertical layout with the increase button above the delete button; the DP[2] bottom
     * margin plus the DP[2] top margin form the gap between them.
     */
    override fun create(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val wrapper = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = frameParams(MATCH_PARENT, WRAP_CONTENT)
        }
        // Styling shared by both buttons: a tinted start icon, a rounded WHITE_ALPHA[0.15f]
        // background under a ripple layer, Roboto medium 14sp text, and the given vertical
        // margins.
        fun createButton(iconRes: Int, text: String, marginTop: Int, marginBottom: Int): Button {
            return Button(context).apply {
                val iconDrawable = context.vectorDrawableCompat(iconRes)!!
                    .tinted(WHITE_ALPHA[0.87f])
                setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
                compoundDrawablePadding = DP[24]
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                setBackgroundLayersCompat(
                    gradientDrawable {
                        cornerRadius = DP[8f]
                        setColor(WHITE_ALPHA[0.15f])
                    },
                    RippleDrawableFactory.get(WHITE_ALPHA[0.3f])
                )
                typeface = Roboto.medium
                textSize = 14f
                setTextColor(WHITE_ALPHA[0.87f])
                setPadding(DP[16], DP[8], DP[16], DP[8])
                this.text = text
                layoutParams = linearParams(MATCH_PARENT, WRAP_CONTENT) {
                    topMargin = marginTop
                    bottomMargin = marginBottom
                }
            }
        }
        // These are the starting icon and text; bindState replaces both each time it applies a
        // Selected state.
        val incButton = createButton(R.drawable.ic_add_circle_white_24dp, context.getString(R.string.frg_profile_btn_increase_order), 0, DP[2])
        val delButton = createButton(R.drawable.ic_delete_white_24dp, context.getString(R.string.frg_profile_btn_delete_order), DP[2], 0)
        wrapper.addView(incButton)
        wrapper.addView(delButton)
        return ViewHolder(wrapper, delButton, incButton, callback)
    }

    /**
     * Gives the holder the adapter's current state; the holder ignores it if nothing changed.
     */
    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.bindState(state)
    }

    class ViewHolder(
        itemView: View,
        private val delButton: Button,
        private val incButton: Button,
        private val callback: Callback
    ): RecyclerView.ViewHolder(itemView) {
        /**
         * Starts as None, so the first Selected state bound to this holder always sets up the
         * buttons.
         */
        private var state: State = State.None

        /**
         * Returns at once when newState equals the cached state. A None state changes no views or
         * listeners.
         */
        fun bindState(newState: State) {
            if(state != newState) {
                state = newState
                when(newState) {
                    State.None -> {}
                    is State.Selected -> {
                        // For an invalid order, the top button becomes an info button whose click
                        // goes to callback.touchInvalid instead of opening a dialog.
                        if(newState.order.invalid) {
                            val iconDrawable = itemView.context
                                .vectorDrawableCompat(R.drawable.ic_info_white_fill_24dp)!!
                                .tinted(WHITE_ALPHA[0.87f])
                            incButton.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
                            incButton.setText(R.string.frg_profile_btn_invalid_order)
                            incButton.setOnClickListener {
                                // Clicks are ignored while adapterPosition is NO_POSITION, meaning
                                // the holder has no current place in the adapter.
                                if (adapterPosition != RecyclerView.NO_POSITION) {
                                    callback.touchInvalid(newState.order)
                                }
                            }
                        } else {
                            val iconDrawable = itemView.context
                                .vectorDrawableCompat(R.drawable.ic_add_circle_white_24dp)!!
                                .tinted(WHITE_ALPHA[0.87f])
                            incButton.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
                            incButton.setText(R.string.frg_profile_btn_increase_order)
                            incButton.setOnClickListener {
                                if (adapterPosition != RecyclerView.NO_POSITION) {
                                    // If accountComponent returns null, nothing opens.
                                    ComponentsManager.accountComponent()?.let { component ->
                                        val account = component.account()
                                        // LIKES and VIEWS both open the post dialog; STORIES opens
                                        // the story dialog with the order's targetURL.
                                        when(val order = newState.order) {
                                            is Order.LIKES, is Order.VIEWS -> {
                                                val owner = newState.order.ownerShortLink
                                                // This inner when must cover every Order case. Its
                                                // STORIES branch cannot run inside this outer case
                                                // and throws only to complete the match.
                                                val postCode = when(order) {
                                                    is Order.LIKES -> order.data.postCode
                                                    is Order.VIEWS -> order.data.postCode
                                                    is Order.STORIES -> throw IllegalStateException()
                                                }
                                                val postLink = PostLink(owner, postCode)
                                                // The order counts as the user's own post when its
                                                // owner's shortLink matches the signed-in account's
                                                // shortLink.
                                                val isOwnPost = account.shortLink == newState.order.ownerShortLink
                                                val orderType = when(order) {
                                                    is Order.LIKES -> OpenPostsRequest.OrderType.LIKES
                                                    is Order.VIEWS -> OpenPostsRequest.OrderType.VIEWS
                                                    is Order.STORIES -> throw IllegalStateException()
                                                }
                                                // The order kind is passed as priorityType,
                                                // alongside the post link and the own-post flag.
                                                InstagramPostDialogFragment.show(
                                                    OpenPostsRequest.Remote(postLink, isOwnPost, priorityType = orderType)
                                                )
                                            }
                                            is Order.STORIES ->
                                                StoryOrderDialogFragment.show(
                                                    StoryOrderDialogFragment.Params(order.data.targetURL)
                                                )
                                        }
                                    }
                                }
                            }
                        }
                        // Delete is wired for both valid and invalid orders, and it reports the
                        // order bound at that time.
                        delButton.setOnClickListener {
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                callback.cancel(newState.order)
                            }
                        }
                    }
                }
            }
        }
        companion object {
            private const val TAG = "ViewHolder"
        }
    }

    /**
     * Implemented by the owner of this section; both methods receive the order that the clicked
     * holder last bound.
     */
    interface Callback {
        fun touchInvalid(order: Order)
        fun cancel(order: Order)
    }
}
