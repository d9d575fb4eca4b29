/*
 * Contract for dropping full or secondary account data, by namespace or by account.
 */
package com.braririx.app.interactors.operation

import com.braririx.app.model.account.AccountInfo

interface DropAccountDataOperation {
    fun dropFull(namespace: String)
    fun dropFull(account: AccountInfo)
    fun dropSecondary(namespace: String)
    fun dropSecondary(account: AccountInfo)
}
