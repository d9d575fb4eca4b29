/*
 * Test screen that inflates its layout only when the account component exists, and leaves the
 * window empty otherwise.
 */
package com.braririx.app.activities.test

import android.os.Bundle
import com.braririx.app.R
import com.braririx.app.base.UserBaseActivity

class TestActivity : UserBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (accountComponentExists) {
            setContentView(R.layout.activity_test)
        }
    }

    companion object {
        @Suppress("unused")
        private const val TAG = "TestActivity"
    }
}
