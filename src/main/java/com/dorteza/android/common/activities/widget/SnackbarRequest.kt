/*
 * Describes one snackbar as an immutable value: a message, a display timeout, an optional action
 * and optional styling, where a null style means it was not set. Builder gathers settings through
 * chained setters that each return the builder. Color and string resource ids are resolved into
 * final values as soon as they are set, through ContextProvider.context. build() checks the
 * settings and then assembles the request. The companion of() shortcuts go through Builder as
 * well, so they follow the same rules.
 */
package com.dorteza.android.common.activities.widget

import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dorteza.android.ContextProvider

/**
 * Usage:
 * ```
 * SnackbarRequest.Builder()
 *     .setText(...)
 *     .setActionText(R.string.ok)
 *     .setActionCallback { ... }
 *     .setTimeout(...)
 *     .build()
 * ```
 */
data class SnackbarRequest private constructor(
    val message: CharSequence,
    val timeout: Long,
    val action: Action?,
    @ColorInt val backgroundColor: Int?,
    @ColorInt val textColor: Int?,
    val textTypeface: Typeface?,
    @Px val textSize: Int?)
{

    /**
     * Holds the action button's label, its click handler and its own styling; a null style field
     * means the value was never set on the Builder.
     */
    data class Action(
            val text: CharSequence,
            @ColorInt val textColor: Int?,
            @Px val textSize: Int?,
            val typeface: Typeface?,
            val callback: View.OnClickListener,
            @Px val paddingLeft: Int?,
            @Px val paddingRight: Int?
    )

    companion object {

        // -------------------------------------------------------------------------------------------
        // region Static methods - builder methods
        // -------------------------------------------------------------------------------------------
        fun of(message: CharSequence): SnackbarRequest = Builder().setText(message).build()

        /**
         * The string resource is resolved at once through Builder.setText(Int), so
         * ContextProvider.context must be usable when this is called.
         */
        fun of(messageId: Int): SnackbarRequest = Builder().setText(messageId).build()

        // endregion Static methods - builder methods -------------------------------------------------

    }

    /**
     * The builder's state is mutable and stays in place after build(), so a reused builder keeps
     * every value set earlier.
     */
    class Builder {
        @ColorInt var backgroundColor: Int? = null
            private set
        @ColorInt var textColor: Int? = null
            private set
        @ColorInt var actionTextColor: Int? = null
            private set
        var text: CharSequence? = null
            private set
        var actionText: CharSequence? = null
            private set
        var actionCallback: View.OnClickListener? = null
            private set
        /**
         * Stays at TIMEOUT_MILLIS (4000 ms) unless setTimeout is called; no range check is made,
         * so zero or negative values pass straight into the request.
         */
        var timeout: Long = TIMEOUT_MILLIS
            private set
        var textTypeface: Typeface? = null
            private set
        var actionTextTypeface: Typeface? = null
            private set
        @Px var textSize: Int? = null
            private set
        @Px var actionTextSize: Int? = null
            private set
        @Px var actionTextPaddingLeft: Int? = null
            private set
        @Px var actionTextPaddingRight: Int? = null
            private set

        companion object {

            // default
            const val TIMEOUT_MILLIS: Long = 4000


        }

        fun setBackgroundColor(@ColorInt color: Int) = apply { backgroundColor = color }

        /**
         * The resource is resolved to a color int right away, and this setter writes the same
         * field as setBackgroundColor, so whichever is called last wins.
         */
        fun setBackgroundColorResource(@ColorRes id: Int) = apply {
            backgroundColor = ContextCompat.getColor(ContextProvider.context, id)
        }

        fun setTextColor(@ColorInt color: Int) = apply { textColor = color }

        fun setTextColorResource(@ColorRes id: Int) = apply {
            textColor = ContextCompat.getColor(ContextProvider.context, id)
        }

        fun setTextTypeface(typeface: Typeface?) = apply { textTypeface = typeface }

        fun setActionTextColor(@ColorInt color: Int) = apply { actionTextColor = color }

        fun setActionTextColorResource(@ColorRes id: Int) = apply {
            actionTextColor = ContextCompat.getColor(ContextProvider.context, id)
        }

        fun setActionTextTypeface(typeface: Typeface?) = apply { actionTextTypeface = typeface }

        fun setTextSize(size: Int?) = apply { textSize = size }

        fun setActionTextSize(size: Int?) = apply { actionTextSize = size }

        fun setActionTextPaddingLeft(value: Int?) = apply { actionTextPaddingLeft = value }

        fun setActionTextPaddingRight(value: Int?) = apply { actionTextPaddingRight = value }

        fun setText(message: CharSequence) = apply { this.text = message }

        /**
         * Kotlin picks the overload by argument type, so an Int is always treated as a resource id
         * and looked up, never turned into text.
         */
        fun setText(@StringRes messageId: Int) = apply {
            this.text = ContextProvider.context.getString(messageId)
        }

        /**
         * Passing null clears the action text; if the callback is also null, build() produces a
         * request with no action and throws nothing.
         */
        fun setActionText(text: CharSequence?) = apply { this.actionText = text }

        fun setActionText(@StringRes id: Int) = apply {
            this.actionText = ContextProvider.context.getString(id)
        }

        fun setActionCallback(callback: View.OnClickListener?) =
            apply { this.actionCallback = callback }

        fun setTimeout(timeout: Long) = apply { this.timeout = timeout }

        fun build(): SnackbarRequest {
            // action text and action callback must be set together or not at all
            if ((this.actionText != null) xor (this.actionCallback != null)) throw IllegalArgumentException("action text: $actionText, action callback: $actionCallback")

            // The properties are copied into locals because Kotlin cannot smart-cast mutable
            // properties, and the non-null check below needs that cast.
            var action: Action? = null
            val actionText = this.actionText
            val actionCallback = this.actionCallback
            if (actionText != null && actionCallback != null) {
                action = Action(text = actionText,
                                textColor = this.actionTextColor,
                                textSize = this.actionTextSize,
                                typeface = actionTextTypeface,
                                callback = actionCallback,
                                paddingLeft = actionTextPaddingLeft,
                                paddingRight = actionTextPaddingRight)
            }
            // The message check runs after the action check. For example, with no text set, action
            // text "OK" and a null callback, the action error is thrown first.
            return SnackbarRequest(message = this.text
                                                 ?: throw IllegalArgumentException("message null!"),
                                   timeout = this.timeout,
                                   action = action,
                                   backgroundColor = this.backgroundColor,
                                   textSize = this.textSize,
                                   textColor = this.textColor,
                                   textTypeface = this.textTypeface)
        }
    }
}
