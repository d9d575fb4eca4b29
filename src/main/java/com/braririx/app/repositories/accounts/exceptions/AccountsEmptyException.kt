/*
 * Exception with no message and no extra state.
 */
package com.braririx.app.repositories.accounts.exceptions

class AccountsEmptyException : Exception()
