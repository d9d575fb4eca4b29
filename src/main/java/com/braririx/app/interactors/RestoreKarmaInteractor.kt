/*
 * Exposes a karma restore started from the UI as an RxJava Completable.
 */
package com.braririx.app.interactors

import io.reactivex.Completable

interface RestoreKarmaInteractor {
    fun executeOnUI(): Completable
}
