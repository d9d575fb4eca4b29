/*
 * Declares the restore-karma-for-crystals operation as a Completable.
 */
package com.braririx.app.interactors.karma

import io.reactivex.Completable

interface RestoreKarmaForCrystalsInteractor {
    fun executeOnUI(): Completable
}
