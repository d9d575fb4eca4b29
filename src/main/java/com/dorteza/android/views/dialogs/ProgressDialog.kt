/*
 * Builds and shows a non-cancelable alert dialog around an inflated progress layout. The Builder
 * runs its transformer lambda on itself to fill in the optional title, the required message, and
 * the typefaces, colors and sizes. It then inflates the layout, applies those values to the two
 * text views and wraps the view in a ProgressDialog. show() creates a fresh AlertDialog on each
 * call, and cancel() closes it and drops the reference.
 */
package com.dorteza.android.views.dialogs

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.balolam.dorteza.R

/**
 * The constructor is private, so instances come only from Builder.build(); a theme of -1 means no
 * explicit theme.
 */
class ProgressDialog private constructor(val context: Context, val theme: Int = -1, val view: View) {

    /**
     * Holds the dialog currently shown; it is null before show() and after cancel().
     */
    private var dialog: AlertDialog? = null

    /** 显示dialog. */
    fun show() {
        // Closing the previous dialog and detaching the view from its old parent lets show() run
        // again, because Android throws when adding a view that already has a parent.
        dialog?.dismiss()
        (view.parent as? ViewGroup)?.removeView(view)
        val alertDialogBuilder = if (theme == -1) AlertDialog.Builder(context) else AlertDialog.Builder(context, theme)
        dialog = alertDialogBuilder
                .setCancelable(false)
                .setView(view)
                .show()
    }

    /** 隐藏dialog. */
    fun cancel() {
        // After the reference is cleared, a second cancel() call does nothing.
        dialog?.cancel()
        dialog?.dismiss()
        dialog = null
    }

    /**
     * build() applies transformer as an extension on this Builder, so the properties it assigns
     * are the ones build reads.
     */
    class Builder(val context: Context, val transformer: Builder.() -> Unit, val theme: Int = -1) {
        var title: String? = null
        var message: String? = null
        var titleTypeface: Typeface? = null
        var messageTypeface: Typeface? = null
        /**
         * A color of -1 keeps the layout's own color.
         */
        var titleTextColor = -1
        var messageTextColor = -1
        /**
         * Sizes are applied only when greater than 0, so 0 and negative values keep the layout's
         * size; the textSize setter takes sp.
         */
        var titleTextSize = -1f
        var messageTextSize = -1f

        /** 构造dialog. */
        @Throws(Throwable::class)
        fun build(): ProgressDialog {
            // Runs first so every later step sees the configured values, and it runs again on each
            // build() call.
            this.transformer()

            // 有主题时用主题包装的上下文来加载布局
            val view = if (theme != -1) {
                // Inflating through the themed wrapper makes the layout's attributes resolve
                // against that theme.
                View.inflate(ContextThemeWrapper(context, theme), R.layout.dlg_progress, null)
            } else if (context is Activity) {
                context.layoutInflater.inflate(R.layout.dlg_progress, null)
            } else {
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                layoutInflater.inflate(R.layout.dlg_progress, null)
            }

            // 获取原有数据
            val title = title
            // Local val copies of the mutable properties let the null checks below smart-cast.
            val message = message
            val titleTypeface = titleTypeface
            val messageTypeface = messageTypeface
            // The message is required; build() throws after inflating if the transformer left it
            // null.
            if (null == message) throw NullPointerException("message null!")

            // 设置主体
            val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
            val messageTextView = view.findViewById<TextView>(R.id.messageTextView)
            // With no title, the title view is hidden and keeps none of its styling.
            if (title == null) {
                titleTextView.visibility = View.GONE
            } else {
                titleTextView.apply {
                    visibility = View.VISIBLE
                    text = title
                    titleTypeface?.let { typeface = it }

                    titleTextColor.let {
                        if (it != -1) setTextColor(titleTextColor)
                    }

                    titleTextSize.let {
                        if (it > 0) textSize = titleTextSize
                    }
                }
            }

            messageTextView.apply {
                text = message
                messageTypeface?.let { typeface = it }

                messageTextColor.let {
                    if (it != -1) setTextColor(messageTextColor)
                }

                messageTextSize.let {
                    if (it > 0) textSize = messageTextSize
                }
            }

            return ProgressDialog(context, theme, view)
        }
    }

}
