package com.torbelia.rxbus

import org.junit.Assert.assertEquals
import org.junit.Test

class RxBusTest {
    private open class Event(val name: String)
    private class SubEvent(name: String) : Event(name)

    @Test
    fun eventsReachTheObserversOfTheirClassFromSubscriptionOn() {
        val bus = RxBus()
        bus.post(Event("before"))
        val events = bus.observe(Event::class.java).test()
        val strings = bus.observe(String::class.java).test()

        bus.post(Event("a"))
        bus.post(SubEvent("b"))
        bus.post("c")

        assertEquals(listOf("a", "b"), events.values().map { it.name })
        strings.assertValues("c")
    }
}
