/*
 * Forwards onChanged to each registered observer in order; an observer added twice is called
 * twice, and unregister removes one entry.
 */
package com.torbelia.wavechart

internal class DataObserverDelegate : DataObserver {

    private val observers = mutableListOf<DataObserver>()

    override fun onChanged() {
        observers.forEach { it.onChanged() }
    }

    fun registerObserver(observer: DataObserver) {
        observers.add(observer)
    }

    fun unregisterObserver(observer: DataObserver) {
        observers.remove(observer)
    }
}
