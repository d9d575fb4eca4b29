/*
 * Drives an MvpDelegate from the activity lifecycle: it creates or restores the delegate in
 * onCreate, saves its state, attaches it on start, detaches it on stop and destroys it only when
 * finishing.
 */
package com.dorteza.android.common.activities

import android.os.Bundle
import com.arellomobile.mvp.MvpDelegate

open class MoxyActivity : CommonActivity() {

    protected val delegate by lazy { MvpDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            delegate.onCreate()
        } else {
            delegate.onCreate(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        delegate.onAttach()
    }

    override fun onStop() {
        super.onStop()
        delegate.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is destroyed to be recreated, such as on a
        // configuration change, so the delegate is destroyed only on a real exit.
        if (isFinishing) {
            delegate.onDestroy()
        }
    }
}
