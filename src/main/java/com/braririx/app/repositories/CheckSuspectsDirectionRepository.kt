/*
 * Defines the NEWEST or OLDEST order setting and its stored int code, along with a way to read it,
 * set it and observe its changes.
 */
package com.braririx.app.repositories

import io.reactivex.Observable

import kotlin.jvm.JvmStatic

interface CheckSuspectsDirectionRepository {
    enum class Direction(val intValue: Int) {
        NEWEST(0), OLDEST(1);
        companion object {
            @JvmField
            val DEFAULT = OLDEST
            @JvmStatic
            fun of(intValue: Int): Direction {
                // Unknown codes fall back to OLDEST; for example, of(0) gives NEWEST and of(7)
                // gives OLDEST.
                return values().find { it.intValue == intValue }
                    ?: DEFAULT
            }
        }
    }

    val direction: Direction
    fun setDirection(value: Direction)
    val directionObservable: Observable<Direction>
}
