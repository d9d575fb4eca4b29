/*
 * Collects reauthentication entries in a HashSet, so entries equal by account, user data and flag
 * are kept once; get returns a snapshot list in unspecified order.
 */
package com.braririx.app.interactors

import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.user.UserData

class ReauthenticationAccountsBuffer {
    private val accounts = HashSet<Entity>()

    fun put(account: Entity) {
        accounts.add(account)
    }

    fun get(): List<Entity> {
        return accounts.toList()
    }

    data class Entity(
        val account: AccountInfo,
        val userData: UserData,
        val isCurrent: Boolean
    )
}
