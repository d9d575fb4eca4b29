package com.braririx.app.utils.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulersProviderRelease : SchedulersProvider() {

    /**
     * Network work runs on the I/O thread pool, off the calling thread.
     */
    override val nw: Scheduler
        get() = Schedulers.io()

    override val io: Scheduler
        get() = Schedulers.io()

    override val cm: Scheduler
        get() = Schedulers.computation()

    override val ui: Scheduler
        get() = AndroidSchedulers.mainThread()
}
