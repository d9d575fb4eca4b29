/*
 * Immutable snapshot of a paginator's loaded entities, next-page cursor, progress and error flags,
 * and last reload condition.
 */
package com.braririx.app.repositories.common.paginator

data class PaginationState<Entity, ReloadCondition>(
    val reloadCondition: ReloadCondition?,
    val hasLoadingError: Boolean,
    val loadingError: Throwable?,
    val nextPageCursor: String?,
    val hasNextPage: Boolean,
    val reloaded: Boolean,
    val progressState: Paginator.ProgressState,
    val entities: List<Entity>
) {
    companion object {
        /**
         * A single shared empty instance; castEmptyState returns it under any type arguments
         * because it holds no entities or condition.
         */
        val EMPTY_STATE = PaginationState<Any, Any>(
            reloadCondition = null,
            hasLoadingError = false,
            loadingError = null,
            nextPageCursor = null,
            hasNextPage = false,
            reloaded = false,
            progressState = Paginator.ProgressState.NONE,
            entities = emptyList()
        )

        fun <Entity, ReloadCondition> castEmptyState(): PaginationState<Entity, ReloadCondition>
                                                                    = @Suppress("UNCHECKED_CAST") (EMPTY_STATE as PaginationState<Entity, ReloadCondition>)
    }

    val allLoaded get() = !hasNextPage
    /**
     * True only when nothing is loaded and no reload has happened yet, so EMPTY_STATE gives true.
     */
    val shouldReload get() = entities.isEmpty() && !reloaded
}
