/*
 * Wraps a Kotlin function as an RxJava mapping Function and passes its result through unchanged.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import io.reactivex.functions.Function

internal class FunctionMapper(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(value: Any): Any? = function.invoke(value)
}
