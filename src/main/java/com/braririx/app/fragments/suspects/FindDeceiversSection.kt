/*
 * A single-item list section that shows suspect-checking progress as a three-layer ring around an
 * avatar, with a tappable action button in the middle. The section keeps the latest state and
 * direction and pushes them into the holder it currently tracks. Bind and attach replay the stored
 * values, so a recycled or re-attached view catches up. The holder turns each
 * CheckingSuspectsState into ring progress, an avatar load and a delayed fade-in of the packman
 * view, and onDestroy stops its image load, animations and packman coroutine. Taps reach the
 * abstract onClick through the action image or through a touch released near the ring's centre.
 */
package com.braririx.app.fragments.suspects

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.rmringprogressview.CircleLayer
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.BLACK_ALPHA_015
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.di.ComponentsManager
import com.braririx.app._16dpf
import com.braririx.app._4dpf
import com.braririx.app._80dpf
import com.braririx.app.utils.visible

import kotlinx.android.synthetic.main.view_item_find_deceivers.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class FindDeceiversSection : SingleItemSectionAdapter<FindDeceiversSection.ViewHolder>() {

    companion object {
        private const val TAG = "FindDeceiversSection"
    }

    /**
     * Holder that setState and setDirection forward to; it stays null until a view is first
     * attached.
     */
    private var viewHolder: ViewHolder? = null
    /**
     * Last state passed to setState; it starts as STUB and is reapplied on every bind and attach.
     */
    private var state: CheckingSuspectsState = CheckingSuspectsState.STUB
    private var direction: Direction = Direction.RIGHT_TO_LEFT

    /**
     * The anonymous holder sends its abstract onClick to the section's own abstract onClick, so a
     * subclass implements the click in one place.
     */
    override fun create(parent: ViewGroup): ViewHolder =
            object : ViewHolder(View.inflate(parent.context, R.layout.view_item_find_deceivers, null)) {
                override fun onClick() = this@FindDeceiversSection.onClick()
            }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Both the incoming holder and the one tracked before are reset before the new one takes
        // over, so no image load, animation or packman job carries over; the stored state is then
        // applied again.
        holder.onDestroy()
        viewHolder?.onDestroy()
        viewHolder = holder
        holder.setState(state)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        viewHolder = holder
    }

    /**
     * The state is stored even while no holder exists, so the next bind or attach still shows it.
     */
    fun setState(state: CheckingSuspectsState) {
        this.state = state
        viewHolder?.setState(state)
    }

    fun setDirection(direction: Direction) {
        this.direction = direction
        viewHolder?.setDirection(direction)
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.setState(state)
        holder.setDirection(direction)
    }

    abstract fun onClick()

    /**
     * The holder owns the ring layers and the packman job, and all visual changes go through
     * setState and setDirection.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // From setState: layer1 tracks the waiting timer, layer2 the share of suspects checked,
        // and layer3 the share of deceivers found.
        private val layer1: CircleLayer
        private val layer2: CircleLayer
        private val layer3: CircleLayer

        // Suspect whose avatar is loaded; setState compares against it so the image reloads only
        // when the checked suspect changes.
        private var suspect: CheckingSuspect? = null

        private var waitingAnimation: Animator? = null

        // Coroutine that waits and then fades the packman in; packmanShowed stops a second show or
        // hide from running twice.
        private var packmanJob: Job? = null
        private var packmanShowed = false

        init {
            layer1 = CircleLayer().apply {
                setProgress(0F)
                setBottomPadding(_4dpf)
                setLineColor(Color.parseColor("#2FA690"))
                setBackgroundColor(BLACK_ALPHA_015)
                setLineWidth(_16dpf)
            }

            layer2 = CircleLayer().apply {
                setProgress(0F)
                setBottomPadding(_4dpf)
                setLineColor(Color.parseColor("#FFBA00"))
                setBackgroundColor(BLACK_ALPHA_015)
                setLineWidth(_16dpf)
            }

            layer3 = CircleLayer().apply {
                setProgress(0F)
                setBottomPadding(_4dpf)
                setLineColor(Color.parseColor("#E43A35"))
                setBackgroundColor(BLACK_ALPHA_015)
                setLineWidth(_16dpf)
            }

            // The inner radius is 16dp plus half of 80dp, which gives 56dp, and the ring leaves a
            // 60-degree gap.
            itemView.ring_progress
                    .addLayers(layer1, layer2, layer3)
                    .setInnerRadius(_16dpf + _80dpf / 2F)
                    .setGapAngle(60F)

            itemView.avatar_image_view.setProfileStubTextSize(22F)
            itemView.avatar_image_view.setProfileStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            itemView.avatar_image_view.setProfileStubTextColor(Color.WHITE)
            itemView.avatar_image_view.setBorderColor(Color.WHITE)
            itemView.avatar_image_view.setBorderWidth(0)
            itemView.avatar_image_view.setBorderDisabled(true)

            itemView.action_image_view.setOnClickListener { onClick() }
            // DOWN and MOVE events are consumed so the gesture keeps delivering its UP. An UP
            // counts as a click when it falls inside a box centred on the ring, whose half-width
            // and half-height are the action image's full width and height.
            itemView.ring_progress.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_HOVER_MOVE -> return@setOnTouchListener true
                    MotionEvent.ACTION_UP -> {
                        val x = (v.left + v.right).toFloat() / 2F
                        val y = (v.top + v.bottom).toFloat() / 2F
                        val xRadius = itemView.action_image_view.width
                        val yRadius = itemView.action_image_view.height
                        if (event.x > x - xRadius && event.x < x + xRadius)
                            if (event.y > y - yRadius && event.y < y + yRadius) {
                                onClick()
                                return@setOnTouchListener true
                            }
                    }
                    else -> {
                    }
                }
                return@setOnTouchListener false
            }

            // The layers start full here; the first setState sets each one for the current
            // operation.
            layer1.setProgress(1F)
            layer2.setProgress(1F)
            layer3.setProgress(1F)

            val r = ContextProvider.context.resources.displayMetrics

            // 40dp in pixels, for example 120 px at density 3.0; it is the half-side of the
            // central square that passes touches through.
            val forgroundR: Int = (40 * r.density).toInt()

            // Returning false inside the central square lets the touch reach the views beneath it.
            // Outside that square, the foreground view takes the touch.
            itemView.foreground_view.setOnTouchListener { v, event ->
                /* consume the touch only when it lies outside the inner area */

                val xf = v.width.toFloat()
                val yf = v.height.toFloat()

                val cx = xf / 2
                val cy = yf / 2
                val x = event.x
                val y = event.y

                if (x >= cx - forgroundR && x <= cx + forgroundR)
                    if (y >= cy - forgroundR && y <= cy + forgroundR)
                        return@setOnTouchListener false

                return@setOnTouchListener true
            }
        }

        // Maps the section's enum to the ring library's enum of the same shape; the LEFT_RO_RIGHT
        // name is used as it stands.
        fun setDirection(direction: Direction) {
            when (direction) {
                Direction.LEFT_RO_RIGHT -> itemView.ring_progress.setDirection(com.torbelia.rmringprogressview.Direction.LEFT_TO_RIGHT)
                Direction.RIGHT_TO_LEFT -> itemView.ring_progress.setDirection(com.torbelia.rmringprogressview.Direction.RIGHT_TO_LEFT)
            }
        }

        fun setState(state: CheckingSuspectsState) {
            // Any running waiting animator is cancelled first, so a previous state cannot keep
            // driving layer1.
            waitingAnimation?.cancel()
            waitingAnimation = null
            itemView.progress_bar.visible(state.currentOperation == CheckingSuspectsOperation.PREPARING)
            itemView.title_text_view.visible(state.currentOperation == CheckingSuspectsOperation.PREPARING)
            when (state.currentOperation) {
                CheckingSuspectsOperation.PREPARING -> {
                    itemView.action_image_view.setImageDrawable(null)
                    itemView.action_image_view.background = null
                    Glide.with(itemView.avatar_image_view).clear(itemView.avatar_image_view)
                    itemView.avatar_image_view.visible(false)
                    itemView.avatar_image_view.setImageDrawable(null)
                    itemView.avatar_image_view.background = null
                    layer1.setProgress(0F)
                    layer2.setProgress(0F)
                    layer3.setProgress(0F)
                    hidePackman()
                }
                CheckingSuspectsOperation.CHECKING -> {
                    itemView.title_text_view.visible(false)
                    itemView.action_image_view.setImageDrawable(null)
                    itemView.action_image_view.background = null
                    itemView.avatar_image_view.visible(true)
                    // While waiting, layer1 fills from the elapsed share of the wait. It jumps
                    // straight to full when the finish time has already passed.
                    if (state.waiting) {
                        showPackman()
                        val time = System.currentTimeMillis()
                        if (time < state.waitingFinishTime) {
                            // Elapsed fraction of the wait, used as the start value. For
                            // example, waitingDuration 10000 with 4000 ms left gives 0.6, and the
                            // ring animates from 0.6 to 1 over 10000 × 0.4 = 4000 ms.
                            val initialProgress = 1F - (state.waitingFinishTime.toFloat() - time) / state.waitingDuration
                            val duration = (state.waitingDuration * (1F - initialProgress)).toLong()
                            // A remaining time under 16 ms, about one frame, is not animated, and
                            // the layer is set full at once.
                            if (duration >= 16L) {
                                waitingAnimation = ValueAnimator.ofFloat(initialProgress, 1F)
                                        .apply {
                                            interpolator = FastOutSlowInInterpolator()
                                            setDuration(duration)
                                            addUpdateListener { anim -> layer1.setProgress((anim.animatedValue) as Float) }
                                        }
                                        .also(Animator::start)
                            } else layer1.setProgress(1F)
                        } else layer1.setProgress(1F)
                    } else {
                        hidePackman()
                        layer1.setProgress(1F)
                    }

                    // Both ratios divide by suspectsCount; for example, 3 found out of 12 suspects
                    // gives 0.25.
                    layer3.setProgress(state.foundDeceivers /
                            state.suspectsCount.toFloat())

                    layer2.setProgress(state.checkedSuspects /
                            state.suspectsCount.toFloat())

                    if (suspect != state.checkingSuspect) {
                        suspect = state.checkingSuspect

                        // The stub colour comes from the shortLink hash, and the initials come
                        // from its first character in upper case.
                        itemView.avatar_image_view.setProfileStubColorIndex(state.checkingSuspect.shortLink.hashCode())
                        itemView.avatar_image_view.profileInitials = state.checkingSuspect.shortLink[0]
                                .toUpperCase()
                                .toString()


                        // The previous request is cleared before the new load, so a slow image of
                        // the former suspect cannot land on this view.
                        itemView.avatar_image_view.setImageDrawable(null)
                        Glide.with(itemView.context).clear(itemView.avatar_image_view)

                        Glide.with(itemView.context)
                                .load(state.checkingSuspect.avatarURL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.circleCropTransform()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                                .into(itemView.avatar_image_view)
                    }
                }
                // Idle state: a radar icon on a translucent white oval with a ripple replaces the
                // avatar, and all rings are empty.
                CheckingSuspectsOperation.NONE -> {
                    itemView.avatar_image_view.visible(false)
                    itemView.action_image_view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    itemView.action_image_view.setImageResource(R.drawable.ic_radar_36dp)
                    itemView.action_image_view.background = LayerDrawable(arrayOf(GradientDrawable()
                            .apply {
                                setColor(WHITE_ALPHA_010)
                                shape = GradientDrawable.OVAL
                            }, RippleDrawableFactory.getOvalLightDefault()))
                    itemView.action_image_view.visible(true)
                    layer1.setProgress(0F)
                    layer2.setProgress(0F)
                    layer3.setProgress(0F)
                    hidePackman()
                }
                else -> throw NotImplementedError()
            }
        }

        // The delay comes from the client properties' followers_check_request_timeout_millis, or
        // 2000 ms when that value is absent; withoutDelay skips the wait. The coroutine runs on
        // the main dispatcher so the view animation starts on the UI thread. In GlobalScope it
        // lives until hidePackman or onDestroy cancels it.
        private fun showPackman(withoutDelay: Boolean = false) {
            if (packmanShowed) return
            packmanShowed = true
            val mills = ComponentsManager.appComponent()
                    .clientAppPropertiesRepository()
                    .optional
                    .map { it.followers_check_request_timeout_millis }
                    .value ?: 2 * 1000L
            packmanJob?.cancel()
            packmanJob = GlobalScope.launch(Dispatchers.Main) {
                if (!withoutDelay) delay(mills)
                itemView.packman.animate().cancel()
                itemView.packman.animate()
                        .alpha(0.2F)
                        .setDuration(250L)
                        .setInterpolator(AccelerateInterpolator())
                        .start()
            }
        }

        // Does nothing when the packman is not shown. Cancelling the pending job stops a fade-in
        // that is still waiting from running after the hide.
        private fun hidePackman() {
            if (!packmanShowed) return
            packmanShowed = false
            packmanJob?.cancel()
            packmanJob = null
            itemView.packman.animate().cancel()
            itemView.packman.animate()
                    .alpha(0F)
                    .setDuration(250L)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
        }

        abstract fun onClick()

        // Resets every piece of per-holder state. Alpha is set to 0 at once, without animation, so
        // the next showPackman starts from a hidden view.
        fun onDestroy() {
            Glide.with(itemView.context).clear(itemView.avatar_image_view)
            waitingAnimation?.cancel()
            waitingAnimation = null
            packmanJob?.cancel()
            packmanJob = null
            suspect = null
            packmanShowed = false
            itemView.packman.animate().cancel()
            itemView.packman.alpha = 0F
        }
    }

    /**
     * The section's own direction values, which setDirection translates to the ring library's
     * enum.
     */
    enum class Direction {
        LEFT_RO_RIGHT,
        RIGHT_TO_LEFT
    }
}
