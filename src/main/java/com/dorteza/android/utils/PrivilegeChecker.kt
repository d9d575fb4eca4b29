package com.dorteza.android.utils

import android.util.Log

object PrivilegeChecker {
    private const val TAG = "PrivilegeChecker"

    var debug = false

    @JvmStatic
    var isTester: Boolean = false
        private set

    @JvmStatic
    var isDeveloper: Boolean = false
        private set

    @JvmStatic
    var isInitiated: Boolean = false
        private set

    /**
     * The code will be only run if you are a tester.
     */
    fun forTester(block: () -> Unit) {
        if (isTester) block.invoke()
    }

    /**
     * The code will be only run if you are a developer.
     */
    fun forDeveloper(block: () -> Unit) {
        if (isDeveloper) block.invoke()
    }

    fun init(identifier: String, testers: Set<String>, developers: Set<String>) {
        // Only the first call takes effect; later calls with other sets change nothing.
        if (!isInitiated) {
            isInitiated = true
            isDeveloper = identifier in developers
            // Developers always count as testers, so forTester blocks also run for them.
            isTester = isDeveloper || identifier in testers
            // Set debug before calling init, or nothing is logged.
            if (debug) {
                Log.i(TAG, "initiated")
                Log.i(TAG, "is developer: $isDeveloper")
                Log.i(TAG, "is tester: $isTester")
                Log.i(TAG, "identifier: $identifier")
            }
        }
    }
}
