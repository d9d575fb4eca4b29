/*
 * Contract for a paginator that loads pages on demand and publishes its PaginationState and errors
 * as observable streams.
 */
package com.braririx.app.repositories.common.paginator

import io.reactivex.Observable

interface Paginator<Entity, ReloadCondition> {
    val hook: Hook<Entity, ReloadCondition>
    fun observeErrors(): Observable<Throwable>
    fun observeState(): Observable<PaginationState<Entity, ReloadCondition>>
    fun observeStateWithStart(): Observable<PaginationState<Entity, ReloadCondition>>
    fun loadNextPage()
    fun reload(reloadCondition: ReloadCondition? = null)
    fun finish()

    interface Hook<Entity, ReloadCondition> {
        fun modifyState(block: (PaginationState<Entity, ReloadCondition>) -> PaginationState<Entity, ReloadCondition>): PaginationState<Entity, ReloadCondition>
    }

    /**
     * Which load is running, if any: none, a full reload, or an extra page.
     */
    enum class ProgressState {
        NONE,
        RELOADING,
        LOAD_MORE
    }
}
