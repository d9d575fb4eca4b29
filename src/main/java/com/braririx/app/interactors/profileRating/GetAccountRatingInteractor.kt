/*
 * Declares a stream of the account rating, each value possibly empty via KOptional.
 */
package com.braririx.app.interactors.profileRating

import com.braririx.app.model.AccountRating
import com.braririx.util.KOptional
import io.reactivex.Observable

interface GetAccountRatingInteractor {

    fun observeOnUI(): Observable<KOptional<AccountRating>>
}
