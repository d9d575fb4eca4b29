/*
 * Lets any TextView call setRichText directly by forwarding to RichTextProcessor.
 */
@file:JvmName("RichTextProcessorKt")

package com.braririx.app.managers

import android.widget.TextView

import com.braririx.app.model.core.RichText

fun TextView.setRichText(richText: RichText) {
    RichTextProcessor.setRichText(this, richText)
}
