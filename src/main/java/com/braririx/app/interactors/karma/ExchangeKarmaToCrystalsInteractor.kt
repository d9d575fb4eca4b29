/*
 * Declares the operation that exchanges karma for crystals as a Completable.
 */
package com.braririx.app.interactors.karma

import io.reactivex.Completable

interface ExchangeKarmaToCrystalsInteractor {
    fun executeUI(): Completable
}
