/*
 * Abstracts resource lookup by id behind an interface, so classes can fetch text, images and
 * colors without holding an Android Context. AndroidResourcesManager is the Context-backed
 * implementation.
 */
package com.braririx.app.android

import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface ResourcesManager {

    fun stringArray(@ArrayRes id: Int): Array<String>

    fun string(@StringRes id: Int, vararg args: Any?): String

    fun emojiString(@StringRes id: Int): CharSequence

    fun drawable(@DrawableRes id: Int): Drawable

    fun vector(@DrawableRes id: Int): Drawable

    fun color(@ColorRes id: Int): Int
}
