/*
 * Builds a dialog, entirely in code, that makes the user press an allow button a set number of
 * times before an unfollow action goes ahead. The parameters reach the fragment through its
 * arguments, set by create, and setupDialog installs the view tree that createRootView builds.
 * Each press counts down toward the required number; when it is reached, the callback from the
 * parameters runs, an accepted event goes to the event bus, and the dialog closes. A toggle button
 * adds or removes an extra panel whose message follows an observed accounts bundle state, and that
 * subscription is kept in disposables until the dialog is dismissed or destroyed.
 */
package com.braririx.app.dialogs.unfollowAttention

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.dorteza.android.helpers.TypefaceHelper
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_087
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._300dp
import com.braririx.app._36dp
import com.braririx.app._48dp
import com.braririx.app._8dp
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.app.AppComponent
import com.braririx.app.model.bundle.AccountsBundle
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.emoji.emojiString
import com.braririx.app.utils.rx.EventBus
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.tinted

import io.reactivex.disposables.CompositeDisposable

import utils.text.links

class UnfollowAttentionDialogFragment : DialogFragment() {
    /**
     * Presses of the allow button so far, compared against unfollowParams.clicksCount; this class
     * never writes it to the arguments or to any saved state.
     */
    private var clicksCount: Int = 0
    /**
     * Collects the subscription made each time the additional panel is built, so every one is
     * released together on dismiss or destroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read from the arguments on every access, so the fragment must be built through create;
     * otherwise the !! or the cast throws.
     */
    private val unfollowParams: UnfollowAttentionParams
        get() = arguments!!.getSerializable(PARAMS_ARGUMENT_KEY) as UnfollowAttentionParams


    /**
     * Looked up from ComponentsManager on every access rather than cached; eventBus below resolves
     * through it the same way.
     */
    private val appComponent: AppComponent
        get() = ComponentsManager.appComponent()

    private val eventBus: EventBus
        get() = appComponent.eventBus()

    /**
     * The dialog's content is replaced with the tree built in code, so no layout resource is
     * inflated.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(createRootView())
    }

    /**
     * Root is a 300dp-wide FrameLayout that layers three children: a scroll holding image, title,
     * summary and the toggle button, the cancel button at top right, and the allow button pinned
     * to the bottom.
     */
    private fun createRootView(): View {
        val scroll = NestedScrollView(activity!!).apply {
            isFillViewport = true
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Leaves 48dp free at the bottom so the scrolled content is not hidden behind the
                // allow button, which sits over the same FrameLayout.
                bottomMargin = _48dp
            }
        }
        val imgView = ImageView(activity).apply {
            setImageResource(R.mipmap.img_dialog_unfollowing)
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = _48dp
                gravity = Gravity.CENTER
            }
        }
        val cancelBtn = ImageButton(activity).apply {
            setImageDrawable(VectorDrawableCompat.create(
                    this@UnfollowAttentionDialogFragment.resources,
                    R.drawable.ic_dlg_cancel_white_24dp,
                    activity!!.theme)?.tinted(WHITE_ALPHA_030))
            setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            layoutParams = FrameLayout.LayoutParams(_36dp, _36dp).apply {
                topMargin = _16dp
                rightMargin = _16dp
                gravity = Gravity.TOP or Gravity.RIGHT
            }
        }
        val allowBtn = Button(activity).apply {
            setTextSize(16f)
            gravity = Gravity.CENTER
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
            setTextColor(Color.WHITE)
            isAllCaps = true
            // Starts with the full required count, e.g. a required count of 3 replaces "[amount]"
            // with "3"; the click handler later rewrites it with the remaining count.
            text = getString(R.string.frg_unfollow_attention_allow_pattern).replace(
                    "[amount]",
                    "${unfollowParams.clicksCount}")
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundCompat(DrawableFactory.buttonBackground(WHITE_ALPHA_010, WHITE_ALPHA_050, 0f))
        }
        val titleTv = TextView(activity).apply {
            setPadding(_16dp, _24dp, _16dp, 0)
            setTextSize(20f)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
            setText(R.string.frg_unfollow_attention_title)
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val summaryTv = TextView(activity).apply {
            setPadding(_16dp, _8dp, _16dp, _16dp)
            setTextSize(12f)
            setTextColor(WHITE_ALPHA_087)
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
            gravity = Gravity.CENTER
            setText(R.string.frg_unfollow_attention_summary)
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Toggles the additional panel; its click handler keeps the shown state in the button's
        // tag.
        val additionalBtn = AppCompatButton(requireActivity()).apply {
            setBackgroundCompat(RippleDrawableFactory.getLightDefault())
            setText(R.string.frg_unfollow_attentions_action_show_additional_ways)
            setPadding(_16dp, _8dp, _16dp, _8dp)
            gravity = Gravity.CENTER
            setTextSize(12f)
            isAllCaps = true
            setTextColor(ContextCompat.getColor(activity!!, R.color.blue_400))
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
            layoutParams = LinearLayout.LayoutParams(
                    _300dp,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val content = LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(imgView)
            addView(titleTv)
            addView(summaryTv)
            // The toggle button must stay the last fixed child, because the additional panel is
            // appended after it and later removed as the last child.
            addView(additionalBtn)
        }
        scroll.addView(content)
        val root = FrameLayout(activity!!).apply {
            layoutParams = ViewGroup.LayoutParams(
                    _300dp,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Children are drawn in the order added, so the cancel and allow buttons are drawn on
            // top of the scroll.
            addView(scroll)
            addView(cancelBtn)
            addView(allowBtn, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            })
            setBackgroundColor(ContextCompat.getColor(this@UnfollowAttentionDialogFragment.context!!, R.color.primary_dark))
        }

        // Closes the dialog without running the callback or posting the accepted event.
        cancelBtn.setOnClickListener {
            dialog?.apply {
                dismiss()
                cancel()
            }
        }

        allowBtn.setOnClickListener {
            // With a required count of 3: the first press makes clicksCount 1 and the label shows
            // 2, the second shows 1, and the third reaches 3 and completes. A required count of 0
            // or less completes on the first press.
            clicksCount++
            if (clicksCount >= unfollowParams.clicksCount) {
                // The callback runs before the event is posted and before the dialog is dismissed.
                unfollowParams.callback.onClicked()
                eventBus.post(unfollowParams.eventsFactory.provideAcceptedEvent())
                dismiss()
            } else {
                allowBtn.text = getString(R.string.frg_unfollow_attention_allow_pattern)
                        .replace("[amount]", "${unfollowParams.clicksCount - clicksCount}")
            }
        }

        // The button's tag tells whether the additional ways view is currently shown
        additionalBtn.setOnClickListener {
            // A tag that is missing or not a Boolean counts as hidden, so the first click always
            // shows the panel.
            val tag = additionalBtn.tag
            if (tag != null && tag is Boolean && tag) {
                content.apply {
                    // Removes the panel by position, relying on it being the last child added to
                    // content.
                    removeViewAt(childCount - 1)
                }
                additionalBtn.apply {
                    this.tag = false
                    setText(R.string.frg_unfollow_attentions_action_show_additional_ways)
                }
            } else {
                // Every show builds a new panel and a new subscription; the subscription of a
                // panel removed earlier stays in disposables until dismiss or destroy.
                content.addView(createAdditionalView().apply {
                    layoutParams = LinearLayout.LayoutParams(
                            _300dp,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                })
                additionalBtn.apply {
                    this.tag = true
                    setText(R.string.frg_unfollow_attentions_action_hide_additional_ways)
                }
            }
        }

        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposed both here and in onDestroy. Per RxJava, a disposed CompositeDisposable also
        // disposes anything added later, so a panel built after this point gets no updates.
        disposables.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Builds the extra panel: a vertical layout holding one text view whose message follows the
     * accounts bundle state.
     */
    private fun createAdditionalView(): View {
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
        }
        val messageView = AppCompatTextView(requireActivity()).apply {
            // Needed so the clickable spans produced by links below react to taps.
            movementMethod = LinkMovementMethod.getInstance()
            setPadding(_16dp, _8dp, _16dp, _16dp)
            setTextSize(12f)
            setTextColor(WHITE_ALPHA_087)
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Every emission rewrites the whole message. "[commission]" becomes the bundle's crystal
        // transfer fee turned to a string, or the literal "10%" when the state carries no value.
        // The text then goes through links.
        appComponent
                .accountsBundleStateStorage
                .observeWithStart()
                .subscribe {
                    messageView.text = emojiString(R.string.frg_unfollow_attentions_additional_message)
                            .replace(
                                    "[commission]",
                                    "${it.map(AccountsBundleState::bundle)
                                            .map(AccountsBundle::crystalsTransferFeePercent)
                                            .map(Int::toString)
                                            .value ?: "10%"}"
                            )
                            .links(
                                    arrayOf(
                                            "[link:1]" to "[/link:1]",
                                            "[link:2]" to "[/link:2]"
                                    ),
                                    arrayOf<(View) -> Unit>(
                                            { _ -> ComponentsManager.appComponent().activityRouter().navigateToBundleScreen() },
                                            { _ -> ComponentsManager.appComponent().activityRouter().navigateToExtraTasksScreen() }
                                    )
                            )
                }
                .also(disposables::add)
        // The message view is added after the subscription is set up, so an emission delivered
        // during subscribe has already set its text.
        content.addView(messageView)
        return content
    }

    companion object {

        private const val TAG = "UnfollowAttentionDialogFragment"
        /**
         * Argument key under which create stores the parameters and unfollowParams reads them
         * back.
         */
        private const val PARAMS_ARGUMENT_KEY = "params_argument_key"

        /**
         * Stores the parameters with putSerializable, so they must be Serializable. Each call
         * returns a new fragment with its own fresh arguments Bundle.
         */
        @JvmStatic
        fun create(
                params: UnfollowAttentionParams
        ) =
                UnfollowAttentionDialogFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(
                                PARAMS_ARGUMENT_KEY,
                                params
                        )
                    }
                }
    }
}
