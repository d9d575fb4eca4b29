/*
 * Extends a ServerProperties value storage with refresh operations that load the properties
 * through an Api. They run either as an Rx Single, with optional caller-chosen I/O and UI
 * schedulers, or as a blocking call.
 */
package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.model.properties.ServerProperties
import com.braririx.app.repositories.common.valueStorage.ValueStorage

import io.reactivex.Scheduler
import io.reactivex.Single

interface ServerPropertiesRepository : ValueStorage<ServerProperties> {
    fun refreshRx(api: Api): Single<ServerProperties>
    fun refreshRx(api: Api, ioScheduler: Scheduler, uiScheduler: Scheduler): Single<ServerProperties>
    fun refreshBlocking(api: Api): ServerProperties
}
