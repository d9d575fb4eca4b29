/*
 * Declares an in-memory repository holding a single Reward of crystals, karma and a karma penalty
 * for a target.
 */
package com.braririx.app.repositories

import com.braririx.app.repositories.common.InMemoryNonNullableValueRepository

interface PunishDeceiversRewardRepository : InMemoryNonNullableValueRepository<PunishDeceiversRewardRepository.Reward> {
    data class Reward(
            val crystals: Int,
            val karma: Int,
            val karmePenaltyForTarget: Int
    ) {
        companion object {
            /**
             * All-zero reward, usable where a default value is needed.
             */
            val STUB = Reward(0, 0, 0)
        }
    }
}
