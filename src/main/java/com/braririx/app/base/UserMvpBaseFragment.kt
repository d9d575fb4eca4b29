/*
 * Fragment base class that calls installMVPDelegate in _onCreate unless skipLifecycleStates is
 * set, then continues with the superclass creation.
 */
package com.braririx.app.base

import android.os.Bundle
import com.braririx.app.mvp.installMVPDelegate

abstract class UserMvpBaseFragment : UserBaseFragment() {

    override fun _onCreate(savedInstanceState: Bundle?) {
        if (!skipLifecycleStates) {
            installMVPDelegate()
        }

        super._onCreate(savedInstanceState)
    }

}
