package com.braririx.app.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.dorteza.android.common.fragmetns.ObservingFragment
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Tells whether the soft keyboard covers the fragment's window: while the fragment has a view, the
 * visible part of its root is compared with the root's height on every layout pass.
 */
class KeyboardObserver(fragment: ObservingFragment) {

    enum class State {
        OPENED,
        CLOSED
    }

    private val state = BehaviorRelay.createDefault(State.CLOSED)

    private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        fragment.addSubscriber(object : ObservingFragment.Subscriber {
            override fun onViewCreated(fragment: ObservingFragment) {
                val root = fragment.requireView().rootView
                listener = ViewTreeObserver.OnGlobalLayoutListener {
                    val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
                    // A keyboard takes more than a sixth of the screen; smaller changes are bars.
                    val covered = root.height - visible.height() > root.height / 6
                    val next = if (covered) State.OPENED else State.CLOSED
                    if (state.value != next) state.accept(next)
                }
                root.viewTreeObserver.addOnGlobalLayoutListener(listener)
            }

            override fun onDestroyView(fragment: ObservingFragment) {
                fragment.view?.rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                listener = null
                state.accept(State.CLOSED)
            }
        })
    }

    fun observeState(): Observable<State> = state.distinctUntilChanged()
}
