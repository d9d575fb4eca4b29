/*
 * Declares how to get a ValueStorage for a parameter, either directly or wrapped in a Single.
 */
package com.braririx.app.repositories.common.valueRepository

import com.braririx.app.repositories.common.valueStorage.ValueStorage

import io.reactivex.Single

import java.io.Serializable

interface AppCommonStorageFactory<Type, Param> where Type : Serializable,
                                                     Param : Any {
    fun of(param: Param): ValueStorage<Type>
    fun ofRxUI(param: Param): Single<ValueStorage<Type>>
}
