/*
 * Contract for creating an account bundle as a one-item Single.
 */
package com.braririx.app.interactors.bundle

import io.reactivex.Single

interface CreateBundleInteractor {
    fun create(): Single<Unit>
}
