/*
 * Works as a no-argument function that builds a feed repository for one namespace and api, taking
 * schedulers, the storage factory and the error handler from the enclosing
 * FeedRepositoryFactoryImpl.
 */
package com.braririx.app.di.app

import com.braririx.app.api.Api
import com.braririx.app.model.user.feed.Feed
import com.braririx.app.repositories.FeedRepository
import com.braririx.app.repositories.common.valueRepository.JsMethodNCommonRepositoryImpl

internal class FeedRepositoryProvider(
    private val outer: FeedRepositoryFactoryImpl,
    private val namespace: String,
    private val api: Api
) : () -> FeedRepository {
    override fun invoke(): FeedRepository {
        // Each invoke creates a new repository object and asks the storage factory for the
        // namespace's storage again; nothing here keeps an earlier result.
        return object : JsMethodNCommonRepositoryImpl<Feed>(
            schedulersProvider = outer.module.schedulersProvider,
            storage = outer.storageFactory.of(namespace),
            api = api,
            update = Api::getFeed,
            mapper = Feed.Companion::of,
            errorsHandler = outer.errorsHandler
        ), FeedRepository {}
    }
}
