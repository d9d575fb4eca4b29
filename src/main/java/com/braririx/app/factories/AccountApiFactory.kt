/*
 * Hands out Api instances from ApiFactory, using the injected namespace by default, or the one
 * given to the overload.
 */
package com.braririx.app.factories

import com.braririx.app.api.Api
import com.braririx.app.di.account.AccountScope

import javax.inject.Inject
import javax.inject.Named

@AccountScope
class AccountApiFactory @Inject constructor(
        private val apiFactory: ApiFactory,
        @Named("namespace")
        private val namespace: String) {

    fun of(): Api {
        return apiFactory.create(namespace)
    }

    fun of(namespace: String): Api {
        return apiFactory.create(namespace)
    }
}
