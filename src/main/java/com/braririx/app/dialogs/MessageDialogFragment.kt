/*
 * Builds a fixed-width message dialog entirely in code: a logo, title, message and one confirm
 * button stacked vertically, with a small close button pinned over the top-right corner. Title,
 * message and logo resource id travel in the fragment's arguments Bundle, written by the
 * companion's put helpers and read back by the open getters during onCreateDialog. The companion's
 * show functions fill that Bundle before showing, so the getters find every key. Both buttons
 * dismiss the dialog first and then call their matching hook.
 */
package com.braririx.app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._300dp
import com.braririx.app._36dp
import com.braririx.app._48dp
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_087
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.tinted

open class MessageDialogFragment: DialogFragment() {
    private lateinit var rootView: FrameLayout
    private lateinit var logoImageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var allowButton: Button
    private lateinit var cancelImageButton: ImageButton

    /**
     * Non-null asserted, so this throws if arguments were never set or lack the title key;
     * instances must come from show or get a Bundle filled by putTitle first.
     */
    open fun getTitle(): CharSequence = arguments!!.getString(KEY_TITLE)!!
    open fun getMessage(): CharSequence = arguments!!.getString(KEY_MESSAGE)!!
    /**
     * A missing key yields 0 here, which is not a valid resource id for getLogoDrawable to
     * resolve.
     */
    open fun getLogoResource() = arguments!!.getInt(KEY_LOGO_RESOURCE_ID)
    /**
     * Resolves the id against the hosting activity, so it must only run while the fragment is
     * attached; subclasses may override this or getLogoResource.
     */
    open fun getLogoDrawable(): Drawable = ContextCompat.getDrawable(activity!!, getLogoResource())!!

    /**
     * Builds the views in dependency order: leaf views first, then the vertical column that holds
     * them, then the root FrameLayout that layers the close button over the column. The root is
     * handed to an AlertDialog, which supplies the dialog window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Logo
        logoImageView = ImageView(activity).apply {
            setImageDrawable(getLogoDrawable())
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .also { params ->
                    params.topMargin = _48dp
                }.also { params ->
                    params.gravity = Gravity.CENTER
                }
        }
        // cancel_button
        cancelImageButton = ImageButton(activity).apply {
            // Tinted to translucent white so the close icon stays subdued on the dark background;
            // if create returns null the button simply has no image.
            setImageDrawable(
                VectorDrawableCompat.create(this@MessageDialogFragment.resources, R.drawable.ic_dlg_cancel_white_24dp, activity!!.theme)
                    ?.tinted(WHITE_ALPHA_030)
            )
            setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            layoutParams = FrameLayout.LayoutParams(_36dp, _36dp).apply {
                topMargin = _16dp
                rightMargin = _16dp
                // Frame gravity puts the 36dp button in the top-right corner, inset 16dp from the
                // top and right edges.
                gravity = Gravity.RIGHT or Gravity.TOP
            }
        }
        // allow_button
        allowButton = Button(activity).apply {
            textSize = 16f
            gravity = Gravity.CENTER
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
            setTextColor(Color.WHITE)
            isAllCaps = true
            setText(R.string.dlg_need_add_app_to_whitelist_positive_button)
            // Matches the parent width so the button spans the whole column.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundCompat(DrawableFactory.buttonBackground(
                WHITE_ALPHA_010, WHITE_ALPHA_050, 0f))
        }
        // Title
        titleTextView = TextView(activity).apply {
            // No bottom padding: the message's own 16dp top padding supplies the gap below the
            // title.
            setPadding(_16dp, _24dp, _16dp, 0)
            textSize = 20f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
            text = getTitle()
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Message
        messageTextView = TextView(activity).apply {
            setPadding(_16dp, _16dp, _16dp, _16dp)
            textSize = 14f
            setTextColor(WHITE_ALPHA_087)
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
            gravity = Gravity.CENTER
            text = getMessage()
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Layout
        val layout = LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(logoImageView)
            addView(titleTextView)
            addView(messageTextView)
            addView(allowButton)
        }
        // root_view
        rootView = FrameLayout(activity!!).apply {
            // Requests a 300dp content width; the height follows the column's content.
            layoutParams = ViewGroup.LayoutParams(_300dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(layout)
            // Added after the column so it is drawn above it and gets touches where the two
            // overlap.
            addView(cancelImageButton)
            setBackgroundColor(Res.color(R.color.primary_dark))
        }
        // The dialog is dismissed before the hook runs, so the callback sees a dialog that is
        // already closing.
        cancelImageButton.setOnClickListener {
            dismiss()
            onCanceled()
        }
        allowButton.setOnClickListener {
            dismiss()
            onAllowed()
        }

        return AlertDialog.Builder(activity!!)
            .setView(rootView)
            .create()
    }

    /**
     * Hooks called by the confirm and close buttons once the dialog has been dismissed.
     */
    protected fun onAllowed() {}
    protected fun onCanceled() {}

    class Builder {
        private var iconDrawableResId = -1
        private var title: String? = null
        private var message: String? = null

    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_LOGO_RESOURCE_ID = "logo_resource_id"


        /**
         * Each put helper returns the same Bundle it changed, so calls can be chained.
         */
        fun putTitle(arguments: Bundle, title: String) = arguments.apply { putString(KEY_TITLE, title) }
        fun putMessage(arguments: Bundle, message: String) = arguments.apply { putString(KEY_MESSAGE, message) }
        fun putLogoResourceId(arguments: Bundle, logoResourceId: Int) = arguments.apply { putInt(KEY_LOGO_RESOURCE_ID, logoResourceId) }

        /**
         * The base class name is the fragment tag, so every dialog shown this way shares one tag.
         */
        fun show(fm: FragmentManager, title: String, message: String, logoResourceId: Int) {
            MessageDialogFragment().apply {
                arguments = Bundle()
                    .also { args -> putTitle(args, title) }
                    .also { args -> putMessage(args, message) }
                    .also { args -> putLogoResourceId(args, logoResourceId) }
            }.show(fm, MessageDialogFragment::class.java.name)
        }

        /**
         * Reflective variant for subclasses: instanceClass needs an accessible no-argument
         * constructor, or newInstance throws one of the declared exceptions. The tag is still the
         * base class name, not the subclass name.
         */
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun <T : MessageDialogFragment> show(
            fm: FragmentManager,
            title: String,
            message: String,
            logoResourceId: Int,
            instanceClass: Class<out T>
        ) {
            instanceClass.newInstance().apply {
                arguments = Bundle()
                    .also { args -> putTitle(args, title) }
                    .also { args -> putMessage(args, message) }
                    .also { args -> putLogoResourceId(args, logoResourceId) }
            }.show(fm, MessageDialogFragment::class.java.name)
        }

    }
}
