/*
 * Declares four Scheduler properties that subclasses supply, so callers get schedulers without
 * naming concrete ones.
 */
package com.braririx.app.utils.rx

import io.reactivex.Scheduler

abstract class SchedulersProvider {

    abstract val nw: Scheduler
    abstract val io: Scheduler
    abstract val cm: Scheduler
    abstract val ui: Scheduler
}
