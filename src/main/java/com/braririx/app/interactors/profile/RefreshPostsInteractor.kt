/*
 * Declares a single Completable operation, implemented by RefreshPostsInteractorImpl.
 */
package com.braririx.app.interactors.profile

import io.reactivex.Completable

interface RefreshPostsInteractor {

    fun execute(): Completable
}
