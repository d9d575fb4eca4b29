package com.braririx.app.interactors

import com.braririx.app.utils.rx.SchedulersProviderTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateHolderTest {
    private class Owner(override val stateHolder: StateHolder<Int>) : StateOwnerImplementation<Int>

    @Test
    fun stateUpdatesReachObserversAndEqualStatesAreDropped() {
        val owner = Owner(StateHolderFactory_Factory.create { SchedulersProviderTest() }.get().create(0))
        val seen = mutableListOf<Int>()
        owner.onState { seen += it }

        owner.updateState { it + 1 }
        /**
         * A state equal to the current 1 is dropped, so no second 1 is seen.
         */
        owner.updateState { it }
        owner.setDefaultState()

        /**
         * 0 arrives on subscribing, then 1, then 0 again from setDefaultState.
         */
        assertEquals(listOf(0, 1, 0), seen)
        assertEquals(StateUpdates(1, 0), owner.stateHolder.stateUpdates)
        assertEquals(0, owner.state)
    }
}
