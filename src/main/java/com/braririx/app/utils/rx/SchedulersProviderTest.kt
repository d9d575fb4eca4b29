/*
 * Returns ImmediateThinScheduler for all four properties, so work scheduled on any of them runs at
 * once on the calling thread and Rx chains stay synchronous.
 */
package com.braririx.app.utils.rx

import io.reactivex.Scheduler
import io.reactivex.internal.schedulers.ImmediateThinScheduler

class SchedulersProviderTest : SchedulersProvider() {

    override val nw: Scheduler
        get() = ImmediateThinScheduler.INSTANCE

    override val ui: Scheduler
        get() = ImmediateThinScheduler.INSTANCE

    override val io: Scheduler
        get() = ImmediateThinScheduler.INSTANCE

    override val cm: Scheduler
        get() = ImmediateThinScheduler.INSTANCE
}
