/*
 * Adapts a Kotlin function into an RxJava Consumer, discarding its return value.
 */
package com.braririx.app.dialogs.storyOrder

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(
        private val function: (T) -> Any
) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
