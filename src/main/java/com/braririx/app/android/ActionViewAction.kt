package com.braririx.app.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

internal class ActionViewAction(
    internal val impl: ActivityRouterImpl,
    private val url: String
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        // Activities that are not AppCompatActivity skip the lifecycle check and always proceed.
        val canExecute = if (activity is AppCompatActivity) {
            activity.lifecycle.currentState == Lifecycle.State.RESUMED
        } else {
            true
        }
        if (canExecute) {
            val fallback = ActionViewFallback(this, activity)
            // Play Store web links are opened in the market app when possible
            if (url.startsWith("https://play.google.com/store/apps/details?id=")) {
                // 46 is the length of the Play Store prefix, so everything after it, including any
                // extra query parameters, becomes componentId.
                val componentId = url.substring(46, url.length)
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$componentId"))
                    )
                } catch (e: Throwable) {
                    fallback(url)
                }
            } else {
                fallback(url)
            }
        }
    }
}
