/*
 * RxJava mapping function that reduces a StateUpdates pair to its new state.
 */
package com.braririx.domain.interactor.state

import io.reactivex.functions.Function

internal class NewStateMapper<T: Any> : Function<StateUpdates<T>, T> {
    @Throws(Exception::class)
    override fun apply(it: StateUpdates<T>): T {
        return it.new
    }
}
