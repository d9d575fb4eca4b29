/*
 * Contract for invoking a named API method with arguments, either on the caller's thread or with
 * IO subscription and UI delivery.
 */
package com.braririx.app.interactors.useCases

import io.reactivex.Completable

interface GetMethodUseCase {

    fun execute(
            methodName: String,
            params: Array<Any>
    ): Completable

    fun executeOnUI(
            methodName: String,
            params: Array<Any> = emptyArray()
    ): Completable
}
