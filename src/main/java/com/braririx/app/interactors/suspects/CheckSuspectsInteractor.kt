/*
 * Declares a suspect check that publishes its progress as a State snapshot through StateOwner,
 * takes commands to launch, interrupt and toggle the check, and sends FrozenEvent values through a
 * receive channel.
 */
package com.braririx.app.interactors.suspects

import com.braririx.app.interactors.StateOwner
import kotlinx.coroutines.channels.ReceiveChannel

interface CheckSuspectsInteractor : StateOwner<CheckSuspectsInteractor.State> {
	fun launchSearch()
	fun interrupt()
	fun toggleState()
	fun frozenEvents(): ReceiveChannel<FrozenEvent>

	data class State(
		val waiting: Boolean,
		val waitStartTime: Long,
		val waitFinishTime: Long,
		val waitingDuration: Long,
		val checkedSuspects: Int,
		val suspectsCount: Int,
		val foundDeceivers: Int,
		val checkingSuspect: CheckingSuspect,
		val checkingStartedAt: Long,
		val currentOperation: Operation
	) {
		companion object {
			@JvmField
			val STUB = State(
				false,
				0,
				0,
				0,
				0,
				0,
				0,
				CheckingSuspect.STUB,
				0,
				Operation.NONE
			)
		}
	}

	data class CheckingSuspect(
		val avatarURL: String,
		val shortLink: String
	) {
		companion object {
			@JvmField
			val STUB = CheckingSuspect("", "")
		}
	}

	data class FrozenEvent(val remainsTimeMinutes: Long)

	enum class Operation {
		SYNCHRONIZATION, CHECKING, NONE
	}
}
