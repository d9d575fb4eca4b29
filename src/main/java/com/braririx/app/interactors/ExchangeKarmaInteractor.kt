/*
 * Declares one call returning a Single of ExchangeResult, which pairs the crystals gotten with the
 * karma value exchanged.
 */
package com.braririx.app.interactors

import io.reactivex.Single

interface ExchangeKarmaInteractor {

    data class ExchangeResult(val gottenCrystals: Int, val exchangedKarmaValue: Int)

    fun executeOnUI(): Single<ExchangeResult>
}
