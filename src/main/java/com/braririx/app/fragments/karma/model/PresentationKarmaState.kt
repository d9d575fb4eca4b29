/*
 * Builds a serializable UI snapshot of the karma state. The factory copies each domain field one
 * to one and adds the user's points, which are passed in separately rather than read from the
 * state.
 */
package com.braririx.app.fragments.karma.model

import com.braririx.app.model.KarmaState
import com.braririx.app.model.KarmaStateView
import com.braririx.app.model.user.UserPoints

import java.io.Serializable

/**
 * UI модель бизнес-модели KarmaState.
 */
data class PresentationKarmaState(
    val canExchangeToCrystals: Boolean,
    val exchangeProperties: PresentationExchangeKarmaProperties,
    val needToRestore: Boolean,
    val restorePrice: Int,
    val userPoints: UserPoints,
    val daysForRestoring: Int,
    val view: KarmaStateView
): Serializable {
    companion object {
        @JvmStatic
        fun of(state: KarmaState, points: UserPoints): PresentationKarmaState {
            return PresentationKarmaState(
                canExchangeToCrystals = state.canExchangeToCrystals,
                restorePrice = state.restorePrice,
                needToRestore = state.needToRestore,
                exchangeProperties = PresentationExchangeKarmaProperties.of(state.exchangeProperties),
                daysForRestoring = state.daysForRestoring,
                view = state.view,
                userPoints = points
            )
        }
    }
}
