/*
 * Logs the paged list size of each Posts notification under the ProfileFragment tag. Error and
 * completion notifications carry no value, so they log null.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import com.braririx.AppLogs
import com.braririx.app.activities.main.fragments.tabs.posts.model.Posts
import io.reactivex.Notification
import io.reactivex.functions.Consumer

internal object LoggingNotificationConsumer : Consumer<Notification<Posts>> {
    override fun accept(notification: Notification<Posts>) {
        AppLogs.i("ProfileFragment", "+: ${notification.value?.paged?.size}")
    }
}
