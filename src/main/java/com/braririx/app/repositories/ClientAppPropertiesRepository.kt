/*
 * Adds refresh operations on top of a ValueStorage of ClientAppProperties, each fetching through a
 * given Api: as a Single, with explicit io and ui schedulers, or blocking.
 */
package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.model.ClientAppProperties
import com.braririx.app.repositories.common.valueStorage.ValueStorage

import io.reactivex.Scheduler
import io.reactivex.Single

interface ClientAppPropertiesRepository: ValueStorage<ClientAppProperties> {
    fun refresh(api: Api): Single<ClientAppProperties>
    fun refresh(api: Api, ioScheduler: Scheduler, uiScheduler: Scheduler): Single<ClientAppProperties>
    fun refreshBlocking(api: Api): ClientAppProperties
}
