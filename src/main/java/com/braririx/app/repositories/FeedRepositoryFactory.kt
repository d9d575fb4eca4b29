/*
 * Factory of feed repositories. ofRx is redeclared but only delegates to the inherited
 * NCommonRepositoryFactory implementation.
 */
package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.repositories.common.valueRepository.NCommonRepositoryFactory

import io.reactivex.Single

interface FeedRepositoryFactory : NCommonRepositoryFactory<FeedRepository> {
    override fun ofRx(namespace: String, api: Api): Single<out FeedRepository> {
        return super.ofRx(namespace, api)
    }
}
