package com.braririx.app.interactors.profile

import io.reactivex.Completable

interface PresentProfileInteractor {
    /**
     * Completes once the "profile" relation follows link, or is cleared.
     *
     * Completes with no value. Failures reach subscribers as a Completable error.
     */
    fun present(link: String): Completable
}
