/*
 * Contract for storing chart values, returning them prepared, and notifying observers.
 */
package com.torbelia.wavechart

interface DataHolder {
    fun update(new: FloatArray)
    fun preparedValues(): FloatArray
    fun registerDataObserver(observer: DataObserver)
    fun unregisterDataObserver(observer: DataObserver)
}
