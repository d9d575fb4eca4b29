/*
 * Contract for applying reauthentication data, emitting one result with a success flag.
 */
package com.braririx.app.interactors

import io.reactivex.Single

interface ApplyReauthDataInteractor {
    fun executeOnUI(): Single<Result>

    data class Result(
            val success: Boolean
    )
}
