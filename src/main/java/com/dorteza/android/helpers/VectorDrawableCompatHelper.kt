/*
 * Builds VectorDrawableCompat drawables from a resource id and a theme, taking the theme from the
 * ContextProvider context, an Activity, or the activity of a platform or AndroidX Fragment. Every
 * overload funnels into the theme-taking get, which inflates a drawable and records it in a map
 * keyed by id and theme. clearCache empties that map.
 */
package com.dorteza.android.helpers

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.dorteza.android.ContextProvider
import java.lang.ref.WeakReference

object VectorDrawableCompatHelper {
    /**
     * Holds one entry per id and theme pair, so a later call with the same pair overwrites the
     * earlier value.
     */
    private val cache = hashMapOf<Key, Value>()

    /**
     * Read through ContextProvider on every access rather than captured once.
     */
    private val resources: Resources get() = ContextProvider.resources
    private val context: Context get() = ContextProvider.context

    @JvmOverloads
    operator fun get(id: Int, useCache: Boolean = true): Drawable {
        val theme = context.theme
        return get(id, theme, useCache)
    }

    @JvmOverloads
    operator fun get(id: Int, activity: Activity, useCache: Boolean = true): Drawable {
        val theme = activity.theme
        return get(id, theme, useCache)
    }

    @JvmOverloads
    operator fun get(id: Int, fragment: Fragment, useCache: Boolean = true): Drawable {
        val theme = fragment.activity.theme
        return get(id, theme, useCache)
    }

    @JvmOverloads
    operator fun get(id: Int, fragment: androidx.fragment.app.Fragment, useCache: Boolean = true): Drawable {
        // The !! throws NullPointerException when the fragment is not attached to an activity.
        val theme = fragment.activity!!.theme
        return get(id, theme, useCache)
    }

    @JvmOverloads
    operator fun get(id: Int, theme: Resources.Theme, useCache: Boolean = true): Drawable {
        val key = Key(id, theme)

        if (key in cache) {
            cache[key]?.get()
        }

        // create returns null when the resource cannot be inflated, which becomes a
        // RuntimeException here.
        val drawable = VectorDrawableCompat.create(resources, id, theme) ?: throw RuntimeException("Drawable not found!")

        // A strong entry keeps the drawable alive until clearCache; a weak one lets the garbage
        // collector reclaim it, after which Value.get returns null.
        if (useCache) {
            cache[Key(id, theme)] = StrongValue.create(drawable)
        } else {
            cache[Key(id, theme)] = WeakValue.create(drawable)
        }

        return drawable
    }

    fun clearCache() {
        cache.clear()
    }

    private data class Key(
        val id: Int,
        val theme: Resources.Theme
    )

    private interface Value {
        fun get(): Drawable?
    }

    private data class StrongValue private constructor(private val drawable: Drawable) : Value {
        override fun get(): Drawable {
            return drawable
        }

        companion object {
            fun create(drawable: Drawable): StrongValue {
                return StrongValue(drawable)
            }
        }
    }

    private data class WeakValue private constructor(private val reference: WeakReference<Drawable>) : Value {
        override fun get(): Drawable? {
            return reference.get()
        }

        companion object {
            fun create(drawable: Drawable): WeakValue {
                return WeakValue(WeakReference(drawable))
            }
        }
    }
}
