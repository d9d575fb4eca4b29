/*
 * Contract for refreshing the accounts bundle state, delivered as a Single.
 */
package com.braririx.app.interactors

import com.braririx.app.model.bundle.AccountsBundleState
import io.reactivex.Single

interface UpdateAccountsBundleInteractor {
    fun executeUI(): Single<AccountsBundleState>
}
