/*
 * Exception built from an account; it stores neither the account nor a message.
 */
package com.braririx.app.repositories.accounts.exceptions

import com.braririx.app.model.account.AccountInfo

class NotFoundAccountException(account: AccountInfo) : Exception()
