/*
 * Synchronous wrapper that passes the scope and iid straight to the use case on the caller's
 * thread.
 */
package com.braririx.app.interactors.instagram

import com.braririx.app.interactors.instagram.useCases.SetSelectedUserIIDUseCase
import com.braririx.app.model.DataScope
import javax.inject.Inject

class SetSelectedUserIIDInteractor @Inject constructor(
        private val useCase: SetSelectedUserIIDUseCase
) {
    fun select(scope: DataScope, iid: String) {
        useCase.select(scope, iid)
    }
}
