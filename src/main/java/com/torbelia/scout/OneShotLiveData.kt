package com.torbelia.scout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is delivered once, to the first observer that
 * takes it; an observer that comes later (after a configuration change, say) does not get it
 * again.
 */
internal class OneShotLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Each observer is wrapped, but the flag is shared, so with several observers only the
        // first one called gets the value.
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        })
    }

    override fun setValue(value: T?) {
        // Raised before super, because super may dispatch to active observers right away, and they
        // must see the flag up.
        pending.set(true)
        super.setValue(value)
    }
}
