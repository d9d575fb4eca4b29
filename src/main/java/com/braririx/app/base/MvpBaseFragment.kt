/*
 * Installs the MVP delegate before the base _onCreate runs, for every subclass fragment.
 */
package com.braririx.app.base

import android.os.Bundle
import com.braririx.app.mvp.installMVPDelegate

abstract class MvpBaseFragment: BaseFragment() {

    override fun _onCreate(savedInstanceState: Bundle?) {
        installMVPDelegate()
        super._onCreate(savedInstanceState)
    }

}
