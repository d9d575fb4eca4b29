/*
 * Runs a bottom-sheet dialog where the user picks how many stories to order, sending taps, long
 * presses, typed amounts and switch clicks to a view model and drawing that model's streams back
 * into the views. setupDialog inflates the view through createView and replaces the sheet's
 * behavior with a CustomBottomSheetBehavior. It also picks one of two layouts, with or without the
 * advice text, by comparing the target short link with the current account's. onStart subscribes
 * to every binder stream until ON_STOP, while the text-change subscription lives in disposables
 * until onDestroy. Held buttons repeat through main-thread runnables gated by running flags, which
 * finger-up and the enabled streams both clear.
 */
package com.braririx.app.dialogs.storyOrder

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.dorteza.android.extentions.removeFromParent
import com.torbelia.materialviews.RippleDrawableFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.braririx.app.DP
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_075
import com.braririx.app._16dpf
import com.braririx.app.installWidthHook
import com.braririx.app.di.ComponentsManager
import com.braririx.app.dialogs.post.CustomBottomSheetBehavior
import com.braririx.app.utils.bind
import com.braririx.app.utils.declineFocus
import com.braririx.app.utils.hideKeyboard
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.visible
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.rx.textChanges

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.io.Serializable

import kotlinx.android.synthetic.main.dlg_stories_order.view.*

import utils.text.TextMapper
import utils.text.links

/**
 * Must be created through show, because the params getter reads a Params object from the arguments
 * bundle and fails without it.
 */
class StoryOrderDialogFragment : BottomSheetDialogFragment() {
    /**
     * Built lazily on first access, with the initializer receiving this fragment.
     */
    private val viewModel by lazy(StoryOrderDialogViewModelInitializer(this))

    /**
     * Holds only the amount text-change subscription, which is cleared in onDestroy; the binder
     * subscriptions are bound to ON_STOP instead.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned at the end of setupDialog, so reading it earlier throws.
     */
    internal lateinit var behavior: CustomBottomSheetBehavior
    /**
     * These three stay null until setupDialog looks them up in the dialog's own layout.
     */
    internal var coordinator: CoordinatorLayout? = null
    internal var designBottomSheet: View? = null
    internal var touchOutside: View? = null

    /**
     * Set in setupDialog; hideKeyboard and every onStart subscriber read views through it.
     */
    internal lateinit var rootView: View
    /**
     * True only while the amount subscriber rewrites the text, so the text-change consumer ignores
     * that echo instead of sending it back to viewModel.changed.
     */
    private var editTextChanged = false

    /**
     * Each flag keeps its repeat runnable alive; finger-up, cancel or a disabled direction sets it
     * false and the chain stops at its next tick.
     */
    private var decrementShiftRunnableRunning = false
    private var incrementShiftRunnableRunning = false

    /**
     * Last colors applied to the two switch backgrounds; the next animation starts from them, so a
     * fade cut off midway resumes from the shown color.
     */
    internal var oneSwitchColor = 0
    internal var allSwitchColor = 0
    internal var switchAnimator: Animator? = null

    /**
     * Main-looper handler, so repeat ticks call the view model on the UI thread like the click
     * listeners do.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Loaded on first price emission; needs the fragment attached because of activity!!.
     */
    private val crystalSimpleIcon16dp: VectorDrawableCompat by lazy {
        VectorDrawableCompat.create(resources, R.drawable.ic_crystal_simple_white_16dp, activity!!.theme)!!
    }

    private fun hideKeyboard() {
        // Passes the focus_intercept_layout, the view that setupDialog gives focus to, as the
        // anchor for hiding the keyboard.
        hideKeyboard(rootView.findViewById<LinearLayout>(R.id.focus_intercept_layout))
    }

    /**
     * Created with the fragment, set as the switch title backgrounds in createView and recolored
     * by the storiesCountState animation.
     */
    val oneSwitchDrawable = GradientDrawable().apply { cornerRadius = _16dpf }
    val allSwitchDrawable = GradientDrawable().apply { cornerRadius = _16dpf }

    private val decrementShiftRunnable = object : Runnable {
        override fun run() {
            // The flag is checked first, so clearing it ends the chain without removing posted
            // callbacks.
            if (decrementShiftRunnableRunning) {
                // take the largest step the model accepts, falling back to smaller ones
                for (step in AUTO_DECREMENT_VALUE downTo 1) {
                    // For example, if decrement(4) and decrement(3) return false but decrement(2)
                    // returns true, this tick lowers the amount by 2.
                    if (viewModel.decrement(step)) break
                }
                // Reposts even when no step was accepted, about 31 ticks a second at 32 ms; only
                // the flag stops the loop.
                handler.postDelayed(this, DECREMENT_DELAY_MILLIS)
            }
        }
    }

    private val incrementShiftRunnable = object : Runnable {
        override fun run() {
            if (incrementShiftRunnableRunning) {
                // take the largest step the model accepts, falling back to smaller ones
                for (step in AUTO_INCREMENT_VALUE downTo 1) {
                    // Mirrors the decrement loop: with steps 4, 3, 2, 1 tried in order, the first
                    // accepted step is the only one applied.
                    if (viewModel.increment(step)) break
                }
                // Keeps ticking every 32 ms until the flag is cleared by finger-up or by
                // incrementEnabled emitting false.
                handler.postDelayed(this, INCREMENT_DELAY_MILLIS)
            }
        }
    }

    /**
     * Collapsing only hides the keyboard; swiping the sheet fully hidden also dismisses the
     * fragment.
     */
    private val bottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> hideKeyboard()
                BottomSheetBehavior.STATE_HIDDEN -> {
                    hideKeyboard()
                    dismiss()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The view must exist before setContentView, and before the branch below edits its
        // constraints.
        rootView = createView()

        (dialog as? BottomSheetDialog)?.let {
            // Applied only when the dialog really is a BottomSheetDialog.
            it.installWidthHook()
        }

        dialog.setContentView(rootView)
        // With adjust-resize, the window shrinks when the keyboard opens, so the amount field
        // stays reachable.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        coordinator = dialog.findViewById(R.id.coordinator)
        designBottomSheet = dialog.findViewById(R.id.design_bottom_sheet)
        touchOutside = dialog.findViewById(R.id.touch_outside)

        // Requires design_bottom_sheet to exist with coordinator layout params that carry a
        // BottomSheetBehavior; the casts fail otherwise.
        val params = designBottomSheet?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>

        // Wraps the original behavior; the state callback is registered on the wrapper, which
        // becomes the active behavior below.
        val customBehavior = CustomBottomSheetBehavior(behavior).apply {
            setBottomSheetCallback(bottomSheetBehaviorCallback)
        }

        // Ordering for the signed-in account's own short link drops the advice text and uses the
        // smaller 244 dp peek height; any other target gets 304 dp.
        if (this.params.targetShortLink == ComponentsManager.accountComponentElseThrow().account().shortLink) {
            customBehavior.peekHeight = DP[PEEK_HEIGHT_DP]

            rootView.action_button.run {
                val actionButtonLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                actionButtonLayoutParams.bottomMargin = DP[24]
            }

            // Connects the action button's bottom to the parent before the advice view is removed,
            // so the button keeps a bottom anchor.
            ConstraintSet().run {
                clone(rootView.root_constraint_layout)

                rootView.action_button.id.let { actionButtonId ->
                    connect(actionButtonId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }

                applyTo(rootView.root_constraint_layout)
            }

            rootView.root_constraint_layout.removeView(rootView.advice_title_text_view)
        } else {
            customBehavior.peekHeight = DP[PEEK_HEIGHT_WITH_ADVICE_DP]

            rootView.advice_title_text_view.run {
                // Clickable spans only receive taps when a LinkMovementMethod is installed.
                movementMethod = LinkMovementMethod.getInstance()

                // Text between [link] and [/link] becomes a span that runs
                // NavigateToTransfersClick; the SPANNABLE buffer keeps those spans.
                setText(getString(R.string.dlg_stories_order_transfers_advice_title).links(
                        arrayOf("[link]" to "[/link]"),
                        arrayOf<(View) -> Unit>(NavigateToTransfersClick)
                ), TextView.BufferType.SPANNABLE)
            }
        }

        // Swapping the behavior in the layout params and then requesting layout makes the
        // coordinator use the custom behavior and its peek height.
        params.behavior = customBehavior

        designBottomSheet?.requestLayout()
        this.behavior = customBehavior

        // Focus goes to the intercept layout rather than the amount field, so the keyboard does
        // not open when the sheet appears.
        rootView.amount_edit_text?.declineFocus()
        rootView.focus_intercept_layout.requestFocus()

        // Tapping empty sheet space hides the keyboard and consumes the touch.
        rootView.root_constraint_layout.setOnTouchListener { _, _ ->
            hideKeyboard()
            return@setOnTouchListener true
        }
    }

    /**
     * Inflated with no parent; all lookups below are synthetic properties on the inflated view.
     */
    private fun createView(): View = View.inflate(activity, R.layout.dlg_stories_order, null).apply {
        increment_image_button.setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
        decrement_image_button.setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())

        decrement_image_button.setOnClickListener {
            hideKeyboard()
            // A single tap always asks for a step of exactly 1.
            viewModel.decrement(1)
        }

        increment_image_button.setOnClickListener {
            hideKeyboard()
            viewModel.increment(1)
        }

        // holding a button keeps posting its runnable until the finger is lifted
        val shiftBinder = { view: View, runnable: Runnable, isRunning: () -> Boolean, setRunning: (Boolean) -> Unit ->
            view.setOnLongClickListener {
                hideKeyboard()
                setRunning(true)
                this@StoryOrderDialogFragment.handler.post(runnable)
                true
            }
            view.setOnTouchListener { _, event ->
                if (isRunning() && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
                    setRunning(false)
                }
                false
            }
        }

        shiftBinder.run {
            // The getter and setter lambdas let one binder reach each direction's own var flag.
            invoke(decrement_image_button, decrementShiftRunnable, { decrementShiftRunnableRunning }, { decrementShiftRunnableRunning = it })
            invoke(increment_image_button, incrementShiftRunnable, { incrementShiftRunnableRunning }, { incrementShiftRunnableRunning = it })
        }

        order_for_one_story_title.setBackgroundCompat(oneSwitchDrawable)

        order_for_one_story_title.setOnClickListener {
            // The switches only ask the model for the min or max count; their highlight follows
            // storiesCountState.
            viewModel.setMinStoriesCount()
        }

        order_for_all_stories_title.setBackgroundCompat(allSwitchDrawable)

        order_for_all_stories_title.setOnClickListener {
            viewModel.setMaxStoriesCount()
        }

        // Background stacks a 2 dp white outline with 24 dp corners under a ripple of the same
        // radius.
        action_button.run {
            setBackgroundCompat(
                    LayerDrawable(arrayOf(
                            Color.WHITE.let { GradientDrawable().apply {
                                setStroke(DP[2], it)
                                cornerRadius = DP[24f]
                            } },
                            RippleDrawableFactory.get(WHITE_ALPHA_050, DP[24f])
                    ))
            )

            // Uses the companion's enabled extension, which also sets the alpha.
            enabled = true

            setOnClickListener {
                hideKeyboard()
                viewModel.createOrder()
            }
        }

        amount_edit_text.clearFocus()

        // Empty text is reported as -1; anything else is reported as its integer, for example "12"
        // calls changed(12).
        amount_edit_text.textChanges(true)
                .subscribe(object : Consumer<CharSequence> {
                    override fun accept(text: CharSequence) {
                        if (editTextChanged) return
                        if (text.isEmpty()) {
                            viewModel.changed(-1)
                        } else {
                            viewModel.changed(text.toString().toInt())
                        }
                    }
                }).let {
                    disposables.add(it)
                }

        amount_edit_text.background?.let { drawable ->
            val tintDrawable = DrawableCompat.wrap(drawable)
            // mutate gives this field its own drawable state, so the tint does not spread to other
            // users of the same background.
            DrawableCompat.setTint(tintDrawable.mutate(), WHITE_ALPHA_075)
            amount_edit_text.setBackgroundDrawable(tintDrawable)
        }

        // the shadow and the progress bar swallow clicks and touches while shown
        shadow_layout.setOnClickListener { }
        shadow_layout.setOnTouchListener { _, _ -> true }
        // Both overlays start hidden.
        shadow_layout.visible(false)

        progress_layout.setOnClickListener { }
        progress_layout.setOnTouchListener { _, _ -> true }
        progress_layout.visible(false)
    }

    /**
     * Every subscription here ends at ON_STOP and is rebuilt on the next start; errors go to
     * STUB_1.
     */
    override fun onStart() {
        super.onStart()

        viewModel.binder.incrementEnabled
                .subscribe({
                    // Disabling a direction also ends a hold in progress on that button.
                    if (!it) incrementShiftRunnableRunning = false
                    rootView.increment_image_button.enabled = it
                }, STUB_1).bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.decrementEnabled
                .subscribe({
                    if (!it) decrementShiftRunnableRunning = false
                    rootView.decrement_image_button.enabled = it
                }, STUB_1).bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.actionEnabled
                .subscribe({
                    rootView.action_button.enabled = it
                }, STUB_1).bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.amount
                .subscribe({
                    editTextChanged = true

                    // Selection and length are read before setText, because replacing the text
                    // resets the caret.
                    val selectionEnd = rootView.amount_edit_text.selectionEnd
                    val selectionStart = rootView.amount_edit_text.selectionStart
                    val textLength = rootView.amount_edit_text.length()

                    rootView.amount_edit_text.setText(it.toString())

                    if (selectionEnd != -1) {
                        // With the caret at the end, it follows the new end: "9" with the caret at
                        // 1 becoming "10" puts it at 2.
                        if (selectionStart == selectionEnd && selectionEnd == textLength) {
                            val newLength = rootView.amount_edit_text.length()
                            if (newLength != 0) {
                                rootView.amount_edit_text.setSelection(newLength, newLength)
                            }
                        } else if (rootView.amount_edit_text.length() != 0) {
                            // Otherwise the caret or selection collapses to its old start, clamped
                            // to the new length: "125" with the caret at 1 becoming "12" keeps it
                            // at 1.
                            val newPosition = minOf(selectionStart, rootView.amount_edit_text.length())
                            rootView.amount_edit_text.setSelection(newPosition, newPosition)
                        }
                    }

                    editTextChanged = false
                }, STUB_1).bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.price
                .subscribe({
                    // The formatted action label has its [icon] marker replaced by the crystal
                    // icon.
                    rootView.action_button.text = TextMapper.withImage(
                            context!!.getString(R.string.dlg_stories_order_action_btn, it),
                            "[icon]",
                            crystalSimpleIcon16dp
                    )
                }, STUB_1).bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.defaultOrderValue
                .subscribe({
                    // The model's default amount shows as the hint while the field is empty.
                    rootView.amount_edit_text.hint = "$it"
                }, STUB_1).bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.content
                .subscribe({
                    // INVISIBLE rather than GONE keeps the space reserved, so the sheet's layout
                    // does not shift; views looked up by raw id are skipped when absent.
                    if (it) {
                        rootView.findViewById<View>(2131361858)?.visibility = View.VISIBLE
                        rootView.stories_count_text_view.visibility = View.VISIBLE
                        rootView.amount_edit_text.visibility = View.VISIBLE
                        rootView.decrement_image_button.visibility = View.VISIBLE
                        rootView.increment_image_button.visibility = View.VISIBLE
                        rootView.action_button.visibility = View.VISIBLE
                        rootView.findViewById<View>(2131362209)?.visibility = View.VISIBLE
                        rootView.findViewById<View>(2131362208)?.visibility = View.VISIBLE
                    } else {
                        rootView.findViewById<View>(2131361858)?.visibility = View.INVISIBLE
                        rootView.stories_count_text_view.visibility = View.INVISIBLE
                        rootView.amount_edit_text.visibility = View.INVISIBLE
                        rootView.decrement_image_button.visibility = View.INVISIBLE
                        rootView.increment_image_button.visibility = View.INVISIBLE
                        rootView.action_button.visibility = View.INVISIBLE
                        rootView.findViewById<View>(2131362209)?.visibility = View.INVISIBLE
                        rootView.findViewById<View>(2131362208)?.visibility = View.INVISIBLE
                    }
                }, STUB_1).bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.storiesCount
                .subscribe({
                    val count = it.count
                    Log.d("StoryOrderDialogFragment", "Stories count: $count, ${count <= 1}")

                    // With at most one story, the one-story switch is stretched to the parent's
                    // end and the all-stories switch is removed from the layout.
                    if (count <= 1) {
                        ConstraintSet().run {
                            clone(rootView.root_constraint_layout)
                            rootView.order_for_one_story_title.id.let {
                                connect(it, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            }
                            applyTo(rootView.root_constraint_layout)
                        }

                        rootView.order_for_all_stories_title.removeFromParent()
                    } else {
                        // fullValue chooses the "all" title over the "max" title, both formatted
                        // with countInOrder.
                        if (it.fullValue) {
                            rootView.order_for_all_stories_title.text = context!!.getString(R.string.dlg_stories_order_switch_all_title, it.countInOrder)
                        } else {
                            rootView.order_for_all_stories_title.text = context!!.getString(R.string.dlg_stories_order_switch_max_title, it.countInOrder)
                        }
                    }
                }, STUB_1).bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.storiesCountState
                .subscribe({
                    val selectedColor = Color.parseColor("#988281")
                    // State First highlights the one-story switch; any other state highlights the
                    // all-stories switch.
                    val targetOneSwitchColor = if (it is StoryOrderDialogModel.StoriesCountState.First) selectedColor else Color.TRANSPARENT
                    val targetAllSwitchColor = if (it is StoryOrderDialogModel.StoriesCountState.First) Color.TRANSPARENT else selectedColor
                    val startOneSwitchColor = oneSwitchColor
                    val startAllSwitchColor = allSwitchColor
                    val evaluator = ArgbEvaluator()

                    // fade both switch backgrounds from their current colors to the new ones
                    switchAnimator?.cancel()
                    // Cancels any running fade so two animators never write the colors at once,
                    // then fades over 250 ms.
                    switchAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = SWITCH_ANIMATION_DURATION
                        addUpdateListener { animator ->
                            val fraction = animator.animatedFraction
                            oneSwitchColor = evaluator.evaluate(fraction, startOneSwitchColor, targetOneSwitchColor) as Int
                            allSwitchColor = evaluator.evaluate(fraction, startAllSwitchColor, targetAllSwitchColor) as Int
                            oneSwitchDrawable.setColor(oneSwitchColor)
                            allSwitchDrawable.setColor(allSwitchColor)
                        }
                        start()
                    }
                }, STUB_1)
                .bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.progress
                .subscribe(ProgressConsumer<Unit>(this), STUB_1)
                .bind(this, Lifecycle.Event.ON_STOP)

        viewModel.binder.dismiss
                .subscribe({
                    dismiss()
                }, STUB_1)
                .bind(this, Lifecycle.Event.ON_STOP)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the fade when the view goes away, so its listener stops recoloring the
        // drawables.
        switchAnimator?.cancel()
        switchAnimator = null
    }

    /**
     * Re-read from the arguments on every access rather than cached.
     */
    internal val params: Params get() = arguments!!.getSerializable(PARAMS_ARG_KEY) as Params

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Serializable, so it can travel in the arguments bundle.
     */
    data class Params(val targetShortLink: String) : Serializable

    companion object {
        private const val TAG = "StoryOrderDialogFragment"
        private const val PARAMS_ARG_KEY = "params"
        /**
         * Peek heights in dp, turned into pixels through DP in setupDialog.
         */
        private const val PEEK_HEIGHT_DP = 244
        private const val PEEK_HEIGHT_WITH_ADVICE_DP = 304
        private const val SWITCH_ANIMATION_DURATION = 250L
        /**
         * Largest step a single repeat tick tries; smaller steps down to 1 are tried next.
         */
        private const val AUTO_INCREMENT_VALUE = 4
        private const val AUTO_DECREMENT_VALUE = 4
        private const val INCREMENT_DELAY_MILLIS = 32L
        private const val DECREMENT_DELAY_MILLIS = 32L

        @JvmStatic
        fun show(params: Params) {
            // Shows the sheet on the current AppCompatActivity's support fragment manager, with
            // the params stored under PARAMS_ARG_KEY.
            ComponentsManager.appComponent().activityRouter().withCurrentAppCompatActivity {
                StoryOrderDialogFragment().apply {
                    arguments = Bundle().apply { putSerializable(PARAMS_ARG_KEY, params) }
                }.show(it.supportFragmentManager, TAG)
            }
        }

        // disabled views are also dimmed
        private var View.enabled: Boolean
            get() = isEnabled
            set(value) {
                isEnabled = value
                // Enabled views are fully opaque and disabled ones drop to 0.3 alpha.
                alpha = if (value) 1f else 0.3f
            }
    }
}
