/*
 * Binds a callback to one activity so it can be run later as a Runnable.
 */
package com.braririx.app.android

import android.app.Activity

internal class ExecuteOnActivityRunnable(
    private val block: (activity: Activity) -> Unit,
    private val activity: Activity
) : Runnable {

    override fun run() = block(activity)
}
