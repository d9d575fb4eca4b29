/*
 * Builds one repository per namespace and Api.
 */
package com.braririx.app.repositories.common.valueRepository

import com.braririx.app.api.Api
import io.reactivex.Single

interface NCommonRepositoryFactory<out Repository: Any> {
    fun of(namespace: String, api: Api): Repository
    /**
     * fromCallable defers of, so construction runs only on subscription.
     */
    fun ofRx(namespace: String, api: Api): Single<out Repository> {
        return Single.fromCallable { of(namespace, api) }
    }
}
