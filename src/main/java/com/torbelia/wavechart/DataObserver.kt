/*
 * Callback invoked whenever observed chart data or style changes.
 */
package com.torbelia.wavechart

interface DataObserver {
    fun onChanged()
}
