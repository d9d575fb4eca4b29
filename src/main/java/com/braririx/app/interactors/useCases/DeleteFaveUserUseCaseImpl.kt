/*
 * Wraps a blocking bookmark deletion in a Completable that runs on the subscribing thread.
 * Disposal is checked before and after the repository call, so a disposed subscriber receives no
 * terminal event.
 */
package com.braririx.app.interactors.useCases

import com.braririx.app.repositories.instagram.BookmarksRepository

import io.reactivex.Completable

class DeleteFaveUserUseCaseImpl(
        private val bookmarksRepository: BookmarksRepository
) : DeleteFaveUserUseCase {

    override fun deleteByInstagramID(instagramID: String): Completable =
            Completable.create { emitter ->
                try {
                    if (emitter.isDisposed) return@create
                    bookmarksRepository.deleteByIID(instagramID)
                    if (emitter.isDisposed) return@create
                    emitter.onComplete()
                } catch (e: Throwable) {
                    // Skipping onError after disposal keeps the exception from going to RxJava's
                    // global error handler.
                    if (emitter.isDisposed) return@create
                    emitter.onError(e)
                }
            }
}
