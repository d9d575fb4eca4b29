/*
 * Declares a one-shot refresh of the orders, returned as a Completable.
 */
package com.braririx.app.interactors.orders

import io.reactivex.Completable

interface RefreshOrdersInteractor {

    fun execute(): Completable

}
