package com.braririx.app.interactors.profile

import io.reactivex.Completable

interface PresentProfileInteractor {

    /**
     * Completes once the "profile" relation follows link, or is cleared.
     */
    fun present(
            link: String
    ): Completable
}
