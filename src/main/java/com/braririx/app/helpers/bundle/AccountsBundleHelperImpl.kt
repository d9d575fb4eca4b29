/*
 * App-scoped, injectable implementation of AccountsBundleHelper that receives an
 * AccountsRepository through its constructor and adds no methods of its own.
 */
package com.braririx.app.helpers.bundle

import com.braririx.app.di.scopes.AppScope
import com.braririx.app.repositories.accounts.AccountsRepository

import javax.inject.Inject

@AppScope
class AccountsBundleHelperImpl
@Inject constructor(
    private val accountsRepository: AccountsRepository
) : AccountsBundleHelper {

}
