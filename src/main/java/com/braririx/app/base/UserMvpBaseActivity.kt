/*
 * Activity base class that calls installMVPDelegate before handing creation on to
 * UserBaseActivity.onCreate.
 */
package com.braririx.app.base

import android.os.Bundle
import com.braririx.app.mvp.installMVPDelegate

abstract class UserMvpBaseActivity : UserBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        installMVPDelegate()
        super.onCreate(savedInstanceState)
    }

}
