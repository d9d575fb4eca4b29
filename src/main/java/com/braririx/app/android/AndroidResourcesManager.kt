/*
 * Implements ResourcesManager by reading string arrays, formatted strings, emoji strings,
 * drawables, vectors and colors from the injected Context. One instance lives per app scope, and
 * each call goes straight to that Context, so callers never hold a Context themselves.
 */
package com.braririx.app.android

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.utils.emoji.emojiString
import javax.inject.Inject

@AppScope
class AndroidResourcesManager @Inject constructor(
        private val context: Context
) : ResourcesManager {

    override fun stringArray(@ArrayRes id: Int): Array<String> = context.resources.getStringArray(id)

    override fun string(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

    override fun emojiString(@StringRes id: Int): CharSequence {
        return context.emojiString(id)
    }

    override fun drawable(@DrawableRes id: Int): Drawable {
        // The !! turns a null drawable into a NullPointerException here rather than handing null
        // to the caller.
        return ContextCompat.getDrawable(context, id)!!
    }

    override fun vector(@DrawableRes id: Int): Drawable {
        // Inflated against the context's theme, so theme attributes inside the vector resolve to
        // that theme's values.
        return VectorDrawableCompat.create(context.resources, id, context.theme)!!
    }

    override fun color(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
