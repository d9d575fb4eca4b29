/*
 * Declares suspend calls that fetch a manual view task, which may be null, and confirm one,
 * returning a status paired with a JsMethodResult.
 */
package com.braririx.app.repositories

import com.braririx.app.model.views.ManualViewTask
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

interface ManualViewTasksRepository {
    suspend fun get(): ManualViewTask?
    suspend fun confirm(task: ManualViewTask): ConfirmResult

    data class ConfirmResult(
            val status: ConfirmStatus,
            val jsResult: JsMethodResult
    )

    /**
     * Each status carries a fixed integer code, and only OK also carries a karma reward; UNDEFINED
     * uses -1, outside the 0 to 11 range of the rest.
     */
    sealed class ConfirmStatus(val code: Int) {
        data class OK(val karmaReward: Int) : ConfirmStatus(0)
        object TOO_EARLY : ConfirmStatus(1)
        object CORRUPTED_HASH : ConfirmStatus(2)
        object CORRUPTED_RESULT : ConfirmStatus(3)
        object LIMIT : ConfirmStatus(4)
        object BROKEN : ConfirmStatus(5)
        object FRAUD_TOKEN : ConfirmStatus(6)
        object PARSE_ERROR : ConfirmStatus(7)
        object NOT_LIKED : ConfirmStatus(8)
        object ALREADY_CONFIRMED : ConfirmStatus(9)
        object NOT_BOOKMARKED : ConfirmStatus(10)
        object DIFFERENT_PROOF_TYPE : ConfirmStatus(11)
        object UNDEFINED : ConfirmStatus(-1)
    }
}
