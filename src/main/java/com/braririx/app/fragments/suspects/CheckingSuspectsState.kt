/*
 * Holds the UI-side snapshot of a suspect check and builds it from the interactor's state. from
 * copies each field one by one, rebuilds the current suspect as a CheckingSuspect and maps the
 * interactor's operation onto CheckingSuspectsOperation. STUB is a starting value with no
 * operation.
 */
package com.braririx.app.fragments.suspects

import com.braririx.app.interactors.suspects.CheckSuspectsInteractor
import kotlin.jvm.JvmStatic

data class CheckingSuspectsState(
    val waiting: Boolean,
    val waitingStartTime: Long,
    val waitingFinishTime: Long,
    val waitingDuration: Long,
    val suspectsCount: Int,
    val checkedSuspects: Int,
    val checkingSuspect: CheckingSuspect,
    val foundDeceivers: Int,
    val checkingStartedAt: Long,
    val currentOperation: CheckingSuspectsOperation
) {
    companion object {
        /**
         * Starting value for use before any interactor state exists: not waiting, every count and
         * time zero, an empty suspect and operation NONE.
         */
        @JvmField
        val STUB = CheckingSuspectsState(
            waiting = false,
            waitingStartTime = 0L,
            waitingFinishTime = 0L,
            waitingDuration = 0L,
            suspectsCount = 0,
            checkedSuspects = 0,
            checkingSuspect = CheckingSuspect.STUB,
            foundDeceivers = 0,
            checkingStartedAt = 0L,
            currentOperation = CheckingSuspectsOperation.NONE
        )
        /**
         * Some interactor names differ from the ones here, e.g. waitStartTime feeds
         * waitingStartTime and waitFinishTime feeds waitingFinishTime.
         */
        @JvmStatic
        fun from(other: CheckSuspectsInteractor.State) = CheckingSuspectsState(
            waiting = other.waiting,
            waitingStartTime = other.waitStartTime,
            waitingFinishTime = other.waitFinishTime,
            waitingDuration = other.waitingDuration,
            suspectsCount = other.suspectsCount,
            checkedSuspects = other.checkedSuspects,
            checkingSuspect = CheckingSuspect(
                avatarURL = other.checkingSuspect.avatarURL,
                shortLink = other.checkingSuspect.shortLink
            ),
            foundDeceivers = other.foundDeceivers,
            checkingStartedAt = other.checkingStartedAt,
            currentOperation = when (other.currentOperation) {
                CheckSuspectsInteractor.Operation.CHECKING -> CheckingSuspectsOperation.CHECKING
                // SYNCHRONIZATION is shown as PREPARING. The when has no else branch, so an
                // operation added to the interactor's enum stops this from compiling until it is
                // mapped here.
                CheckSuspectsInteractor.Operation.SYNCHRONIZATION -> CheckingSuspectsOperation.PREPARING
                CheckSuspectsInteractor.Operation.NONE -> CheckingSuspectsOperation.NONE
            }
        )
    }
}
