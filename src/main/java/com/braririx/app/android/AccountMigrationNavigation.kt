/*
 * Adapts openAccountMigration into an (Activity) -> Unit callback by launching it as a coroutine
 * on impl.
 */
package com.braririx.app.android

import android.app.Activity
import kotlinx.coroutines.launch

internal class AccountMigrationNavigation(
    private val impl: ActivityRouterImpl
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        impl.launch { impl.openAccountMigration(activity) }
    }
}
