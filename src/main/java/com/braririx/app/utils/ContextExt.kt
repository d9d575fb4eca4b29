package com.braririx.app.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

val Context.clipboardManager: ClipboardManager
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

val Context.downloadManager: DownloadManager
    get() = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Puts the text on the clipboard as plain text; false when the clipboard refused it.
 */
fun ClipboardManager.put(label: String, text: String): Boolean = try {
    setPrimaryClip(ClipData.newPlainText(label, text))
    true
} catch (t: Throwable) {
    false
}

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@ColorInt
fun Fragment.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

fun Context.getVectorDrawableCompat(@DrawableRes id: Int): Drawable =
        VectorDrawableCompat.create(resources, id, theme)!!

fun RecyclerView.ViewHolder.getContext(): Context = itemView.context

fun RecyclerView.ViewHolder.getTheme(): Resources.Theme = itemView.context.theme

/**
 * Hides the soft keyboard of the view's window, the focus moving to that view.
 */
fun Fragment.hideKeyboard(view: View) {
    view.requestFocus()
    view.context.inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.isPermissionGrantedCompat(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.shouldShowRequestPermissionRationaleCompat(permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

fun Activity.requestPermissionCompat(permission: String, requestCode: Int) =
        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
