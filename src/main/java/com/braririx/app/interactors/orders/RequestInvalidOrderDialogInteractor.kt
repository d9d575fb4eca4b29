/*
 * Declares a Completable action that asks the API to show the invalid order dialog.
 */
package com.braririx.app.interactors.orders

import io.reactivex.Completable

interface RequestInvalidOrderDialogInteractor {

    fun execute(): Completable

}
