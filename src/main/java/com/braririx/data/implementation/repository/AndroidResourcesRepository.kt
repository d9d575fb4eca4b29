/*
 * Looks up strings, string arrays, colours and integer arrays by resource id through the held
 * Context, answering ResourcesRepository calls; colours go through ContextCompat.getColor rather
 * than the resources object.
 */
package com.braririx.data.implementation.repository

import android.content.Context

import androidx.core.content.ContextCompat

import com.braririx.data.contract.repository.ResourcesRepository

class AndroidResourcesRepository(private val context: Context) : ResourcesRepository {
    override fun string(id: Int): String {
        return context.getString(id)
    }

    override fun stringArray(id: Int): Array<String> {
        return context.resources.getStringArray(id)
    }

    override fun color(id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    /**
     * The entries come back as plain ints exactly as declared in the resource array.
     */
    override fun colorArray(id: Int): IntArray {
        return context.resources.getIntArray(id)
    }
}
