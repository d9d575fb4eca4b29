/*
 * Shows a dialog for creating a follow order for a profile and acts as the view of an MVP
 * presenter. onCreateDialog builds the layout, or an empty FrameLayout when isContentSkipped() is
 * true, and wires the stepper buttons, the amount field and the action button to presenter calls.
 * The presenter drives the screen back through the MvpFollowOrderView methods: amount text, hint,
 * digit limit, price, button states, loading overlays and profile data. The isUpdatingText flag
 * stops text the presenter sets from being sent back to it. The isIncrementing and isDecrementing
 * flags, with a main-thread handler, drive press-and-hold repeating.
 */
package com.braririx.app.dialogs.followOrder

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.context
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.BackgroundDrawableFactory
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.ProfileStubColors
import com.braririx.app.AppStyle
import com.braririx.app.R
import com.braririx.app.base.BaseDialogFragment
import com.braririx.app.di.Injector
import com.braririx.app.storages.users.InstagramUserInfoEntity
import com.braririx.app.utils.CountFormatter
import com.braririx.app.utils.ViewUtils
import com.braririx.app.utils.rx.RxConsumers
import kotlin.math.abs
import kotlin.math.min
import unnamed.ActivityContextProvider
import unnamed.Consumer
import unnamed.DrawableProvider
import unnamed.DrawableTintHelper
import unnamed.FontProvider
import unnamed.FragmentStringResolver
import unnamed.ImageTransitions
import unnamed.ResourceResolver
import unnamed.SpannableTextBuilder
import unnamed.ViewInflater

/**
 * Dialog fragment whose presenter is injected by the MVP library and built by createPresenter from
 * the fragment arguments; every view method looks up its widget in rootView, so none may run
 * before onCreateDialog has assigned it.
 */
class FollowOrderDialogFragment : BaseDialogFragment(), MvpFollowOrderView {
    companion object

    @InjectPresenter
    lateinit var presenter: MvpFollowOrderPresenter

    /**
     * True only while setAmount is writing the field, so the text-change subscriber ignores that
     * write.
     */
    private var isUpdatingText: Boolean = false
    /**
     * Predicates supplied by the presenter through setIncrementableProvider and
     * setDecrementableProvider; the repeat runnables call them with a step of 4, so they must be
     * set before a button is held or the lateinit access throws.
     */
    private lateinit var incrementableForValue: (Int) -> Boolean
    private lateinit var decrementableForValue: (Int) -> Boolean
    /**
     * True from the first touch event on a stepper button until the finger lifts or the repeat
     * stops; it keeps a second delayed runnable from being posted while MOVE events keep arriving.
     */
    private var isDecrementing = false
    private var isIncrementing = false

    private lateinit var rootView: View

    /**
     * Icon put in place of the "[icon]" placeholder in the action button text by setPrice.
     */
    private val crystalIcon = DrawableProvider.getDrawable(R.drawable.ic_crystal_black_24dp)

    /**
     * Posts the repeat runnables on the main thread so they can touch views and call the presenter
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    //////////////////////////////////////////////////////////// LIFECYCLE

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With skipped content the dialog holds an empty FrameLayout and none of the listeners
        // below are attached.
        rootView = if (isContentSkipped()) FrameLayout(activity)
                   else ViewUtils.inflate(ActivityContextProvider.get(this), R.layout.dlg_create_follow_order)
                           .apply {
                               findViewById<ImageButton>(R.id.increment_image_button).setBackgroundDrawable(
                                       BackgroundDrawableFactory.create(AppStyle.buttonBackgroundColor()))
                               findViewById<ImageButton>(R.id.decrement_image_button).setBackgroundDrawable(
                                       BackgroundDrawableFactory.create(AppStyle.buttonBackgroundColor()))

                               val avatarImageView = findViewById<ProfileImageView>(R.id.avatarImageView)
                               avatarImageView.setProfileStubTextTypeface(
                                       FontProvider.getTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
                               avatarImageView.setProfileStubEnabled(true)
                               avatarImageView.profileStubTextSize = 18f
                               avatarImageView.setProfileStubTextColor(Color.WHITE)

                               avatarImageView.isBorderDisabled = false
                               avatarImageView.borderWidth = AppStyle.avatarBorderWidth()
                               avatarImageView.borderColor = Color.WHITE

                               findViewById<LinearLayout>(R.id.profileContentLinearLayout).setBackgroundColor(
                                       ResourceResolver.getColor(R.color.primary_dark))
                               findViewById<DortezaTextView>(R.id.titleTextView).setTextColor(Color.WHITE)
                               findViewById<DortezaTextView>(R.id.shortLinkTextView).setTextColor(Color.WHITE)
                               findViewById<DortezaTextView>(R.id.postsTitleTextView).setTextColor(Color.WHITE)
                               findViewById<DortezaTextView>(R.id.postsTitleTextView).apply { alpha = 0.5f }
                               findViewById<DortezaTextView>(R.id.postsTextView).setTextColor(Color.WHITE)
                               findViewById<DortezaTextView>(R.id.postsTextView).apply { alpha = 0.5f }
                               findViewById<DortezaTextView>(R.id.followersTitleTextView).setTextColor(Color.WHITE)
                               findViewById<DortezaTextView>(R.id.followersTextView).setTextColor(Color.WHITE)
                               findViewById<DortezaTextView>(R.id.followingTitleTextView).setTextColor(Color.WHITE)
                               findViewById<DortezaTextView>(R.id.followingTitleTextView).apply { alpha = 0.5f }
                               findViewById<DortezaTextView>(R.id.followingTextView).setTextColor(Color.WHITE)
                               findViewById<DortezaTextView>(R.id.followingTextView).apply { alpha = 0.5f }

                               // The content stays hidden until hideLoading makes the scroll view
                               // visible again.
                               val scrollView = findViewById<NestedScrollView>(R.id.scroll_view)
                               scrollView.visibility = View.GONE

                               findViewById<Button>(R.id.action_button).setOnClickListener(object : View.OnClickListener {
                                   override fun onClick(v: View?) = presenter.createOrder()
                               })

                               findViewById<ImageButton>(R.id.decrement_image_button)
                                       .setOnClickListener(object : View.OnClickListener {
                                           override fun onClick(view: View?) {
                                               hideKeyboardAndFocus()
                                               presenter.decrementAmount()
                                           }
                                       })

                               findViewById<ImageButton>(R.id.increment_image_button)
                                       .setOnClickListener(object : View.OnClickListener {
                                           override fun onClick(view: View?) {
                                               hideKeyboardAndFocus()
                                               presenter.incrementAmount()
                                           }
                                       })

                               // holding the button starts repeating after the long press timeout
                               findViewById<ImageButton>(R.id.decrement_image_button)
                                       .setOnTouchListener(object : View.OnTouchListener {
                                           // Returning false leaves the event unconsumed, so the
                                           // click listener still fires for a short tap; a hold
                                           // also starts the delayed repeat.
                                           override fun onTouch(view: View?, event: MotionEvent): Boolean {
                                               // Any of these events ends the hold: the flag is
                                               // cleared and a pending repeat is removed before it
                                               // runs.
                                               if (event.action == MotionEvent.ACTION_UP ||
                                                       event.action == MotionEvent.ACTION_CANCEL ||
                                                       event.action == MotionEvent.ACTION_POINTER_UP ||
                                                       event.action == MotionEvent.ACTION_OUTSIDE) {
                                                   isDecrementing = false
                                                   handler.removeCallbacks(decrementRunnable)
                                               } else {
                                                   // DOWN and every later MOVE land here, but the flag
                                                   // lets only the first one post the runnable, which
                                                   // starts after the system long-press timeout.
                                                   if (!isDecrementing) {
                                                       isDecrementing = true
                                                       handler.postDelayed(decrementRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                                                   }
                                               }
                                               return false
                                           }
                                       })

                               findViewById<ImageButton>(R.id.increment_image_button)
                                       .setOnTouchListener(object : View.OnTouchListener {
                                           override fun onTouch(view: View?, event: MotionEvent): Boolean {
                                               if (event.action == MotionEvent.ACTION_UP ||
                                                       event.action == MotionEvent.ACTION_CANCEL ||
                                                       event.action == MotionEvent.ACTION_POINTER_UP ||
                                                       event.action == MotionEvent.ACTION_OUTSIDE) {
                                                   isIncrementing = false
                                                   handler.removeCallbacks(incrementRunnable)
                                               } else {
                                                   if (!isIncrementing) {
                                                       isIncrementing = true
                                                       handler.postDelayed(incrementRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                                                   }
                                               }
                                               return false
                                           }
                                       })

                               // A view keeps a single click listener, so this one replaces the
                               // listener set earlier on the action button and also hides the
                               // keyboard before creating the order.
                               findViewById<Button>(R.id.action_button)
                                       .setOnClickListener(object : View.OnClickListener {
                                           override fun onClick(view: View?) {
                                               hideKeyboardAndFocus()
                                               presenter.createOrder()
                                           }
                                       })

                               val sampleEditText = findViewById<EditText>(R.id.amount_edit_text)

                               // Tints the background only if the field has one; the tint goes on
                               // the mutated drawable so other views sharing the same drawable
                               // state keep their look.
                               val drawable = sampleEditText.background
                               if (drawable != null) {
                                   DrawableTintHelper.wrap(drawable)
                                           .apply {
                                               DrawableTintHelper.setTint(mutate(), AppStyle.tintColor)
                                           }
                                           .let { ViewCompat.setBackground(findViewById<EditText>(R.id.amount_edit_text), it) }
                               }

                               RxConsumers.textChanges(sampleEditText, true)
                                       .subscribe(object : Consumer<CharSequence> {
                                           override fun accept(amountText: CharSequence) {
                                               // changes made by setAmount are not sent back to the presenter
                                               if (isUpdatingText) {
                                                   return
                                               }
                                               // An empty field is sent as -1; any other text is
                                               // parsed as an int, and its digit count is limited
                                               // by the length filter from setMaxAmount.
                                               if (amountText.isEmpty()) {
                                                   presenter.setAmount(-1)
                                               } else {
                                                   presenter.setAmount(Integer.parseInt(amountText.toString()))
                                               }
                                           }
                                       })

                               findViewById<LinearLayout>(R.id.scrollable_layout)
                                       .setOnTouchListener(object : View.OnTouchListener {
                                           // Touching the content area outside the field drops the
                                           // keyboard; returning false lets the scroll handling
                                           // still get the event.
                                           override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                                               hideKeyboardAndFocus()
                                               return false
                                           }
                                       })
                           }

        // The width is applied to the created dialog's window before the dialog is shown.
        return AlertDialog.Builder(activity!!)
                .setView(rootView)
                .create()
                .applyDialogWidth()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Copies the current window attributes so only width and height change; the height wraps the
     * content.
     */
    private fun AlertDialog.applyDialogWidth(): AlertDialog {
        val params = WindowManager.LayoutParams()

        val window = this.window
        params.copyFrom(window.attributes)

        params.width = getDialogWidth()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        window.attributes = params

        return this
    }

    /**
     * Takes the screen width minus 15 dp on each side, capped by the dimension resource. Example:
     * density 2 and 720 px wide give 720 - 60 = 660 px; with a 600 px cap the result is 600.
     */
    private fun getDialogWidth(): Int {
        val maxWidth = ResourceResolver.getDimensionPixelSize(R.dimen.follow_order_dialog_width)
        val metrics = context().resources.displayMetrics
        var margins = ((15 + 15) * metrics.density).toInt()
        margins = metrics.widthPixels - margins
        return min(margins, maxWidth)
    }

    private val incrementRunnable = object : Runnable {
        // One repeat step: stops when the flag is off or the predicate refuses a step of 4,
        // otherwise calls the presenter and posts itself again after 4 * 8 = 32 ms.
        override fun run() {
            if (isIncrementing) {
                if (!incrementableForValue(4)) {
                    isIncrementing = false
                } else {
                    presenter.setMinAmount(4)
                    handler.postDelayed(this, 4 * 8L)
                }
            } else {
                isIncrementing = false
            }
        }
    }

    private val decrementRunnable = object : Runnable {
        // Mirror of incrementRunnable for the decrement button, with the same step of 4 and the
        // same 32 ms interval.
        override fun run() {
            if (isDecrementing) {
                if (!decrementableForValue(4)) {
                    isDecrementing = false
                } else {
                    presenter.setMaxAmount(4)
                    handler.postDelayed(this, 4 * 8L)
                }
            } else {
                isDecrementing = false
            }
        }
    }

    //////////////////////////////////////////////////////////// PRESENTER

    @ProvidePresenter
    fun createPresenter(): MvpFollowOrderPresenter {
        // Needs fragment arguments holding the target short link and the flag for showing the
        // orders action; without arguments the !! throws.
        return component()
                .followOrderPresenterFactory()
                .create(arguments!!.getString("target_short_link"),
                        arguments!!.getBoolean("show_to_orders_action"))
    }

    //////////////////////////////////////////////////////////// MvpFollowOrderView

    override fun setMinAmount(min: Int) {
        // Only the hint shows the minimum; nothing here rejects smaller typed values.
        val editText = rootView.findViewById<EditText>(R.id.amount_edit_text)
        editText.hint = "$min"
    }

    /**
     * Limits how many digits can be typed, not the value. Example: max 500 gives a 3-digit filter,
     * so 999 can still be entered.
     */
    override fun setMaxAmount(max: Int) {
        val editText = rootView.findViewById<EditText>(R.id.amount_edit_text)
        editText.filters = arrayOf(InputFilter.LengthFilter(getDigitCount(max)))
    }

    override fun setIncrementButtonEnabled(enabled: Boolean) {
        val incrementButton = rootView.findViewById<ImageButton>(R.id.increment_image_button)
        setViewEnabled(incrementButton, enabled)
    }

    override fun setDecrementButtonEnabled(enabled: Boolean) {
        val decrementButton = rootView.findViewById<ImageButton>(R.id.decrement_image_button)
        setViewEnabled(decrementButton, enabled)
    }

    override fun setCreateOrderButtonEnabled(enabled: Boolean) {
        val actionButton = rootView.findViewById<Button>(R.id.action_button)
        setViewEnabled(actionButton, enabled)
    }

    override fun setVat(vat: Int) {
    }

    /**
     * A disabled view is also dimmed to 30% opacity; enabling restores full opacity.
     */
    private fun setViewEnabled(view: View, enabled: Boolean) {
        if (enabled) {
            view.isEnabled = true
            view.alpha = 1f
        } else {
            view.isEnabled = false
            view.alpha = 0.3f
        }
    }

    /**
     * Counts characters of the decimal form, so a minus sign counts: 500 gives 3 and -12 gives 3.
     */
    private fun getDigitCount(number: Int): Int {
        return (number.toString() + "").length
    }

    override fun setPrice(price: Int) {
        val actionButton = rootView.findViewById<Button>(R.id.action_button)
        // Builds the label from the string resource, putting the crystal icon in place of "[icon]"
        // and the number in place of "[price]".
        actionButton.setText(SpannableTextBuilder
                .from(getString(R.string.dlg_instagram_post_create_order_btn))
                .replaceWithIcon("[icon]", crystalIcon)
                .replaceWithText("[price]", "$price")
                .build(), TextView.BufferType.SPANNABLE)
    }

    @SuppressLint("SetTextI18n")
    override fun setAmount(amount: Int) {
        isUpdatingText = true

        // Saves the selection and old length before setText, which resets the caret.
        val editable = rootView.findViewById<EditText>(R.id.amount_edit_text)
        val startSelection = editable.selectionStart
        val endSelection = editable.selectionEnd
        val oldTextLength = editable.length()

        editable.setText("$amount")

        // Caret handling runs only when there was a selection (not -1) and the new text is not
        // empty.
        if (endSelection != -1 && editable.length() != 0) {
            val newTextLength = editable.length()

            // A caret at the end of the old text stays at the end. Example: "99" with the caret at
            // 2 becomes "100" with the caret at 3. Otherwise the caret goes back to the old
            // selection start, and any selected range collapses.
            if (startSelection == endSelection && endSelection == oldTextLength) {
                editable.setSelection(newTextLength, newTextLength)
            } else {
                editable.setSelection(startSelection, startSelection)
            }
        }

        // Cleared after all caret changes so later user edits reach the presenter again.
        isUpdatingText = false
    }

    override fun setVatEnabled(vatEnabled: Boolean) {
        // When enabled, the attention string is shown with formatting applied by ViewUtils;
        // otherwise the text view is hidden.
        if (vatEnabled) {
            rootView.findViewById<DortezaTextView>(R.id.vat_text_view).run {
                ViewUtils.setFormattedText(this, FragmentStringResolver.getText(this@FollowOrderDialogFragment,
                        R.string.dlg_follow_order_other_user_attention))
                visibility = View.VISIBLE
            }
        } else {
            rootView.findViewById<DortezaTextView>(R.id.vat_text_view).run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Hides the soft keyboard for whatever view has focus; if that is the amount field, its focus
     * is released and handed to the focus intercept layout.
     */
    private fun hideKeyboardAndFocus() {
        val focusedView = getFocusedView()
        if (focusedView != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
        if (focusedView is EditText) {
            ViewUtils.releaseFocus(focusedView)
            rootView.findViewById<LinearLayout>(R.id.focus_intercept_layout).requestFocus()
        }
    }

    private fun getFocusedView(): View? {
        return rootView.findFocus()
    }

    /**
     * Stores the predicate that incrementRunnable checks before each repeated step.
     */
    override fun setIncrementableProvider(provider: (Int) -> Boolean) {
        this.incrementableForValue = provider
    }

    /**
     * Stores the predicate that decrementRunnable checks before each repeated step.
     */
    override fun setDecrementableProvider(provider: (Int) -> Boolean) {
        this.decrementableForValue = provider
    }

    /**
     * The root frame holds one child while no overlay is shown and two while one is shown, so the
     * child count blocks adding a second overlay.
     */
    override fun showLoading() {
        if (rootView.findViewById<FrameLayout>(R.id.root_frame_layout).childCount == 1) {
            val layout = createProgressOverlay()
            layout.setPadding(0, AppStyle.progressPadding(), 0, AppStyle.progressPadding())
            rootView.findViewById<FrameLayout>(R.id.root_frame_layout).addView(layout)
            val scrollView = rootView.findViewById<NestedScrollView>(R.id.scroll_view)
            scrollView.visibility = View.GONE
        }
    }

    /**
     * Removes the overlay at index 1 and shows the scroll view, which is also how the content
     * first appears after onCreateDialog hides it.
     */
    override fun hideLoading() {
        if (rootView.findViewById<FrameLayout>(R.id.root_frame_layout).childCount == 2) {
            val scrollView = rootView.findViewById<NestedScrollView>(R.id.scroll_view)
            scrollView.visibility = View.VISIBLE
            rootView.findViewById<FrameLayout>(R.id.root_frame_layout).removeViewAt(1)
        }
    }

    /**
     * Unlike showLoading, the content stays visible: a tinted, click-absorbing overlay fades in
     * from transparent to opaque over the given duration, speeding up toward the end.
     */
    override fun setOrderProgress(duration: Long) {
        if (rootView.findViewById<FrameLayout>(R.id.root_frame_layout).childCount == 1) {
            val layout = createProgressOverlay()
            layout.alpha = 0f
            layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                }
            })
            layout.setBackgroundColor(AppStyle.progressOverlayColor)
            rootView.findViewById<FrameLayout>(R.id.root_frame_layout).addView(layout)
            layout.animate()
                    .setDuration(duration)
                    .setInterpolator(AccelerateInterpolator())
                    .alpha(1f)
                    .start()
        }
    }

    /**
     * Centers the progress view inside a full-size FrameLayout; callers add the result to the root
     * frame as child 1.
     */
    private fun createProgressOverlay(): View {
        val inflatedView = ViewInflater.inflate(activity!!, R.layout.material_progress_view)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        inflatedView.layoutParams = params
        val layout = FrameLayout(activity)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        layout.addView(inflatedView)
        // swallows clicks so the content below the overlay is not reachable
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
            }
        })
        return layout
    }

    @SuppressLint("SetTextI18n")
    override fun setInstagramUserData(data: InstagramUserInfoEntity) {
        // The stub color comes from the absolute hash of the id, so the same profile gets the same
        // color each time.
        rootView.findViewById<ProfileImageView>(R.id.avatarImageView)
                .profileStubColor = ProfileStubColors.colorFor(abs(data.id.hashCode()))

        // Expects a non-empty short link, since the stub initial is its first character
        // upper-cased.
        rootView.findViewById<ProfileImageView>(R.id.avatarImageView)
                .setProfileInitials(data.shortLink.toUpperCase()[0].toString())

        // Clears any earlier image request on the avatar before loading the new URL, so an older
        // load cannot finish after this one.
        Glide.with(this)
                .clear(rootView.findViewById<ProfileImageView>(R.id.avatarImageView))

        Glide.with(this)
                .load(data.avatarURL)
                .transition(ImageTransitions.defaultTransition())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a).k())
                .into(rootView.findViewById<ProfileImageView>(R.id.avatarImageView))

        val titleTextView = rootView.findViewById<DortezaTextView>(R.id.titleTextView)
        // Falls back to the short link when the name is null or empty.
        if (TextUtils.isEmpty(data.name)) {
            titleTextView.text = data.shortLink
        } else {
            titleTextView.text = data.name
        }

        rootView.findViewById<DortezaTextView>(R.id.shortLinkTextView).text = "@" + data.shortLink
        rootView.findViewById<DortezaTextView>(R.id.postsTextView).text =
                CountFormatter.format(data.postsCount)
        rootView.findViewById<DortezaTextView>(R.id.followersTextView).text =
                CountFormatter.format(data.followersCount)
        rootView.findViewById<DortezaTextView>(R.id.followingTextView).text =
                CountFormatter.format(data.followingCount)

        // Each call attaches a fresh listener that holds this profile's data.
        rootView.findViewById<ProfileImageView>(R.id.avatarImageView)
                .setOnClickListener(OpenAccountClickListener(data))
    }

    override fun close() {
        a()
    }

    override fun onPause() {
        super.onPause()
        // With skipped content there is no root frame, so the overlay check runs only for the
        // inflated layout.
        if (!isContentSkipped()) {
            val progressContainer = rootView.findViewById<FrameLayout>(R.id.root_frame_layout)
            // If an overlay is present, its fade is cancelled and its alpha set to 1, so it is
            // fully opaque instead of stuck partway through the animation.
            if (progressContainer.childCount == 2) {
                rootView
                        .findViewById<FrameLayout>(R.id.root_frame_layout)
                        .getChildAt(1)
                        .animate()
                        .cancel()
                rootView
                        .findViewById<FrameLayout>(R.id.root_frame_layout)
                        .getChildAt(1)
                        .alpha = 1f
            }
        }
    }

    /**
     * Asks the app navigator to open the profile, passing its short link in the arguments bundle
     * under "short_link".
     */
    private class OpenAccountClickListener(private val entity: InstagramUserInfoEntity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val navigationListener = Injector.appComponent().navigator()
            val args = Bundle()
            args.putString("short_link", entity.shortLink)
            navigationListener.onAction("open_instagram_account", args)
        }
    }
}
