/*
 * Installs the MVP delegate before the base onCreate runs, for every subclass activity.
 */
package com.braririx.app.base

import android.os.Bundle
import com.braririx.app.mvp.installMVPDelegate

abstract class MvpBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        installMVPDelegate()
        super.onCreate(savedInstanceState)
    }

}
