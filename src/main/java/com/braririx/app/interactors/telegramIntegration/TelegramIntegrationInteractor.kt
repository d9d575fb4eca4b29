/*
 * Defines how Telegram integration state is refreshed, either started without waiting or as a
 * suspend call, and what that state holds. A State pairs a progress flag with a Payload. Linked
 * carries link and bot URLs plus profile fields, Free carries the URLs and an integer link reward,
 * and None carries nothing.
 */
package com.braririx.app.interactors.telegramIntegration

import com.braririx.app.interactors.StateOwner

interface TelegramIntegrationInteractor: StateOwner<TelegramIntegrationInteractor.State> {

    fun refreshState()

    suspend fun refreshStateSuspended()

    sealed class Payload {

        data class Linked internal constructor(
                val linkURL: String,
                val botURL: String,
                val avatarURL: String,
                val lastName: String,
                val username: String,
                val name: String

        ): Payload()

        data class Free internal constructor(
                val linkURL: String,
                val botURL: String,
                val linkReward: Int
        ): Payload()

        object None: Payload()
    }

    data class State internal constructor(
            val payload: Payload,
            val progress: Boolean
    ) {
        companion object {
            /**
             * Starting value with no payload and no refresh in progress.
             */
            val STUB = State(
                    progress = false,
                    payload = Payload.None
            )
        }
    }



}
