/*
 * Holds a content view and swaps it for a stub made by stubFactory, so only one of the two is
 * attached at a time. showStub builds a fresh stub on each switch and showContent drops it again.
 * state records which view is shown, and a call for the view already showing returns at once.
 */
package com.dorteza.android.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class StubContentView(context: Context, private val contentView: View) : FrameLayout(context) {
    private var stubView: View? = null

    var state = STATE_CONTENT
        private set

    companion object {
        const val STATE_STUB = 0
        const val STATE_CONTENT = 1
    }

    /**
     * Replace before calling showStub; the factory is called on each switch, so a change takes
     * effect at the next stub.
     */
    var stubFactory = object : StubFactory {
        override fun createStub(context: Context): View {
            val textView = TextView(context)
            textView.isAllCaps = true
            textView.setTextColor(Color.BLACK)
            textView.text = "empty"
            textView.textSize = 64f
            textView.gravity = Gravity.CENTER
            return textView
        }
    }

    init {
        addView(contentView)
    }

    fun showStub() {
        if (state == STATE_STUB) return

        state = STATE_STUB
        stubView = stubFactory.createStub(context).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1).apply { gravity = Gravity.CENTER }
        }
        // stubView was just assigned, so this !! holds. showContent only reaches its own !! when
        // state is STATE_STUB, which showStub sets together with stubView.
        swap(contentView, stubView!!)
    }

    fun showContent() {
        if (state == STATE_CONTENT) return

        state = STATE_CONTENT
        swap(stubView!!, contentView)
        stubView = null
    }

    private fun swap(outView: View, inView: View) {
        outView.visibility = View.GONE
        // Removes every child, not only outView, so any other view added to this layout is dropped
        // too.
        removeAllViews()
        inView.visibility = View.VISIBLE
        addView(inView)
    }

    interface StubFactory {
        fun createStub(context: Context): View
    }
}
