/*
 * An RxJava error consumer that discards every Throwable it receives.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import io.reactivex.functions.Consumer

internal object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {}
}
