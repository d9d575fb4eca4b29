/*
 * Forwards onChanged to the wrapped observer only while it is still reachable; after it is
 * garbage-collected, calls do nothing.
 */
package com.torbelia.wavechart

import java.lang.ref.WeakReference

class WeakDataObserver(delegate: DataObserver) : DataObserver {

    private val reference: WeakReference<DataObserver> = WeakReference(delegate)

    override fun onChanged() {
        reference.get()?.onChanged()
    }
}
