/*
 * Stores the direction as an int in app preferences and mirrors it in a BehaviorRelay. Every read
 * goes back to preferences, while each set writes preferences first and then pushes the value to
 * the relay. Subscribers therefore get the current value at once and every later set.
 */
package com.braririx.app.repositories

import com.braririx.app.managers.AppPreferencesManager
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable

class CheckSuspectsDirectionRepositoryImpl(
    private val preferencesManager: AppPreferencesManager
): CheckSuspectsDirectionRepository {
    companion object {
        private const val DIRECTION_INT_VALUE_PREFERENCES_KEY = "check_suspects_direction"
    }
    /**
     * Seeded through the direction getter during construction, so it starts at the stored value;
     * preferencesManager is a constructor property and is already set here.
     */
    private val directionRelay = BehaviorRelay.createDefault(direction)

    override val direction: CheckSuspectsDirectionRepository.Direction
        @Synchronized
        get() {
            return preferencesManager.getInt(
                DIRECTION_INT_VALUE_PREFERENCES_KEY
            ).let {
                CheckSuspectsDirectionRepository.Direction.of(it)
            }
        }

    @Synchronized
    override fun setDirection(value: CheckSuspectsDirectionRepository.Direction) {
        preferencesManager.setInt(
            DIRECTION_INT_VALUE_PREFERENCES_KEY,
            value.intValue
        )
        // Pushed after the write, so a subscriber that reads direction sees the stored value;
        // BehaviorRelay does not drop repeated equal values.
        directionRelay.accept(value)
    }

    override val directionObservable: Observable<CheckSuspectsDirectionRepository.Direction>
        get() = directionRelay
}
