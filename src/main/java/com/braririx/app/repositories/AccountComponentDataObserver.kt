/*
 * Declares a stream of optional account-scoped data values for observers.
 */
package com.braririx.app.repositories

import io.reactivex.Observable
import utils.KOptional
import java.io.Serializable

interface AccountComponentDataObserver<Data : Serializable> {
    fun observeOnUI(): Observable<KOptional<Data>>
}
