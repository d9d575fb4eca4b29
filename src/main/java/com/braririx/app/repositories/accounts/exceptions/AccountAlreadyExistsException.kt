/*
 * Exception that keeps the conflicting account in a public property.
 */
package com.braririx.app.repositories.accounts.exceptions

import com.braririx.app.model.account.AccountInfo

class AccountAlreadyExistsException(val account: AccountInfo) : Exception()
