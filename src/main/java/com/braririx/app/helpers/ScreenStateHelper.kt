/*
 * Swaps the only child of a container between a content view and a newly built empty view, and
 * records which one is shown. The content view is found by id once, at construction, so it must be
 * inside rootContainer then.
 */
package com.braririx.app.helpers

import android.view.View
import android.view.ViewGroup
import com.torbelia.smartmenudrawer.utils.find

class ScreenStateHelper(private val rootContainer: ViewGroup,
                        private val initEmptyView: () -> View,
                        private val contentViewId: Int) {

    /**
     * NONE until the first show call.
     */
    var state: State = State.NONE
        private set

    /**
     * Looked up before any removeAllViews, then kept and re-added as the same instance.
     */
    private val contentView: View = rootContainer.find(contentViewId)

    fun showEmptyView() {
        rootContainer.removeAllViews()
        // initEmptyView runs on every call, so each call adds a new view.
        rootContainer.addView(initEmptyView())
        state = State.EMPTY
    }

    fun showContentView() {
        rootContainer.removeAllViews()
        rootContainer.addView(contentView)
        state = State.CONTENT
    }

    enum class State {
        CONTENT, EMPTY, NONE
    }
}
