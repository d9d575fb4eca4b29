/*
 * Compares bundle accounts with `AccountInfo` values by `id` only.
 */
package com.braririx.app.model

import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundle
import com.braririx.app.model.bundle.BundleAccount

fun AccountsBundle.containsById(account: AccountInfo): Boolean = accounts.containsById(account)

/**
 * Counts must match, and then each given account must be found by id. Duplicates can pass: a
 * bundle [A, B] against [A, A] returns true.
 */
fun AccountsBundle.containsAll(accounts: List<AccountInfo>): Boolean {
    if (this.accounts.size != accounts.size) return false

    for (account in accounts) {
        if (!this.accounts.containsById(account)) return false
    }
    return true
}

/**
 * Returns true only if `action` ran at least once. If the bundle is [A, B] and the list is [A],
 * `containsAll` fails on size, yet nothing is missing, so the result is false.
 */
fun AccountsBundle.doIfNotContains(accounts: List<AccountInfo>, action: (account: AccountInfo) -> Unit): Boolean {
    val containsAll = containsAll(accounts)

    if (!containsAll) {
        var result = false
        for (account in accounts) {
            if (!this.accounts.containsById(account)) {
                result = true
                action(account)
            }
        }
        return result
    }
    return false
}

fun List<BundleAccount>.containsById(account: AccountInfo): Boolean = any { it.id == account.id }
