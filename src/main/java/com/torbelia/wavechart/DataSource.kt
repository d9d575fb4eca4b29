/*
 * Holds the chart's style settings and delegates values to a DataHolder, notifying its observers
 * when a setting changes or the holder reports a change.
 */
package com.torbelia.wavechart

import android.graphics.Color

@Suppress("unused")
class DataSource(val dataHolder: DataHolder) {
    /**
     * Relays holder changes to this source's observers; kept in a field so the object wrapped by
     * WeakDataObserver stays reachable as long as this DataSource.
     */
    private val dataHolderObserver = object : DataObserver {
        override fun onChanged() {
            this@DataSource.observersDelegate.onChanged()
        }
    }
    private val observersDelegate = DataObserverDelegate()

    /**
     * Each setter notifies only when the value actually changes.
     */
    var lineColor: Int = Color.RED
        set(value) {
            if (field != value) {
                field = value
                observersDelegate.onChanged()
            }
        }
    var lineWidth: Float = 2f
        set(value) {
            if (field != value) {
                field = value
                observersDelegate.onChanged()
            }
        }
    var backgroundColor: Int = Color.RED
        set(value) {
            if (field != value) {
                field = value
                observersDelegate.onChanged()
            }
        }
    var smoothFactor: Float = 0.15f
        set(value) {
            if (field != value) {
                field = value
                observersDelegate.onChanged()
            }
        }

    init {
        dataHolder.registerDataObserver(WeakDataObserver(dataHolderObserver))
    }

    constructor() : this(MemoryDataHolder())

    /**
     * Only forwards to the holder; observers hear of the new values only if the holder reports a
     * change.
     */
    fun update(new: FloatArray) = dataHolder.update(new)

    fun preparedValues() = dataHolder.preparedValues()

    /**
     * Returns this so registrations can be chained.
     */
    fun registerDataObserver(observer: DataObserver): DataSource {
        observersDelegate.registerObserver(observer)
        return this
    }

    fun unregisterDataObserver(observer: DataObserver): DataSource {
        observersDelegate.unregisterObserver(observer)
        return this
    }
}
