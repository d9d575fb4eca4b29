/*
 * Contract for sending an amount of crystals to a user identified by URL, producing one result.
 */
package com.braririx.app.interactors.transfer

import io.reactivex.Single

interface TransferCrystalsInteractor {

    fun transferUI(userURL: String, amount: Int): Single<TransferCrystalsResult>
}
