/*
 * Builds StateHolder instances from a given default and supplies the injected schedulers, so
 * callers need not.
 */
package com.braririx.app.interactors

import com.braririx.app.utils.rx.SchedulersProvider
import javax.inject.Inject

class StateHolderFactory @Inject constructor(
    private val schedulersProvider: SchedulersProvider
) {
    fun <T : Any> create(default: T): StateHolder<T> {
        return StateHolder(default, schedulersProvider)
    }
}
