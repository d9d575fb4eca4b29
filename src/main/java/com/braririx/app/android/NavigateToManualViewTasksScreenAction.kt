/*
 * Adds FLAG_ACTIVITY_NO_HISTORY to the intent it is given, changing that intent in place.
 */
package com.braririx.app.android

import android.content.Intent

internal object NavigateToManualViewTasksScreenAction : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    }
}
