/*
 * Shows a single-item transfer form inside a RecyclerView section: an amount field, a receiver
 * link field, a receiver avatar, a fee line and a send button, drawn over a shared gradient
 * background. Callers push values through the public setters, which store them in the section's
 * fields and forward them to the ViewHolder only while it is attached. bind replays every stored
 * value into a newly bound holder. User edits flow back through the text watchers into the same
 * fields and out through the abstract callbacks that subclasses implement.
 */
package com.braririx.app.fragments.transfer.sections

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.common.ViewContext
import com.dorteza.android.extentions.getMessageTextView
import com.dorteza.android.extentions.getTitleTextView
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.AppThemeProvider
import com.braririx.app.R
import com.braririx.app.utils.getString
import com.braririx.app.utils.setBackgroundCompat

import utils.text.TextMapper

/**
 * Each value is kept in a field so that a holder bound later, or rebound after detaching, shows
 * the latest state.
 */
abstract class TransferSection(private val viewContext: ViewContext): SingleItemSectionAdapter<TransferSection.ViewHolder>() {
    private val background: Drawable

    private var maxTransferCrystalsAmount: Int? = null
    private var minTransferCrystalsAmount: Int? = null
    private var crystalsAmount: Int? = null
    private var receiverAvatarURL: String? = null
    private var transferFee: String? = null
    private var sendButtonEnabled: Boolean = false
    private var receiverShortLink: String? = null

    /**
     * Builds one background that is handed to every holder this section creates. The glow radius
     * is 60% of the screen width, so a 1080 px wide screen gives 648 px. The center sits
     * horizontally in the middle and 90% of the way down.
     */
    init {
        val dm = ContextProvider.context.resources.displayMetrics
        val radius = dm.widthPixels * 0.6f

        val gd = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0x40FFFFFF, 0x00000000))
        // translucent white glow over the solid background
        gd.gradientType = GradientDrawable.RADIAL_GRADIENT
        gd.gradientRadius = radius
        gd.setGradientCenter(0.5f, 0.9f)

        val solid = ColorDrawable(Res.color(R.color.primary_dark))

        // Layer order matters: the solid color is drawn first and the glow is drawn on top of it.
        background = LayerDrawable(arrayOf(solid, gd))
    }

    /**
     * Non-null only between onViewAttachedToWindow and onViewDetachedFromWindow. Setters called
     * outside that window only update the stored fields.
     */
    private var holder: ViewHolder? = null

    /**
     * Subclass hooks. transfer is called from onSendAction, the two change hooks are called on
     * every text change in their fields, and openReceiverProfile is called from an avatar tap.
     */
    abstract fun transfer(shortLink: String, amount: Int)
    abstract fun onTransferCrystalsCountChanged(amount: Int)
    abstract fun onTransferLinkChanged(link: String)
    abstract fun openReceiverProfile(shortLink: String)

    fun setMaxCrystalsTransferAmount(amount: Int) {
        maxTransferCrystalsAmount = amount
        this.holder?.setMaxCrystalsAmount(amount)
    }

    fun setMinCrystalsTransferAmount(amount: Int) {
        minTransferCrystalsAmount = amount
        this.holder?.setMinCrystalsAmount(amount)
    }

    fun setCrystalsAmount(amount: Int) {
        crystalsAmount = amount
        this.holder?.setCrystalsAmount(amount)
    }

    fun setReceiverAvatarURL(url: String?) {
        receiverAvatarURL = url
        this.holder?.setReceiverAvatarURL(url)
    }

    fun setFee(fee: String) {
        transferFee = fee
        this.holder?.setTransferFee(fee)
    }

    fun setReceiverShortLink(link: String?) {
        receiverShortLink = link
        this.holder?.setReceiverShortLink(link)
    }

    fun setSendButtonEnabled(enabled: Boolean) {
        sendButtonEnabled = enabled
        this.holder?.setSendButtonEnabled(enabled)
    }

    override fun create(parent: ViewGroup): ViewHolder {
        val view = viewContext.viewInflater.inflate(R.layout.frag_transfer_el_form)
        return ViewHolder(view, background)
    }

    /**
     * Pushes all stored values in one pass, so a freshly created or reused holder never shows
     * stale content.
     */
    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.setMaxCrystalsAmount(maxTransferCrystalsAmount)
        holder.setMinCrystalsAmount(minTransferCrystalsAmount)
        holder.setCrystalsAmount(crystalsAmount)
        holder.setReceiverAvatarURL(receiverAvatarURL)
        holder.setTransferFee(transferFee)
        holder.setSendButtonEnabled(sendButtonEnabled)
        holder.setReceiverShortLink(receiverShortLink)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        this.holder = holder
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        this.holder = null
    }

    /**
     * Returning true lets RecyclerView recycle the holder even when its views still have transient
     * state, such as a focused EditText.
     */
    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        return true
    }

    inner class ViewHolder(itemView: View, background: Drawable) : RecyclerView.ViewHolder(itemView) {

        private val context = itemView.context

        /**
         * isEditedByUser turns true on the first user edit or first focus of the amount field.
         * fromUser is false only while changeValue runs a programmatic update.
         */
        private var isEditedByUser = false
        var fromUser = false

        init {
            fromUser = true

            // Setting a listener, even an empty one, makes this view clickable, so taps on it are
            // consumed here.
            itemView.findViewById<DortezaTextView>(R.id.dog_prefix_text_view).setOnClickListener { }

            val rootView = itemView.findViewById<ConstraintLayout>(R.id.element_form_root_view)
            rootView.setBackgroundCompat(background)

            itemView.findViewById<ImageButton>(R.id.info_image_button).setOnClickListener {
                val dialog = AlertDialog.Builder(context)
                        .setTitle(R.string.dlg_transfers_help_title)
                        .setMessage(R.string.dlg_transfers_help_message)
                        .setPositiveButton(R.string.dialog_ok) { dialog, which -> }
                        .show()

                // The title and message views are looked up after show(). Each is restyled only if
                // it was found.
                val title = dialog.getTitleTextView()
                if (title != null) {
                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", title)
                    title.textSize = 16f
                }
                val message = dialog.getMessageTextView()
                if (message != null) {
                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", message)
                    message.textSize = 12f
                }
            }

            itemView.findViewById<EditText>(R.id.amount_edit_text).apply {
                setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus && !isEditedByUser) {
                        isEditedByUser = true
                        itemView.findViewById<EditText>(R.id.amount_edit_text).setText("")
                    }
                }

                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                addTextChangedListener(object: TextWatcher {
                    override fun afterTextChanged(s: Editable?) { }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) { }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
                        // Programmatic setText also reaches this watcher. In that case only the
                        // user flag stays untouched, while crystalsAmount and the callback are
                        // still updated.
                        if (fromUser && !isEditedByUser) isEditedByUser = true
                        // Empty text counts as 0. For example, clearing the field stores 0 and
                        // reports 0.
                        if (s == null || s.isEmpty()) {
                            crystalsAmount = 0
                            onTransferCrystalsCountChanged(0)
                        }
                        else {
                            crystalsAmount = s.toString().toInt()
                            onTransferCrystalsCountChanged(s.toString().toInt())
                        }
                    }
                })
            }

            itemView.findViewById<EditText>(R.id.link_edit_text).apply {
                setOnEditorActionListener { v, actionId, event ->
                    var handled = false
                    // Send on the keyboard only submits while the send button is enabled.
                    // Returning false otherwise leaves the action to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                         val b = itemView.findViewById<DortezaButton>(R.id.send_button)
                         if (b.isEnabled) {
                             onSendAction()
                             handled = true
                         }
                    }
                    handled
                }

                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                addTextChangedListener(object: TextWatcher {
                    override fun afterTextChanged(s: Editable?) { }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s == null || s.isEmpty()) {
                            onTransferLinkChanged("")
                            // Stores what the user typed, so a later rebind restores the typed
                            // link instead of an older value.
                            receiverShortLink = ""
                        }
                        else {
                            onTransferLinkChanged(s.toString())
                            receiverShortLink = s.toString()
                        }
                    }
                })
            }

            itemView.findViewById<DortezaButton>(R.id.send_button).setOnClickListener { onSendAction() }

            itemView.findViewById<ImageView>(R.id.receiver_avatar_image_view).setOnClickListener {
                // Reads the link from the field rather than from the stored value, so a link that
                // is still being typed is used.
                val receiverShortLink = getEditTextReceiverShortLink()
                if (receiverShortLink.isNotBlank() && receiverShortLink.isNotEmpty()) {
                    openReceiverProfile(receiverShortLink)
                }
            }

            // View elevation exists only from API 21. A density of 3.0 gives 6 px of elevation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val dm = ContextProvider.context.resources.displayMetrics
                val sendBtnWrapperLayout = itemView.findViewById<FrameLayout>(R.id.send_button_wrapper_layout)
                sendBtnWrapperLayout.elevation = 2 * dm.density
            }
        }

        fun setMaxCrystalsAmount(amount: Int?) { }
        fun setMinCrystalsAmount(amount: Int?) {
            // The minimum amount is shown as the hint, and a null minimum shows no hint.
            changeValue {
                itemView.findViewById<EditText>(R.id.amount_edit_text).hint = amount?.toString() ?: ""
            }
        }

        fun setCrystalsAmount(count: Int?) {
            changeValue {
                itemView.findViewById<EditText>(R.id.amount_edit_text).setText(count?.toString() ?: "")
            }
        }

        fun setReceiverShortLink(link: String?) {
            changeValue {
                itemView.findViewById<EditText>(R.id.link_edit_text).setText(link ?: "")
            }
        }

        fun setReceiverAvatarURL(url: String?) {
            changeValue {
                // Any earlier request on the image view is cleared first, so an older load cannot
                // replace the placeholder or the new image after it is set.
                Glide.with(this@TransferSection.viewContext.context)
                        .clear(itemView.findViewById<ImageView>(R.id.receiver_avatar_image_view))

                if (url == null) itemView.findViewById<ImageView>(R.id.receiver_avatar_image_view).setImageResource(R.mipmap.placeholder_avatar_circle_50dp)
                else {
                    // The image is cropped to a circle with a cross-fade and cached on disk. The
                    // placeholder shows while the load is in progress.
                    Glide.with(this@TransferSection.viewContext.context)
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(RequestOptions
                                    .circleCropTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.mipmap.placeholder_avatar_circle_50dp))
                            .into(itemView.findViewById<ImageView>(R.id.receiver_avatar_image_view))
                }
            }
        }

        fun setTransferFee(fee: String?) {
            changeValue {
                // A space is appended only if the localized title lacks one, so exactly one
                // separating space sits before the fee.
                var title = getString(R.string.act_transfer_pattern_fee_title)
                if (!title.endsWith(" ")) title += " "
                // The fee part is colored with the dark theme's accent color and uses the medium
                // typeface. SPANNABLE keeps those spans in the TextView.
                itemView.findViewById<DortezaTextView>(R.id.fee_text_view).setText(TextMapper.of(title)
                        .append(
                                TextMapper.of(fee ?: "50% (error)")
                                        .color(AppThemeProvider.dark.colors.accent)
                                        .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"))
                                        .get())
                        .get(), TextView.BufferType.SPANNABLE)
            }
        }

        fun setSendButtonEnabled(enabled: Boolean) {
            changeValue {
                if (enabled) {
                    // A disabled state shows the button wrapper at 60% opacity as well as
                    // disabling the button itself.
                    itemView.findViewById<FrameLayout>(R.id.send_button_wrapper_layout).alpha = 1F
                    itemView.findViewById<DortezaButton>(R.id.send_button).isEnabled = true
                }
                else {
                    itemView.findViewById<FrameLayout>(R.id.send_button_wrapper_layout).alpha = 0.6F
                    itemView.findViewById<DortezaButton>(R.id.send_button).isEnabled = false
                }
            }
        }

        /**
         * Wraps programmatic updates so the amount watcher can tell them apart from typing.
         * fromUser is restored to true afterwards, which assumes block returns normally.
         */
        private fun changeValue(block: () -> Unit) {
            fromUser = false
            block.invoke()
            fromUser = true
        }

        /**
         * Reads both fields at the moment of sending rather than using the stored values. Nothing
         * is sent and an error is logged while no minimum has been set.
         */
        fun onSendAction() {
            val et = getEditTextReceiverShortLink()
            val amount = getEditTextAmount()

            val min = minTransferCrystalsAmount
            if (min != null) {
                if (amount < min) {
                    if (et.isEmpty() || et.isBlank()) {
                        this@TransferSection.transfer(et, amount)
                    }
                    else Log.e(TAG, "Send button must be blocked!")
                }
                else {
                    // An amount at or above the minimum always reaches transfer.
                    this@TransferSection.transfer(et, amount)
                }
            }
            else Log.e(TAG, "min amount must be initiated!")
        }

        private fun getEditTextAmount(): Int {
            // Text that cannot be parsed yields 0. For example, an empty field gives 0.
            return itemView.findViewById<EditText>(R.id.amount_edit_text).text.toString().toIntOrNull() ?: 0
        }

        fun getEditTextReceiverShortLink(): String {
            return itemView.findViewById<EditText>(R.id.link_edit_text).text.toString()
        }
    }

    companion object {
        private const val TAG = "TransferSection"
    }
}
