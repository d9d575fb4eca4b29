/*
 * Tracks a report status per user server id, plus a running karma reward, in an immutable State
 * that each transition copies instead of changing. An id missing from the map reads as NOTHING, so
 * clearing a user removes the key rather than storing NOTHING.
 */
package com.braririx.app.interactors

import com.braririx.app.model.suspects.SuspectEntity

interface ReportDeceiversInteractor: StateOwner<ReportDeceiversInteractor.State> {
    data class State(
            val statusMap: Map<Long, Status>,
            val karmaRewardSum: Int
    ) {
        /**
         * Replaces any earlier status for that id, including PUNISHED.
         */
        fun onProgress(userServerId: Long): State {
            val map: MutableMap<Long, Status> = statusMap.toMutableMap()
            map[userServerId] = Status.PROGRESS
            return this.copy(statusMap = map)
        }

        /**
         * True for any id that is either absent or stored as NOTHING.
         */
        fun isNothing(userServerId: Long) = !isPunished(userServerId) && !inProgress(userServerId)

        private fun inProgress(userServerId: Long) = statusMap[userServerId] is Status.PROGRESS

        private fun isPunished(userServerId: Long) = statusMap[userServerId] is Status.PUNISHED

        fun onNothing(userServerIds: List<Long>): State {
            val map: MutableMap<Long, Status> = statusMap.toMutableMap()
            userServerIds.forEach {
                map.remove(it)
            }
            return this.copy(statusMap = map)
        }

        /**
         * Punished entries are written before removals, so an id listed in both punished and
         * nothing ends up removed. The reward adds to the running sum: 10 plus 5 gives 15.
         */
        fun append(punished: Map<Long, Int>, nothing: List<Long>, karmaRewardSum: Int): State {
            val map: MutableMap<Long, Status> = statusMap.toMutableMap()
            punished.forEach {
                map[it.key] = Status.PUNISHED(it.value)
            }
            nothing.forEach {
                map.remove(it)
            }
            return this.copy(statusMap = map, karmaRewardSum = this.karmaRewardSum + karmaRewardSum)
        }

        operator fun get(userServerId: Long): Status {
            return statusMap[userServerId] ?: Status.NOTHING
        }

        companion object {
            @JvmField
            val STUB = State(emptyMap(), 0)
        }
    }

    sealed class Status {
        object PROGRESS: Status()
        object NOTHING: Status()
        data class PUNISHED(
                val karmaPenalty: Int
        ): Status()
    }

    fun punishOnUI(suspect: SuspectEntity)

    fun reset()
}
