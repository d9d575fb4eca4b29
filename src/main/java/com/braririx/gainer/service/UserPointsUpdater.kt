/*
 * Builds a state updater that replaces a user's points with the crystal and karma counts from a
 * counters snapshot, leaving the other fields of the state as they were.
 */
package com.braririx.gainer.service

import com.braririx.gainer.model.GSUserPoints
import com.braririx.gainer.model.GSUserState

import unnamed.CountersRepository

internal class UserPointsUpdater(private val counters: CountersRepository.Counters) {
    fun apply(it: GSUserState): GSUserState =
            it.copy(
                    points = GSUserPoints(
                            crystals = counters.points.crystals,
                            karma = counters.points.karma
                    )
            )
}
