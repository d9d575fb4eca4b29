/*
 * Small helpers shared by the logger's screens: dp-to-pixel conversion, colour lookup with
 * optional alpha, toasts, text taken from Throwables, and human-readable size and date strings for
 * files. All are stateless except the file date formatter, which is one SimpleDateFormat built
 * once with the default locale and reused by every call.
 */
package com.torbelia.rmlogger

import android.content.Context
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale

private const val KB_BYTES_COUNT = 1024L
private const val MB_BYTES_COUNT = (1024 * 1024).toLong()
private val HUMAN_READABLE_FILE_DATE_FORMAT = SimpleDateFormat("d, MMM - HH:mm:ss ", Locale.getDefault())

/**
 * Multiplies by the screen density and truncates, so 16 at density 2.75 gives 44 pixels.
 */
fun Int.d2p(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    return (scale * this).toInt()
}

fun Float.d2p(context: Context): Float {
    val scale = context.resources.displayMetrics.density
    return this * scale
}

fun Context.color(id: Int): Int {
    return ContextCompat.getColor(this, id)
}

fun Context.color(id: Int, alpha: Float): Int {
    return applyColorAlpha(color(id), alpha)
}

fun Context.toast(id: Int, isLong: Boolean = false) {
    Toast.makeText(this, id, if (!isLong) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}

fun Context.toast(msg: String, isLong: Boolean = false) {
    Toast.makeText(this, msg, if (!isLong) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}

/**
 * Maps alpha from the 0–1 range onto 0–255 by truncation, so 0.5 yields 127.
 */
fun applyColorAlpha(color: Int, alpha: Float): Int {
    return ColorUtils.setAlphaComponent(color, (255 * alpha).toInt())
}


@JvmOverloads
fun Throwable.extractStackTrace(level: Int = 5): String {
    val result = StringWriter()
    val printWriter = PrintWriter(result, true)
    this.printStackTrace(printWriter)
    val cause = this.cause
    if (cause != null && cause != this && level > 0) {
        printWriter.print("\n")
        printWriter.print("Cause error: ")
        printWriter.print(cause.extractStackTrace(level - 1))
    }
    return result.buffer.toString()
}

fun Throwable.extractMessage(): String {
    return this.message ?: ""
}


/**
 * Splits the length into whole megabytes and leftover kilobytes, dropping any remaining bytes. For
 * example, 1,572,864 gives "1mb 512kb", 2,048 gives "2kb", and anything under 1,024 is printed as
 * raw bytes, such as "500 bytes".
 */
fun File.getHumanReadableSize(): String {
    val fileSize = this.length()
    val megaBytes = fileSize / MB_BYTES_COUNT
    val kiloBytes = (fileSize - megaBytes * MB_BYTES_COUNT) / KB_BYTES_COUNT
    return if (megaBytes == 0L) {
        if (kiloBytes == 0L) fileSize.toString() + " bytes" else kiloBytes.toString() + "kb"
    } else {
        megaBytes.toString() + "mb " + kiloBytes.toString() + "kb"
    }
}

fun File.getHumanReadableDate(): String {
    // A missing file yields the literal text "null" instead of a date.
    return if (this.exists()) {
        HUMAN_READABLE_FILE_DATE_FORMAT.format(this.lastModified())
    } else {
        "null"
    }
}
