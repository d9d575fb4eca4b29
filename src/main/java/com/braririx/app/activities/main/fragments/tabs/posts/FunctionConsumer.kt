/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding the function's return value.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(param: Any?) {
        function.invoke(param)
    }
}
