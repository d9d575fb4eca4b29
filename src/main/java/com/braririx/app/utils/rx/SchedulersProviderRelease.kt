package com.braririx.app.utils.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulersProviderRelease : SchedulersProvider() {

    /**
     * Trampoline runs network work on the calling thread, queued after any task already running
     * there.
     */
    override val nw: Scheduler
        get() = Schedulers.trampoline()

    override val io: Scheduler
        get() = Schedulers.io()

    override val cm: Scheduler
        get() = Schedulers.computation()

    override val ui: Scheduler
        get() = AndroidSchedulers.mainThread()
}
