/*
 * Shows a bottom-sheet dialog where the user picks one post from a swipeable pager and orders
 * likes or views for it, with an amount set by typing, by tapping plus and minus, or by holding
 * those buttons to repeat. A presenter drives the screen: it calls the MvpInstagramPostView
 * methods here to push amount, price, order type, counts, posts and progress, and every listener
 * forwards user input back to it. onAttach must open the InstagramPostComponent before the
 * presenter is provided, setupDialog builds the view only if that component exists, and destroy
 * closes it again. rootView, the installed bottom-sheet behaviour, the repeat flags, the
 * main-thread handler and the Rx disposables are shared by the view methods and the listeners.
 */
package com.braririx.app.dialogs.post

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewpager.widget.ViewPager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.views.DortezaTextView
import com.dorteza.android.extentions.forEach
import com.torbelia.materialviews.RippleDrawableFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_075
import com.braririx.app._16dp
import com.braririx.app._16dpf
import com.braririx.app._24dpf
import com.braririx.app._2dp
import com.braririx.app.installWidthHook
import com.braririx.app.base.MvpBottomSheetDialogFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.instagramPost.InstagramPostComponent
import com.braririx.app.di.instagramPost.InstagramPostModule
import com.braririx.app.di.profile.ProfileComponent
import com.braririx.app.dialogs.post.model.Post
import com.braririx.app.dialogs.post.views.PostsViewPager
import com.braririx.app.utils.forAll
import com.braririx.app.utils.getColorCompat
import com.braririx.app.utils.commasStyle
import com.braririx.app.utils.hideKeyboard
import com.braririx.app.utils.declineFocus
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.visible
import com.braririx.app.utils.rx.textChanges

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlin.math.abs

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import utils.text.TextMapper
import utils.text.links

/**
 * Works as the passive view of an MVP pair: the methods that override MvpInstagramPostView only
 * change widgets, and the user-driven paths end in a presenter call.
 */
class InstagramPostDialogFragment : MvpBottomSheetDialogFragment(),
    MvpInstagramPostView {

    /**
     * Inflated once in setupDialog, so each view method that reads it needs setupDialog to have
     * run with the component open.
     */
    private lateinit var rootView: View

    /**
     * Read again from the arguments on each access; the !! means the fragment must be created with
     * the bundle that show() puts in place.
     */
    private val request get() = arguments!!.getSerializable(REQUEST_ARGUMENT_KEY) as OpenPostsRequest;

    /**
     * Filled in by the MVP library through providePresenter rather than built here.
     */
    @InjectPresenter
    lateinit var presenter: MvpInstagramPostPresenter

    /**
     * Takes the presenter from the InstagramPostComponent, so that component has to be open, as
     * onAttach makes it, before the library asks for the presenter.
     */
    @ProvidePresenter
    fun providePresenter(): MvpInstagramPostPresenter =
        ComponentsManager.get(InstagramPostComponent::class.java).newMvpInstagramPostPresenter()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Opens InstagramPostComponent under ProfileComponent; the lambda gets the object that
            // supplies instagramPostComponentBuilder, and the module is given the request from the
            // arguments.
            ComponentsManager.open(
                ProfileComponent::class.java,
                InstagramPostComponent::class.java
            ) {
                it.instagramPostComponentBuilder()
                    .instagramPostModule(
                        InstagramPostModule(request)
                    )
                    .build()
            }
            // Comes after the component is open, because injection reaches providePresenter, which
            // reads from that component.
            injectDelegate()
        } catch (e: Throwable) {
            // Any failure while opening or injecting closes the dialog; setupDialog then sees no
            // component and builds no view.
            dismiss()
        }
    }

    override fun destroy() {
        super.destroy()
        // Pairs with the open in onAttach, so the graph for this request ends with the presenter's
        // lifetime.
        ComponentsManager.close(InstagramPostComponent::class.java)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // Skips the whole view setup when onAttach could not open the component.
        if (ComponentsManager.exists(InstagramPostComponent::class.java)) {
            rootView = createView()

            (dialog as? BottomSheetDialog)?.let {
                it.installWidthHook()
            }

            dialog.setContentView(rootView)
            // With ADJUST_RESIZE the window shrinks when the keyboard opens, so the sheet stays
            // above it.
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // These three views come from the bottom sheet dialog's own layout; setCancelable
            // toggles them and onDestroyView drops them.
            coordinator = dialog.findViewById(R.id.coordinator)
            designBottomSheet = dialog.findViewById(R.id.design_bottom_sheet)
            touchOutside = dialog.findViewById(R.id.touch_outside)

            val params = (designBottomSheet?.layoutParams
                ?: ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)) as CoordinatorLayout.LayoutParams
            // The stock behaviour from the sheet's layout params is wrapped below and then
            // replaced by the wrapper.
            val behavior1 = params.behavior as BottomSheetBehavior<*>
            val behavior2 = CustomBottomSheetBehavior(behavior = behavior1)
            // The callback reacts to hidden, collapsed and expanded states; it is attached before
            // the wrapper is installed at the end of this block.
            behavior2.setBottomSheetCallback(bottomSheetBehaviorCallback)
            // The peek height depends on whether the advice title is shown; the dp constant is
            // scaled by the screen density.
            if (request.forSelf) {
                // Example: 244 dp at density 2.0 gives a peek height of 488 px, at 3.0 it gives
                // 732 px.
                val h = (PEEK_HEIGHT_DP * ContextProvider.context.resources.displayMetrics.density).toInt()
                behavior2.peekHeight = h


                val view: TextView = rootView.findViewById(R.id.advice_title_text_view)
                // When forSelf is set the advice title is hidden and the pager is re-anchored away
                // from it.
                view.visible(false)

                val viewPager: PostsViewPager = rootView.findViewById(R.id.view_pager)
                val layoutParams = viewPager.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToBottom = 2131361838
                rootView.findViewById<PostsViewPager>(R.id.view_pager).requestLayout()
            } else {
                // 60 dp taller than the forSelf case to leave room for the advice title; at
                // density 2.75 this is 836 px.
                val h = (PEEK_HEIGHT_WITH_ADVICE_DP * ContextProvider.context.resources.displayMetrics.density).toInt()
                behavior2.peekHeight = h


                val adviceTextView: TextView = rootView.findViewById(R.id.advice_title_text_view)
                // Without LinkMovementMethod, taps on the span built below would not reach
                // linkSpanFunction.
                adviceTextView.movementMethod = LinkMovementMethod.getInstance()
                adviceTextView.visible(true)
                val title: String = getString(R.string.dlg_instagram_post_transfers_advice_title)

                // The [link]…[/link] markers are handed to links together with linkSpanFunction,
                // which opens the transfers screen. SPANNABLE keeps the spans on the text.
                adviceTextView.setText(
                    title.links(arrayOf("[link]" to "[/link]"), arrayOf(linkSpanFunction)),
                    TextView.BufferType.SPANNABLE
                )

                val viewPager: PostsViewPager = rootView.findViewById(R.id.view_pager)
                val layoutParams = viewPager.layoutParams as ConstraintLayout.LayoutParams
                // The pager's top is tied to the bottom of the visible advice title, then layout
                // is requested so the change applies.
                layoutParams.topToBottom = adviceTextView.id
                rootView.findViewById<PostsViewPager>(R.id.view_pager).requestLayout()
            }
            // The wrapper replaces the stock behaviour in the layout params, and the sheet is laid
            // out again to pick it up.
            params.behavior = behavior2
            designBottomSheet?.requestLayout()

            // Kept for setLoading and setCancelable, which toggle it later.
            behavior = behavior2

            // Focus is moved from the amount field to the intercept layout so the keyboard does
            // not open when the sheet appears.
            rootView.findViewById<EditText>(R.id.amount_edit_text)?.declineFocus()
            rootView.findViewById<LinearLayout>(R.id.focus_intercept_layout).requestFocus()
            // Any touch on the root layout closes the keyboard; returning true consumes the touch.
            rootView.findViewById<ConstraintLayout>(R.id.root_constraint_layout).setOnTouchListener { _, _ -> hideKeyboard();true }
        }
    }

    private fun hideKeyboard() {
        // Passes the focus-intercept layout to the shared hideKeyboard helper, the view that
        // setupDialog gives focus.
        hideKeyboard(rootView.findViewById(R.id.focus_intercept_layout))
    }

    /**
     * Keeps the progress bar and shadow pinned to a bottom edge that fits the sheet state; UNSET
     * clears the other bottom rule each time so only one applies.
     */
    private val bottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // Hiding the sheet by drag closes the dialog as well, after the keyboard is
                // closed.
                BottomSheetBehavior.STATE_HIDDEN -> {
                    hideKeyboard()
                    dismiss()
                }
                // Collapsed: both overlays end at the top of views_text_view.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    hideKeyboard()
                    rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).let {
                        val params = (it.layoutParams as ConstraintLayout.LayoutParams)
                        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        params.bottomToTop = R.id.views_text_view
                    }
                    rootView.findViewById<FrameLayout>(R.id.shadow_layout).let {
                        val params = (it.layoutParams as ConstraintLayout.LayoutParams)
                        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        params.bottomToTop = R.id.views_text_view
                    }
                    rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).requestLayout()
                    rootView.findViewById<FrameLayout>(R.id.shadow_layout).requestLayout()
                }
                // Expanded: both overlays stretch to the bottom of the parent layout.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).let {
                        val params = (it.layoutParams as ConstraintLayout.LayoutParams)
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    }
                    rootView.findViewById<FrameLayout>(R.id.shadow_layout).let {
                        val params = (it.layoutParams as ConstraintLayout.LayoutParams)
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    }
                    rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).requestLayout()
                    rootView.findViewById<FrameLayout>(R.id.shadow_layout).requestLayout()
                }
                else -> {
                }
            }
        }

        // Slide progress is not used.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    /**
     * Inflates the layout and wires every listener once; setupDialog calls it only when the
     * component is open, and it uses the activity as context.
     */
    private fun createView() =
        View.inflate(activity, R.layout.frg_instagram_post, null).apply root@{

            findViewById<ImageButton>(R.id.increment_image_button).setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            findViewById<ImageButton>(R.id.decrement_image_button).setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            // A single tap steps the amount by one through the presenter; the long press path
            // below repeats larger steps.
            findViewById<ImageButton>(R.id.decrement_image_button).setOnClickListener {
                hideKeyboard()
                presenter.decrement(1)
            }
            findViewById<ImageButton>(R.id.increment_image_button).setOnClickListener {
                hideKeyboard()
                presenter.increment(1)
            }
            // Long press starts the auto-repeat runnable, releasing the button stops it
            fun bindShiftButton(
                view: View,
                action: Runnable,
                getRunning: () -> Boolean,
                setRunning: (Boolean) -> Unit
            ) {
                // The running check keeps a second long press from posting the runnable twice;
                // returning true marks the long press as handled, so no click follows it.
                view.setOnLongClickListener {
                    if (!getRunning()) {
                        setRunning(true)
                        handler.post(action)
                    }
                    true
                }
                // Returns false so normal click and long-press handling still runs; clearing the
                // flag on up or cancel makes the runnable stop at its next tick.
                view.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        setRunning(false)
                    }
                    false
                }
            }
            // The lambdas read and write the fragment's flags, which the runnables and
            // setDecrementButtonEnabled also use.
            bindShiftButton(
                view = findViewById<ImageButton>(R.id.decrement_image_button),
                action = decrementShiftRunnable,
                getRunning = { decrementShiftRunnableRunning },
                setRunning = { running -> decrementShiftRunnableRunning = running }
            )
            bindShiftButton(
                view = findViewById<ImageButton>(R.id.increment_image_button),
                action = incrementShiftRunnable,
                getRunning = { incrementShiftRunnableRunning },
                setRunning = { running -> incrementShiftRunnableRunning = running }
            )
            // The background layers a 2 dp white outline with 24 dp corners under a ripple of the
            // same radius.
            findViewById<DortezaTextView>(R.id.action_button).apply {
                setBackgroundCompat(
                    drawable = LayerDrawable(
                        arrayOf(
                            GradientDrawable().apply {
                                setStroke(_2dp, Color.WHITE)
                                cornerRadius = _24dpf
                            },
                            RippleDrawableFactory.get(WHITE_ALPHA_050, _24dpf)
                        )
                    )
                )
                setEnabled(this, true)
                setOnClickListener {
                    hideKeyboard()
                    // Orders the post on the pager's current page; any error while reading the
                    // adapter or in createOrder is logged to analytics instead of crashing.
                    try {
                        val viewPager: PostsViewPager = this@root.findViewById(R.id.view_pager)
                        val adapter = viewPager.adapter as InstagramPostsAdapter
                        val post = adapter.items[viewPager.currentItem]
                        presenter.createOrder(post)
                    } catch (e: Throwable) {
                        ComponentsManager.appComponent().analitica().log(e)
                    }
                }
            }

            findViewById<EditText>(R.id.amount_edit_text).clearFocus()
            findViewById<EditText>(R.id.amount_edit_text).typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
            // The subscription is held in disposables, which onDestroyView clears.
            disposables.add(findViewById<EditText>(R.id.amount_edit_text).textChanges(true).subscribe(Consumer<CharSequence> { sequence ->
                if (editTextChanged) return@Consumer
                // Empty text is passed as -1; otherwise the text is parsed, so "150" calls
                // changed(150).
                if (sequence.isEmpty()) presenter.changed(-1)
                else
                    presenter.changed(sequence.toString().toInt())
            }))
            // mutate() gives this field its own copy of the drawable state, so the tint does not
            // reach other users of the same background.
            findViewById<EditText>(R.id.amount_edit_text).background?.let { background ->
                val drawable: Drawable = DrawableCompat.wrap(background)
                DrawableCompat.setTint(drawable.mutate(), WHITE_ALPHA_075)
                findViewById<EditText>(R.id.amount_edit_text).setBackgroundDrawable(drawable)
            }

            // The empty click listener and the consuming touch listener make the progress bar
            // swallow taps while it is shown, so they do not reach the views beneath it.
            findViewById<MaterialProgressBar>(R.id.progress_layout).setOnClickListener(progressBarClickListener)
            findViewById<MaterialProgressBar>(R.id.progress_layout).setOnTouchListener(progressBarTouchListener)
            findViewById<MaterialProgressBar>(R.id.progress_layout).visible(false)

            // Each switch has its own GradientDrawable, whose colour setOrderType sets or
            // animates.
            findViewById<DortezaTextView>(R.id.likes_text_view).apply {
                setBackgroundCompat(likesSwitchDrawable)
                setOnClickListener {
                    presenter.useLikesOrderType()
                    hideKeyboard()
                }
            }
            findViewById<DortezaTextView>(R.id.views_text_view).apply {
                setBackgroundCompat(viewsSwitchDrawable)
                setOnClickListener {
                    presenter.useViewsOrderType()
                    hideKeyboard()
                }
            }

            // Both overlays start hidden; showProgress and setLoading reveal them.
            arrayOf(
                findViewById<FrameLayout>(R.id.shadow_layout),
                findViewById<MaterialProgressBar>(R.id.progress_layout)
            ).forEach { it.visible(false) }

            findViewById<PostsViewPager>(R.id.view_pager).apply {
                // The adapter forwards selection, download and open events to the presenter; a
                // plain tap on a post only closes the keyboard.
                adapter = object : InstagramPostsAdapter() {

                    override fun onClick(post: Post) {
                        hideKeyboard()
                    }

                    override fun onSelected(post: Post) {
                        presenter.onSelected(post)
                    }

                    override fun download(post: Post) {
                        presenter.download(post)
                    }

                    override fun openPost(post: Post) {
                        presenter.openPost(post)
                    }

                }
                setCurrentItem(0)
                // Turning off padding clipping lets neighbouring pages show in the pager's
                // padding, 16 dp apart.
                clipToPadding = false
                pageMargin = _16dp
                // The transformer slides page children by scroll position, as described at
                // postPageTransformer.
                setPageTransformer(false, postPageTransformer)
            }
        }

    /**
     * Limits the number of characters, not the value: for 5000 the filter allows four characters,
     * so 9999 can still be typed and reaches the presenter through changed.
     */
    override fun setMaxAmount(amount: Int) {
        rootView.findViewById<EditText>(R.id.amount_edit_text).filters =
                Array<InputFilter>(1) {
                    InputFilter.LengthFilter(
                        "$amount".length
                    )
                }
    }

    override fun setMinAmount(amount: Int) {
        // The minimum is shown only as a hint while the field is empty.
        rootView.findViewById<EditText>(R.id.amount_edit_text).hint = amount.toString()
    }

    /**
     * The last colours written by the animators, used as start points for the next switch
     * animation; both start at 0.
     */
    private var likesSwitchColor: Int = 0
    private var viewsSwitchColor: Int = 0
    private val likesSwitchDrawable = GradientDrawable().apply { cornerRadius = _16dpf }
    private val viewsSwitchDrawable = GradientDrawable().apply { cornerRadius = _16dpf }
    /**
     * A new setOrderType call and onDestroyView cancel this set so two animations never run on the
     * same drawables.
     */
    private var switchAnimator: Animator? = null
    /**
     * The chosen type's switch fades to its colour while the other fades to transparent, over 250
     * ms; without animation, or while the presenter reports a restore state for this view, the
     * colours are set at once.
     */
    override fun setOrderType(type: MvpInstagramPostView.OrderType, animate: Boolean) {
        switchAnimator?.cancel()
        switchAnimator = null
        when (type) {
            MvpInstagramPostView.OrderType.LIKES -> {
                if (animate && !presenter.isInRestoreState(this)) {
                    // ArgbEvaluator blends each colour channel separately between the current and
                    // target colour.
                    val likesColorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), likesSwitchColor, getColorCompat(R.color.accent))
                        .setDuration(SWITCH_ANIMATION_DURATION)
                        .apply {
                            // The incoming colour decelerates and the outgoing one accelerates, so
                            // the two switches cross over smoothly.
                            interpolator = LinearOutSlowInInterpolator()
                            addUpdateListener { animator ->
                                likesSwitchColor = animator.animatedValue as Int
                                likesSwitchDrawable.setColor(likesSwitchColor)
                                rootView.findViewById<DortezaTextView>(R.id.likes_text_view).invalidate()
                            }
                        }
                    val viewsColorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), viewsSwitchColor, Color.TRANSPARENT)
                        .setDuration(SWITCH_ANIMATION_DURATION)
                        .apply {
                            interpolator = FastOutLinearInInterpolator()
                            addUpdateListener { animator ->
                                viewsSwitchColor = animator.animatedValue as Int
                                viewsSwitchDrawable.setColor(viewsSwitchColor)
                                rootView.findViewById<DortezaTextView>(R.id.views_text_view).invalidate()
                            }
                        }
                    // Both colour animators run together as one cancellable set.
                    switchAnimator = AnimatorSet().apply {
                        playTogether(likesColorAnimator, viewsColorAnimator)
                    }.apply { start() }
                } else {
                    likesSwitchDrawable.setColor(getColorCompat(R.color.accent))
                    viewsSwitchDrawable.setColor(Color.TRANSPARENT)
                    rootView.findViewById<DortezaTextView>(R.id.likes_text_view).invalidate()
                    rootView.findViewById<DortezaTextView>(R.id.views_text_view).invalidate()
                }
            }
            MvpInstagramPostView.OrderType.VIEWS -> {
                if (animate && !presenter.isInRestoreState(this)) {
                    // Mirror of the likes case: likes fades out and views fades in to blue_500.
                    val likesColorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), likesSwitchColor, Color.TRANSPARENT)
                        .setDuration(SWITCH_ANIMATION_DURATION)
                        .apply {
                            interpolator = FastOutLinearInInterpolator()
                            addUpdateListener { animator ->
                                likesSwitchColor = animator.animatedValue as Int
                                likesSwitchDrawable.setColor(likesSwitchColor)
                                rootView.findViewById<DortezaTextView>(R.id.likes_text_view).invalidate()
                            }
                        }
                    val viewsColorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), viewsSwitchColor, getColorCompat(R.color.blue_500))
                        .setDuration(SWITCH_ANIMATION_DURATION)
                        .apply {
                            interpolator = LinearOutSlowInInterpolator()
                            addUpdateListener { animator ->
                                viewsSwitchColor = animator.animatedValue as Int
                                viewsSwitchDrawable.setColor(viewsSwitchColor)
                                rootView.findViewById<DortezaTextView>(R.id.views_text_view).invalidate()
                            }
                        }
                    switchAnimator = AnimatorSet().apply {
                        playTogether(likesColorAnimator, viewsColorAnimator)
                    }.apply { start() }
                } else {
                    likesSwitchDrawable.setColor(Color.TRANSPARENT)
                    viewsSwitchDrawable.setColor(getColorCompat(R.color.blue_500))
                    rootView.findViewById<DortezaTextView>(R.id.likes_text_view).invalidate()
                    rootView.findViewById<DortezaTextView>(R.id.views_text_view).invalidate()
                }
            }
        }
    }

    /**
     * Puts the price into the type's string at [amount], then TextMapper puts the crystal icon at
     * [icon]; a price of 30 replaces [amount] with "30".
     */
    override fun setPrice(type: MvpInstagramPostView.OrderType, price: Int) {
        when (type) {
            MvpInstagramPostView.OrderType.LIKES -> {
                getString(R.string.dlg_instagram_post_action_get_likes).replace("[amount]", price.toString()).let { string -> rootView.findViewById<DortezaTextView>(R.id.action_button).text = TextMapper.withImage(string, "[icon]", crystalSimpleIcon16dp) }
            }
            MvpInstagramPostView.OrderType.VIEWS -> {
                getString(R.string.dlg_instagram_post_action_get_views).replace("[amount]", price.toString()).let { string -> rootView.findViewById<DortezaTextView>(R.id.action_button).text = TextMapper.withImage(string, "[icon]", crystalSimpleIcon16dp) }
            }
        }
    }

    override fun setActionButtonEnabled(enabled: Boolean) {
        // The shared setEnabled also dims the button to 0.3 alpha when disabled.
        setEnabled(rootView.findViewById<DortezaTextView>(R.id.action_button), enabled)
    }

    /**
     * Raised only for the span of setAmount so the text-change subscription ignores text written
     * by code.
     */
    private var editTextChanged: Boolean = false
    /**
     * Writes the presenter's amount and keeps the caret sensible: if it sat at the end of the old
     * text it goes to the new end, otherwise it keeps its start, capped at the new length.
     */
    override fun setAmount(amount: Int) {
        editTextChanged = true
        val selection = rootView.findViewById<EditText>(R.id.amount_edit_text).selectionEnd
        val start = rootView.findViewById<EditText>(R.id.amount_edit_text).selectionStart
        val previousLength = rootView.findViewById<EditText>(R.id.amount_edit_text).length()
        rootView.findViewById<EditText>(R.id.amount_edit_text).setText(amount.toString())
        // selectionEnd is -1 when the field has no selection, in which case the caret is left as
        // setText placed it.
        if (selection != -1) {
            // Example: caret at 2 at the end of "99", and 100 is set, so the caret moves to 3 at
            // the end of "100".
            if (start == selection && selection == previousLength) {
                rootView.findViewById<EditText>(R.id.amount_edit_text).length().takeIf { it != 0 }?.let { newLength -> rootView.findViewById<EditText>(R.id.amount_edit_text).setSelection(newLength, newLength) }
            } else {
                rootView.findViewById<EditText>(R.id.amount_edit_text).length().takeIf { it != 0 }?.let {
                    // Example: caret at 3 in "1500" and 20 is set, so the caret goes to min(3, 2)
                    // = 2.
                    rootView.findViewById<EditText>(R.id.amount_edit_text).setSelection(start.coerceAtMost(it), start.coerceAtMost(it))
                }
            }
        }
        editTextChanged = false
    }

    override fun setLikesCount(count: Int) {
        // Builds the count text followed by an [icon] marker, which TextMapper swaps for the likes
        // icon.
        TextMapper.withImage("${count.commasStyle} [icon]", "[icon]", likesIcon16dp).let {
            rootView.findViewById<DortezaTextView>(R.id.likes_text_view).text = it
        }
    }

    override fun setViewsCount(count: Int) {
        TextMapper.withImage("${count.commasStyle} [icon]", "[icon]", viewsIcon16dp).let {
            rootView.findViewById<DortezaTextView>(R.id.views_text_view).text = it
        }
    }

    override fun setViewsPresent(present: Boolean) {
        // With no views to order, the views switch is disabled and dimmed.
        setEnabled(rootView.findViewById<DortezaTextView>(R.id.views_text_view), present)
    }

    override fun setDecrementButtonEnabled(enabled: Boolean) {
        // Disabling a button also clears its repeat flag, so the auto-decrement stops at its next
        // tick instead of running on.
        if (!enabled) {
            decrementShiftRunnableRunning = false
        }
        setEnabled(rootView.findViewById<ImageButton>(R.id.decrement_image_button), enabled)
    }

    override fun setIncrementButtonEnabled(enabled: Boolean) {
        // Same for the increment repeat.
        if (!enabled) {
            incrementShiftRunnableRunning = false
        }
        setEnabled(rootView.findViewById<ImageButton>(R.id.increment_image_button), enabled)
    }

    override fun setPosts(posts: List<Post>?, selected: Int) {
        val viewPager: PostsViewPager = rootView.findViewById(R.id.view_pager)
        val adapter = viewPager.adapter as InstagramPostsAdapter
        // A null list shows an empty pager; the selected index is applied after the items are set.
        adapter.items = posts.orEmpty()
        viewPager.setCurrentItem(selected)
    }

    override fun showProgress(duration: Long) {
        // Fades both overlays in over the given duration, or shows them at full alpha when the
        // duration is zero or the presenter reports a restore state for this view.
        if (!presenter.isInRestoreState(this) && duration > 0L) {
            rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).run {
                alpha = 0f
                // setListener(null) drops a listener left by hideProgress, which would otherwise
                // hide the view when this fade-in ends.
                animate()
                    .alpha(1f)
                    .setDuration(duration)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setListener(null)
                    .start()
            }
            rootView.findViewById<FrameLayout>(R.id.shadow_layout).run {
                alpha = 0f
                animate()
                    .alpha(1f)
                    .setDuration(duration)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setListener(null)
                    .start()
            }
        } else {
            rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).alpha = 1f
            rootView.findViewById<FrameLayout>(R.id.shadow_layout).alpha = 1f
        }
        // Visibility is switched on for both overlays in every case, after alpha is set.
        arrayOf(
            rootView.findViewById<MaterialProgressBar>(R.id.progress_layout),
            rootView.findViewById<FrameLayout>(R.id.shadow_layout)
        ).forAll(showProgressAction)
    }

    override fun hideProgress(duration: Long) {
        // Fades both overlays out and hides each only when its fade ends; a cancelled fade leaves
        // the view visible.
        if (!presenter.isInRestoreState(this) && duration > 0L) {
            rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).run {
                animate()
                    .alpha(0f)
                    .setDuration(duration)
                    .setInterpolator(FastOutLinearInInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) =
                            Unit

                        override fun onAnimationCancel(animation: Animator) =
                            Unit

                        override fun onAnimationStart(animation: Animator) =
                            Unit

                        override fun onAnimationEnd(animation: Animator) {
                            rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).visible(false)
                        }
                    })
                    .start()
            }
            rootView.findViewById<FrameLayout>(R.id.shadow_layout).run {
                animate()
                    .alpha(0f)
                    .setDuration(duration)
                    .setInterpolator(FastOutLinearInInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) =
                            Unit

                        override fun onAnimationCancel(animation: Animator) =
                            Unit

                        override fun onAnimationStart(animation: Animator) =
                            Unit

                        override fun onAnimationEnd(animation: Animator) {
                            rootView.findViewById<FrameLayout>(R.id.shadow_layout).visible(false)
                        }
                    })
                    .start()
            }
        } else {
            // The immediate path hides both overlays with zero alpha so a later fade-in starts
            // from transparent.
            rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).run {
                alpha = 0f
                visible(false)
            }
            rootView.findViewById<FrameLayout>(R.id.shadow_layout).run {
                alpha = 0f
                visible(false)
            }
        }
    }

    override fun dismissView() {
        dismiss()
    }

    override fun setLoading(loading: Boolean) {
        // While loading, sheet dragging is turned off and the seven controls below are disabled
        // without dimming; the progress bar is shown on top.
        behavior.isEnabled = !loading
        if (loading) {
            arrayOf(
                rootView.findViewById<DortezaTextView>(R.id.likes_text_view),
                rootView.findViewById<DortezaTextView>(R.id.views_text_view),
                rootView.findViewById<ImageButton>(R.id.increment_image_button),
                rootView.findViewById<ImageButton>(R.id.decrement_image_button),
                rootView.findViewById<EditText>(R.id.amount_edit_text),
                rootView.findViewById<DortezaTextView>(R.id.action_button),
                rootView.findViewById<TextView>(R.id.advice_title_text_view)
            ).forAll(loadingStartAction)
            rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).visibility = View.VISIBLE
        } else {
            // Ending the load enables every listed view again.
            arrayOf(
                rootView.findViewById<DortezaTextView>(R.id.likes_text_view),
                rootView.findViewById<DortezaTextView>(R.id.views_text_view),
                rootView.findViewById<ImageButton>(R.id.increment_image_button),
                rootView.findViewById<ImageButton>(R.id.decrement_image_button),
                rootView.findViewById<EditText>(R.id.amount_edit_text),
                rootView.findViewById<DortezaTextView>(R.id.action_button),
                rootView.findViewById<TextView>(R.id.advice_title_text_view)
            ).forAll(loadingEndAction)
            rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).visibility = View.GONE
        }
    }

    /**
     * Built on first use with the activity's theme, so first access needs the fragment to be
     * attached.
     */
    private val viewsIcon16dp by lazy {
        VectorDrawableCompat.create(resources, R.drawable.ic_views_counter_white_14d2, activity!!.theme)!!
    }
    private val likesIcon16dp by lazy {
        VectorDrawableCompat.create(resources, R.drawable.ic_likes_counter_white_15dp, activity!!.theme)!!
    }
    private val crystalSimpleIcon16dp by lazy {
        VectorDrawableCompat.create(resources, R.drawable.ic_crystal_simple_white_16dp, activity!!.theme)!!
    }

    /**
     * Each tick tries steps 4, 3, 2, 1 and stops at the first one for which presenter.decrement
     * returns true, then posts itself again after 32 ms while the flag is set. About 31 ticks a
     * second give at most 125 units a second.
     */
    private val decrementShiftRunnable: Runnable = object : Runnable {
        override fun run() {
            if(decrementShiftRunnableRunning) {
                for (n in AUTO_DECREMENT_VALUE downTo 1) {
                    if (presenter.decrement(n)) {
                        break
                    }
                }
                // Clearing the flag is enough to stop the loop: the next tick does nothing and
                // does not post again.
                handler.postDelayed(this, DECREMENT_DELAY_MILLIS)
            }
        }
    }
    /**
     * Mirror of decrementShiftRunnable, stepping up with presenter.increment.
     */
    private val incrementShiftRunnable: Runnable = object : Runnable {
        override fun run() {
            if(incrementShiftRunnableRunning) {
                for (n in AUTO_INCREMENT_VALUE downTo 1) {
                    if (presenter.increment(n)) {
                        break
                    }
                }
                handler.postDelayed(this, INCREMENT_DELAY_MILLIS)
            }
        }
    }

    /**
     * Besides the dialog flag, the behaviour's hideable and enabled state and the three sheet
     * views follow cancelable; behavior must already be set by setupDialog.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        behavior.isHideable = cancelable
        behavior.isEnabled = cancelable
        coordinator?.isEnabled = cancelable
        designBottomSheet?.isEnabled = cancelable
        touchOutside?.isEnabled = cancelable
    }

    /**
     * Drops the sheet view references, stops the switch animation and clears disposables; clear,
     * unlike dispose, leaves the container reusable if the view is built again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        coordinator = null
        designBottomSheet = null
        touchOutside = null
        switchAnimator?.cancel()
        switchAnimator = null
        disposables.clear()
    }

    /**
     * Pages with position in [-1, 1] shift all their children down by (1 - |position|) times the
     * buttons frame height; others reset to 0. Example: a 120 px frame at position 0.5 gives 60
     * px, the page at 0 gives 120 px, and a page at 1 gives 0.
     */
    private val postPageTransformer: ViewPager.PageTransformer = ViewPager.PageTransformer { page, position ->
        page as ConstraintLayout
        when {
            position < -1 -> {
                page.forEach {
                    it.translationY = 0f
                }
            }
            position <= 1 -> {
                val v = page.findViewById<FrameLayout>(R.id.buttons_frame_layout)
                val translationY = (1 - abs(position)) * v.height
                page.forEach {
                    it.translationY = translationY
                }
            }
            else -> {
                page.forEach {
                    it.translationY = 0f
                }
            }
        }
    }
    /**
     * Set by the long-press binding, cleared on release or when a button is disabled, and read by
     * the runnables each tick.
     */
    private var incrementShiftRunnableRunning = false
    private var decrementShiftRunnableRunning = false
    /**
     * Bound to the main looper so the repeat runnables run on the UI thread, where they touch the
     * presenter.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the amount field's text subscription until onDestroyView.
     */
    private val disposables = CompositeDisposable()
    internal var coordinator: CoordinatorLayout? = null
    internal var designBottomSheet: View? = null
    internal var touchOutside: View? = null
    /**
     * The wrapper installed in setupDialog; setLoading and setCancelable need setupDialog to have
     * run.
     */
    private lateinit var behavior: CustomBottomSheetBehavior

    companion object {

        private const val REQUEST_ARGUMENT_KEY = "request"
        private const val TAG = "InstagramPostDialogFragment"
        /**
         * Length in milliseconds of each order-type colour animation.
         */
        private const val SWITCH_ANIMATION_DURATION = 250L
        /**
         * Peek heights in dp, chosen by whether the advice title is shown.
         */
        private const val PEEK_HEIGHT_WITH_ADVICE_DP = 304
        private const val PEEK_HEIGHT_DP = 244
        /**
         * Delay between repeat ticks while a button is held.
         */
        private const val DECREMENT_DELAY_MILLIS = 32L
        private const val INCREMENT_DELAY_MILLIS = 32L
        /**
         * Largest step tried on each repeat tick before falling back to smaller ones.
         */
        private const val AUTO_DECREMENT_VALUE = 4
        private const val AUTO_INCREMENT_VALUE = 4

        /**
         * The no-op click listener and the always-true touch listener together make the progress
         * bar consume input.
         */
        private val progressBarClickListener = View.OnClickListener { }
        private val progressBarTouchListener = View.OnTouchListener { _, _ -> true }
        private val showProgressAction: (View) -> Unit = { it.visible(true) }
        private val loadingStartAction: (View) -> Unit = { it.isEnabled = false }
        private val loadingEndAction: (View) -> Unit = { it.isEnabled = true }
        /**
         * Handler for the link span in the advice title, passed to links in setupDialog.
         */
        private val linkSpanFunction: (View) -> Unit = InstagramPostDialogFragmentNavigateToTransfers

        @JvmStatic
        fun show(
            request: OpenPostsRequest
        ) {
            // Works on the current AppCompatActivity from the router; a fragment already tagged
            // TAG means a dialog is shown, so repeated calls do not stack dialogs.
            ComponentsManager.appComponent().activityRouter()
                .withCurrentAppCompatActivity { activity: AppCompatActivity ->
                    if (activity.supportFragmentManager.findFragmentByTag(TAG) == null) {
                        val dialogFragment = InstagramPostDialogFragment()
                        dialogFragment.arguments = Bundle().apply {
                            // The request is stored as a Serializable argument, which the request
                            // getter reads back.
                            putSerializable(REQUEST_ARGUMENT_KEY, request)
                        }
                        dialogFragment.show(activity.supportFragmentManager, TAG)
                    }
                }
        }

        private fun getEnabled(view: View) = view.isEnabled

        /**
         * The one place that pairs enabled state with alpha: 1 when enabled, 0.3 when disabled.
         */
        private fun setEnabled(view: View, value: Boolean) {
            view.isEnabled = value
            view.alpha = if(value) 1f else 0.3f
        }
    }
}
