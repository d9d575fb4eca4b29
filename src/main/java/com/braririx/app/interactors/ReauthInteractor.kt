/*
 * Defines a reauthentication contract that exposes a list of accounts, starts reauth per account
 * and publishes an immutable State of per-account statuses keyed by account id. Each State
 * transition copies the status map, sets one entry and returns a new State, so callers must keep
 * the returned value. Ids missing from the map read as NOTHING.
 */
package com.braririx.app.interactors

import com.braririx.app.model.account.AccountInfo

typealias ID = Long

interface ReauthInteractor : StateOwner<ReauthInteractor.State> {
    val accounts: List<AccountInfo>
    fun reauth(
        account: AccountInfo,
        checkAuthenticationHealth: Boolean
    )

    fun shutdown()

    data class State(
        val statuses: Map<ID, AccountStatus>,
        val allSuccess: Boolean
    ) {
        fun get(id: ID): AccountStatus = statuses[id] ?: AccountStatus.NOTHING

        fun get(account: AccountInfo): AccountStatus = statuses[account.id] ?: AccountStatus.NOTHING

        // allSuccess becomes true only when the number of SUCCESS entries equals
        // shouldBeReauthenticated; e.g. with 3 expected and statuses {1: SUCCESS, 2: SUCCESS, 3:
        // FAILURE}, marking account 3 as success gives a count of 3 and allSuccess true.
        fun onSuccess(account: AccountInfo, shouldBeReauthenticated: Int): State {
            return onSuccess(account).let { state ->
                state.copy(
                    allSuccess = shouldBeReauthenticated == state.statuses.values.count { it == AccountStatus.SUCCESS }
                )
            }
        }

        // Forces allSuccess to false; only the public overload recomputes it.
        private fun onSuccess(account: AccountInfo): State {
            val statuses = statuses.toMutableMap().apply { this[account.id] = AccountStatus.SUCCESS }
            return copy(statuses = statuses, allSuccess = false)
        }

        fun inProgress(id: ID): Boolean = get(id) == AccountStatus.PROGRESS

        fun isSuccess(id: ID): Boolean = get(id) == AccountStatus.SUCCESS

        fun isFailure(id: ID): Boolean = get(id) == AccountStatus.FAILURE

        // Every transition except the public onSuccess clears allSuccess, even when the other
        // accounts remain successful.
        fun onFailure(account: AccountInfo): State {
            val statuses = statuses.toMutableMap().apply { this[account.id] = AccountStatus.FAILURE }
            return copy(statuses = statuses, allSuccess = false)
        }

        fun onNothing(account: AccountInfo): State {
            val statuses = statuses.toMutableMap().apply { this[account.id] = AccountStatus.NOTHING }
            return copy(statuses = statuses, allSuccess = false)
        }

        fun onProgress(account: AccountInfo): State {
            val statuses = statuses.toMutableMap().apply { this[account.id] = AccountStatus.PROGRESS }
            return copy(statuses = statuses, allSuccess = false)
        }

        fun hasReauthenticatedAccounts(): Boolean = if (statuses.isEmpty()) {
            false
        } else {
            statuses.values.any { it == AccountStatus.SUCCESS }
        }

        fun hasAccountsInProgress(): Boolean = if (statuses.isEmpty()) {
            false
        } else {
            statuses.values.any { it == AccountStatus.PROGRESS }
        }

        companion object {
            @JvmField
            val STUB = State(emptyMap(), false)
        }
    }

    enum class AccountStatus {
        SUCCESS, FAILURE, PROGRESS, NOTHING
    }
}
