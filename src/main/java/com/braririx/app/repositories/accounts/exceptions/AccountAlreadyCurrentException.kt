/*
 * Exception that carries the given account's string form as its message.
 */
package com.braririx.app.repositories.accounts.exceptions

import com.braririx.app.model.account.AccountInfo

class AccountAlreadyCurrentException(account: AccountInfo) : Exception(account.toString())
