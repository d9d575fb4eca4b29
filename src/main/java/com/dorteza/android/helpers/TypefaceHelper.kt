/*
 * Loads typefaces from asset paths through the shared ContextProvider context and applies them to
 * TextViews, recursing into ViewGroups. Loaded typefaces are kept in a map keyed by path, so each
 * path is read from assets only once. A failed load is logged when DortezaConfig.logsEnabled is
 * set and returns null, and applyTypeface then changes nothing.
 */
package com.dorteza.android.helpers

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorteza.android.DortezaConfig
import com.dorteza.android.ContextProvider
import com.dorteza.android.extentions.forEach

object TypefaceHelper {

    private var LOG_TAG = TypefaceHelper::class.java.simpleName
    private val cache = HashMap<String, Typeface>()

    private fun getContext() : Context? {
        return ContextProvider.context
    }

    fun applyTypeface(path: String, vararg views: View?) {
        getTypeface(path)?.let { typeface ->
            views.filterNotNull().forEach { applyTypeface(typeface, it) }
        }
    }

    private fun applyTypeface(typeface: Typeface, view: View) {
        if (view is TextView) {
            view.typeface = typeface

        } else if (view is ViewGroup) {
            view.forEach { applyTypeface(typeface, it) }
        }
    }

    fun getTypeface(path: String): Typeface? {
        return try {
            // Only non-null results are cached, so a path that failed is loaded again on the next
            // call.
            if (!cache.containsKey(path)) {
                val typeface = newTypeface(path)
                if (typeface != null) {
                    cache.put(path, typeface)
                }
                typeface
            } else {
                cache[path]
            }

        } catch (err: Throwable) {
            if (DortezaConfig.logsEnabled) {
                Log.e(LOG_TAG, "", err)
            }
            null
        }
    }

    private fun newTypeface(path: String): Typeface? {
        return Typeface.createFromAsset(getContext()?.assets, path)
    }
}
