/*
 * Placeholder view that, on its first inflate call, builds a real view through the Inflater,
 * copies its own layout params and id onto it and takes that view's place at the same child index
 * in its parent. Later calls return the same view while it is still reachable, and visibility
 * changes go to it.
 */
package com.braririx.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * A simplified version of [android.view.ViewStub] that replaces itself
 * in its parent with the view created by [inflater].
 */
class ViewStub @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before inflate, or reading this lateinit property throws.
     */
    lateinit var inflater: Inflater

    /**
     * Held weakly, so the stub does not keep the inflated view alive; once that view is collected,
     * inflate throws.
     */
    private var viewReference: Reference<View>? = null
    var inflated: Boolean = false
        private set

    fun inflate(): View {
        if (!inflated) {
            val v = inflater.inflate()
            if (layoutParams != null) {
                v.layoutParams = layoutParams
            }
            if (id != View.NO_ID) {
                v.id = id
            }
            // Throws if the stub has no parent; a parent that is not a ViewGroup fails the cast
            // instead.
            val group: ViewGroup = parent?.let {
                it as ViewGroup
            } ?: throw IllegalStateException("parent null!")

            val t = group

            // Reusing the index puts the new view in the stub's place in the child order;
            // removeViewInLayout skips a layout request of its own, and the addView call makes
            // one.
            val index = t.indexOfChild(this)
            t.removeViewInLayout(this)
            t.addView(v, index)

            viewReference = WeakReference(v)
            inflated = true
            return v
        }

        viewReference?.let {
            val view = it.get()
            if (view != null) return view
        }

        throw IllegalStateException("view null!")
    }

    override fun setVisibility(visibility: Int) {
        // Before inflation, or after the inflated view has been collected, the stub's own
        // visibility changes instead.
        viewReference?.get()?.let {
            it.visibility = visibility
        } ?: run {
            super.setVisibility(visibility)
        }
    }

    interface Inflater {
        fun inflate(): View
    }

}
