/*
 * Contract for making an account current, with or without naming one.
 */
package com.braririx.app.interactors.authorization.operations.prepareCurrentAccount

import com.braririx.app.model.account.AccountInfo

interface PrepareCurrentAccountUseCase {
    fun start(account: AccountInfo)
    fun start()
}
