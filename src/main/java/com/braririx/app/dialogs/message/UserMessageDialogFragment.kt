/*
 * Builds and shows a modal dialog for a RichUserMessage.Dialog. The companion's show stores the
 * message in the fragment arguments, and the message getter reads it back when setupDialog builds
 * the view. The layout is built in code: a dark frame holds a scroll view stacking an optional
 * picture, an optional title and the message text, plus a close button. When the message has an
 * action, the frame also holds a full-width action button that routes by type and then dismisses
 * the dialog.
 */
package com.braririx.app.dialogs.message

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.Roboto
import com.braririx.app.WHITE_ALPHA_005
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_087
import com.braririx.app._10dp
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._300dp
import com.braririx.app._36dp
import com.braririx.app._48dp
import com.braririx.app._4dpf
import com.braririx.app._8dp
import com.braririx.app.di.ComponentsManager
import com.braririx.app.managers.setRichText
import com.braririx.app.model.RichUserMessage
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.onLaidOut
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.tinted

class UserMessageDialogFragment : AppCompatDialogFragment() {
    /**
     * Deserialized from the arguments on every read, so it throws if the fragment was created
     * without going through show.
     */
    private val message: RichUserMessage.Dialog
        get() = arguments!!.getSerializable(MESSAGE_ARGUMENT_KEY) as RichUserMessage.Dialog

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The whole content view is built here, once per dialog setup, rather than inflated from
        // XML.
        dialog.setContentView(createView())
    }

    private fun createView(): View {
        val contentScrollView = NestedScrollView(activity!!).apply {
            isFillViewport = true
            layoutParams = FrameLayout.LayoutParams(_300dp, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The 48dp bottom margin leaves free space at the bottom of the frame, where the
                // action button or the bottom close button is drawn over it.
                bottomMargin = _48dp
            }
        }

        val messageTextView = TextView(activity).apply {
            setPadding(_16dp, _8dp, _16dp, _24dp)
            textSize = 14f
            setTextColor(WHITE_ALPHA_087)
            typeface = Roboto.regular
            gravity = Gravity.CENTER
            setRichText(message.message)
        }

        val contentLinearLayout = LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(_300dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val pictureUrl = message.pictureURL
        val picture = message.picture

        // The image view is added only when a drawable or a URL exists, and a ready drawable takes
        // priority over the URL.
        if (picture != null || pictureUrl != null) {
            ImageView(activity).apply {
                // placeholder shown until the picture is available
                setImageDrawable(GradientDrawable().apply {
                    setColor(WHITE_ALPHA_005)
                    cornerRadius = _4dpf
                })

                if (picture != null) setImageDrawable(picture)
                else onLaidOut {
                    Glide.with(this@UserMessageDialogFragment)
                        .load(pictureUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).fitCenter())
                        .into(this)
                }

                // 120dp converted with the display density, so a density of 2.0 gives 240 px; the
                // same value is used as the fixed height below.
                minimumWidth = (120 * ContextProvider.context.resources.displayMetrics.density).toInt()
            }.also {
                // Added first, so the picture sits above the title and the message, with a 48dp
                // gap above it.
                contentLinearLayout.addView(it, LinearLayout.LayoutParams(_300dp,
                    (120 * ContextProvider.context.resources.displayMetrics.density).toInt()).apply {
                    topMargin = _48dp
                    gravity = Gravity.CENTER
                })
            }
        }

        val title = message.title
        if (title != null) {
            TextView(activity).apply {
                text = title
                setPadding(_16dp, _24dp, _16dp, 0)
                textSize = 20f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                typeface = Roboto.bold
            }.also { contentLinearLayout.addView(it, LinearLayout.LayoutParams(_300dp, ViewGroup.LayoutParams.WRAP_CONTENT)) }
        }

        contentLinearLayout.addView(messageTextView, LinearLayout.LayoutParams(_300dp, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentScrollView.addView(contentLinearLayout)

        // The frame is the dialog's root; later children are laid over the scroll view, so the
        // buttons draw on top of the content.
        val contentFrameLayout = FrameLayout(activity!!).apply {
            setBackgroundColor(ContextCompat.getColor(this@UserMessageDialogFragment.context!!, R.color.primary_dark))
            layoutParams = ViewGroup.LayoutParams(_300dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(contentScrollView)
        }

        val closeButton = ImageButton(activity!!).apply {
            setImageDrawable(VectorDrawableCompat.create(this@UserMessageDialogFragment.resources, R.drawable.ic_dlg_cancel_white_24dp, activity!!.theme)
                ?.tinted(WHITE_ALPHA_030))
            setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            // Both close variants only dismiss; any navigation happens through the action button
            // alone.
            setOnClickListener { dismiss() }
        }

        val action = message.action
        if (action != null) {
            val actionButton = Button(activity).apply {
                gravity = Gravity.CENTER
                textSize = 16f
                typeface = Roboto.medium
                isAllCaps = true
                setTextColor(Color.WHITE)
                setOnClickListener { dismiss() }

                text = action.text

                setBackgroundCompat(DrawableFactory.buttonBackground(WHITE_ALPHA_010, WHITE_ALPHA_050, 0f))
                // INTERNAL links go to the app router's navigateTo and EXTERNAL links to
                // actionView. UNDEFINED does nothing, and every branch then closes the dialog.
                setOnClickListener {
                    when (action.type) {
                        RichUserMessage.Type.INTERNAL -> ComponentsManager.appComponent().activityRouter().navigateTo(action.link)
                        RichUserMessage.Type.EXTERNAL -> ComponentsManager.appComponent().activityRouter().actionView(action.link)
                        RichUserMessage.Type.UNDEFINED -> Unit
                    }

                    dismiss()
                }
            }

            // The action button is pinned to the bottom of the frame across its full width, inside
            // the space kept free by the scroll view's bottom margin.
            contentFrameLayout.addView(actionButton, FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM
                    }
            )

            // With an action button at the bottom, the close button moves to a smaller 36dp target
            // in the top-right corner.
            contentFrameLayout.addView(closeButton, FrameLayout.LayoutParams(_36dp, _36dp).apply {
                topMargin = _16dp
                rightMargin = _16dp
                gravity = Gravity.RIGHT or Gravity.TOP
            })
        } else {
            // Without an action, the 48dp close button sits centered at the bottom, 10dp above the
            // edge, inside the scroll view's 48dp bottom margin.
            contentFrameLayout.addView(closeButton, FrameLayout.LayoutParams(_48dp, _48dp).apply {
                bottomMargin = _10dp
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            })
        }

        return contentFrameLayout
    }

    companion object {
        private const val MESSAGE_ARGUMENT_KEY = "message"
        /**
         * The class's qualified name serves as the tag, so each call to show finds the instance
         * that the previous call added.
         */
        private val FRAGMENT_TAG = UserMessageDialogFragment::class.java.name
        private const val TAG = "UserMessageDialogFragment"

        /**
         * With keepPrevious false, a showing instance under the same tag is dismissed before the
         * new one is added. With true, dialogs can stack.
         */
        fun show(fragmentManager: FragmentManager, message: RichUserMessage.Dialog, keepPrevious: Boolean = false) {
            // Failures while finding or dismissing the old dialog are only logged, so showing the
            // new one still goes ahead.
            if (keepPrevious.not()) try {
                (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? DialogFragment)
                    ?.let { fragment ->
                        fragment.dialog?.let { dialog ->
                            if (dialog.isShowing) {
                                // Only a dialog that is currently showing is dismissed; a found
                                // fragment without a dialog, or with a hidden one, is left alone.
                                fragment.dismiss()
                            }
                        }
                    }
            } catch (throwable: Throwable) {
                Log.e(TAG, "", throwable)
            }

            try {
                val arguments = Bundle().apply {
                    // The message must be Serializable to go into the Bundle, and the message
                    // getter later reads it back under the same key.
                    putSerializable(MESSAGE_ARGUMENT_KEY, message)
                }

                UserMessageDialogFragment().apply {

                    this.arguments = arguments
                }.show(fragmentManager, FRAGMENT_TAG)
            } catch (throwable: Throwable) {
                // Errors from creating or showing the fragment, such as a FragmentManager that
                // refuses the transaction, are reported through analitica rather than thrown to
                // the caller.
                ComponentsManager.appComponent().analitica().log(throwable)
            }
        }
    }
}
