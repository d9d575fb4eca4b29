/*
 * Builds a ValueStorage for each namespace, either directly or through a Single.
 */
package com.braririx.app.repositories.common.valueRepository

import com.braririx.app.repositories.common.valueStorage.ValueStorage

import io.reactivex.Single

import java.io.Serializable

interface NCommonStorageFactory<Type: Serializable> {

    fun ofRxUI(namespace: String): Single<ValueStorage<Type>>

    fun of(namespace: String): ValueStorage<Type>

    /**
     * For example, namespace "user" with fileName "token" gives "user/token".
     */
    fun buildBookName(namespace: String, fileName: String): String = "$namespace/$fileName"
}
