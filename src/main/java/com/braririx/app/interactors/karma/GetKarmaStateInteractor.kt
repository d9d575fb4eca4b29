/*
 * Declares a stream of the karma state, each item wrapped in a KOptional that may be empty.
 */
package com.braririx.app.interactors.karma

import com.braririx.app.model.KarmaState
import com.braririx.util.KOptional

import io.reactivex.Observable

interface GetKarmaStateInteractor {
    fun observeUI(): Observable<KOptional<KarmaState>>
}
