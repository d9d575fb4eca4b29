/*
 * Contract for buying bundle slots with crystals, as one Completable.
 */
package com.braririx.app.interactors

import io.reactivex.Completable

interface BuySlotForCrystalsInteractor {
    fun executeOnUI(): Completable
}
