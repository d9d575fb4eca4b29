/*
 * An RxJava error consumer that silently drops every Throwable passed to it.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import io.reactivex.functions.Consumer

internal object SecondErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {}
}
