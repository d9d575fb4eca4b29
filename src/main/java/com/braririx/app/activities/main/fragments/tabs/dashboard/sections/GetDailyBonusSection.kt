/*
 * Shows a single tappable yellow daily-bonus card with a crystal count, and cross-fades that
 * content against a progress bar and title while a consume is in progress. The section keeps the
 * amount and the consuming flag itself and pushes them to whichever holder is attached to the
 * window. Values set while no holder is attached are applied on the next bind, without animation.
 * The holder tracks fade progress in animatedValue, so a new fade starts from wherever the
 * previous one stopped. Detaching a holder cancels its fade and forgets the holder.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard.sections

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.RecyclerView

import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app._4dpf
import com.braririx.app.R
import com.braririx.app.utils.setBackgroundCompat

import kotlinx.android.synthetic.main.view_item_dashboard_daily_bonus_get.view.*

abstract class GetDailyBonusSection : SingleItemSectionAdapter<GetDailyBonusSection.DailyBonusViewHolder>() {

    // Set on attach and cleared on detach, so the setters below only reach a view that is on
    // screen.
    private var holder: DailyBonusViewHolder? = null
    private var bonusCrystalsAmount: Int = 0

    // Section-level copy of the state, reapplied on every bind; the holder keeps its own separate
    // flag.
    private var consuming = false

    // Called on every tap of the card; the subclass decides what consuming means.
    abstract fun consumeDailyBonus()

    // Inner class so the click listener can reach the outer consumeDailyBonus.
    inner class DailyBonusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setBackgroundCompat(GradientDrawable().apply {
                cornerRadius = _4dpf
                setColor(Color.parseColor("#FFD54F")) //yellow
            })
            itemView.setOnClickListener { consumeDailyBonus() }
        }

        fun bind(bonusCrystalsAmount: Int) {
            itemView.crystals_text_view.text = "$bonusCrystalsAmount"
        }

        // True while a fade is running; cleared on end or cancel.
        var animated = false
        private var animator: Animator? = null
        // Fade progress from 0 to 1: at 0 only the content shows, at 1 only the progress views
        // show.
        var animatedValue = 0f

        // Resets progress to 0 but leaves the views' alpha and visibility as they are.
        fun clearAnimation() {
            animator?.cancel()
            animator = null
            animatedValue = 0f
            animated = false
        }

        // Shadows the section's field and records the state this holder last applied.
        private var consuming = false
        fun setConsuming(consuming: Boolean, animate: Boolean) {
            // Repeating the current state does nothing, so an unchanged value never restarts a
            // fade.
            if (this.consuming == consuming) return
            this.consuming = consuming

            // On Android, cancel also delivers onAnimationEnd to the old listener, so its final
            // visibility is applied before the new fade begins.
            if (animated) {
                animated = false
                animator?.cancel()
                animator = null
            }

            if (animate) {
                // Targets 1 when consuming and 0 otherwise, starting from the current
                // animatedValue. Reversing at 0.4 therefore fades 0.4 back to 0 instead of
                // jumping.
                animator = (
                        if (consuming)
                            ValueAnimator
                                    .ofFloat(animatedValue, 1f)
                                    .apply {
                                        // Progress views take the value as alpha and content takes
                                        // its complement. At 0.25 the progress views sit at 0.25
                                        // and the content at 0.75.
                                        addUpdateListener { va ->
                                            this@DailyBonusViewHolder.animatedValue = va.animatedValue as Float
                                            itemView.progress_bar.alpha = this@DailyBonusViewHolder.animatedValue
                                            itemView.progress_title_view.alpha = this@DailyBonusViewHolder.animatedValue
                                            itemView.content_layout.alpha = 1f - this@DailyBonusViewHolder.animatedValue
                                        }
                                        addListener(object : Animator.AnimatorListener {
                                            // Makes the progress views visible at the current
                                            // alpha before they fade in.
                                            override fun onAnimationStart(animation: Animator?) {
                                                animated = true
                                                itemView.progress_bar.alpha = this@DailyBonusViewHolder.animatedValue
                                                itemView.progress_bar.visibility = View.VISIBLE
                                                itemView.progress_title_view.alpha = this@DailyBonusViewHolder.animatedValue
                                                itemView.progress_title_view
                                                    .visibility = View.VISIBLE
                                            }

                                            // INVISIBLE keeps the content's space so the card's
                                            // size does not change, and disabling it blocks its
                                            // input while consuming.
                                            override fun onAnimationEnd(animation: Animator?) {
                                                animated = false
                                                itemView.progress_bar.visibility = View.VISIBLE
                                                itemView.progress_title_view
                                                    .visibility = View.VISIBLE
                                                itemView.content_layout
                                                    .visibility = View.INVISIBLE
                                                itemView.content_layout.isEnabled = false
                                            }

                                            // Only the flag is cleared here; visibility is settled
                                            // by the end callback or the next fade.
                                            override fun onAnimationCancel(animation: Animator) {
                                                animated = false
                                            }

                                            override fun onAnimationRepeat(animation: Animator) {}
                                        })
                                    }
                        else
                            ValueAnimator
                                    .ofFloat(animatedValue, 0f)
                                    .apply {
                                        addUpdateListener { va ->
                                            this@DailyBonusViewHolder.animatedValue = va.animatedValue as Float
                                            itemView.progress_bar.alpha = this@DailyBonusViewHolder.animatedValue
                                            itemView.progress_title_view.alpha = this@DailyBonusViewHolder.animatedValue
                                            itemView.content_layout.alpha = 1f - this@DailyBonusViewHolder.animatedValue
                                        }
                                        addListener(object : Animator.AnimatorListener {
                                            // Shows the content at its current complementary alpha
                                            // so it fades in from there.
                                            override fun onAnimationStart(animation: Animator?) {
                                                animated = true
                                                itemView.content_layout.alpha = 1f - this@DailyBonusViewHolder.animatedValue
                                                itemView.content_layout.visibility = View.VISIBLE
                                            }

                                            // GONE removes the progress views from layout once the
                                            // content is fully back.
                                            override fun onAnimationEnd(animation: Animator?) {
                                                animated = false
                                                itemView.progress_bar.visibility = View.GONE
                                                itemView.progress_title_view.visibility = View.GONE
                                                itemView.content_layout.visibility = View.VISIBLE
                                                itemView.content_layout.isEnabled = true
                                            }

                                            override fun onAnimationCancel(animation: Animator) {
                                                animated = false
                                            }

                                            override fun onAnimationRepeat(animation: Animator) {}
                                        })
                                    }
                                ).apply {
                                    // The duration is fixed, so a partial fade, such as 0.4 to 0,
                                    // still takes the full 450 ms.
                                    duration = 450L
                                    interpolator = LinearInterpolator()
                                }.also {
                                    it.start()
                                    // Also set here so the flag reads true right after start
                                    // returns.
                                    animated = true
                                }
            } else {
                // Without animation the final state of each direction is applied immediately.
                if (consuming) {
                    itemView.progress_bar.visibility = View.VISIBLE
                    itemView.progress_title_view.visibility = View.VISIBLE
                    itemView.content_layout.visibility = View.INVISIBLE
                    itemView.content_layout.isEnabled = false
                } else {
                    // Restores full opacity, because an earlier cancelled fade may have left the
                    // content partly transparent.
                    itemView.content_layout.alpha = 1f
                    itemView.progress_bar.visibility = View.GONE
                    itemView.progress_title_view.visibility = View.GONE
                    itemView.content_layout.visibility = View.VISIBLE
                    itemView.content_layout.isEnabled = true
                }
            }

        }
    }

    // Remembers the visible holder so later setter calls update it live.
    override fun onViewAttachedToWindow(holder: DailyBonusViewHolder) {
        super.onViewAttachedToWindow(holder)
        this.holder = holder
    }

    // Stops the fade and drops the reference so setters no longer touch a view that is off screen.
    override fun onViewDetachedFromWindow(holder: DailyBonusViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.clearAnimation()
        this.holder = null
    }

    override fun create(parent: ViewGroup) = DailyBonusViewHolder(View.inflate(
        parent.context,
        R.layout.view_item_dashboard_daily_bonus_get,
        null
    ))

    // Applies the stored amount and consuming state without animation, since a freshly bound view
    // has nothing to fade from.
    override fun bind(holder: DailyBonusViewHolder) {
        super.bind(holder)
        holder.bind(bonusCrystalsAmount)
        holder.setConsuming(consuming, false)
    }

    // Stored for later binds and shown now if a holder is attached.
    fun setBonusCrystalsAmount(amount: Int) {
        bonusCrystalsAmount = amount
        holder?.bind(amount)
    }

    // The section flag always updates; animate only matters when a holder is attached, otherwise
    // the next bind applies the state without animation.
    fun setConsuming(consuming: Boolean, animate: Boolean) {
        this.consuming = consuming
        holder?.setConsuming(consuming, animate)
    }
}
