/*
 * Last step for a link: starts a generic ACTION_VIEW intent for the URL and, if starting it
 * throws, logs the URL through the parent's analitica instead of crashing.
 */
package com.braririx.app.android

import android.app.Activity
import android.content.Intent
import android.net.Uri

internal class ActionViewFallback(
    private val parent: ActionViewAction,
    private val activity: Activity
) : (String) -> Unit {

    override fun invoke(actionURL: String) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(actionURL))
            )
        } catch (e: Throwable) {
            parent.impl.analitica.log("Не удалось обработать внешнюю ссылку: $actionURL")
        }
    }
}
