/*
 * Resolves an Instagram user entity by short link according to the request's strategies. It caches
 * through InstagramRepository and falls back to the Api. get runs resolveUser on the io scheduler
 * inside a Single and reports failures to UserMessagesBus unless skipErrors is set. loadAndStore
 * is the single network path: it calls fromNetwork, stores the user, then stores its posts. The
 * instance is shared within the account scope.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.di.account.AccountScope
import com.braririx.app.model.user.InstagramUserData
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.app.storages.instagram.toEntity
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider

import io.reactivex.Single

import javax.inject.Inject

@AccountScope
class InstUsersInteractorImpl @Inject constructor(
        private val api: Api,
        private val schedulers: SchedulersProvider,
        private val userMessagesBus: UserMessagesBus,
        private val instagramRepository: InstagramRepository
) : InstUsersInteractor {

    companion object {
        private const val TAG = "LoadInstagramUserInfoInteractorImpl"
    }

    override fun get(request: InstUsersInteractor.Request): Single<InstUserEntity> {
        // Emitter calls are guarded by isDisposed so a cancelled subscriber receives nothing.
        return Single.create<InstUserEntity> { emitter ->
            val user = try {
                resolveUser(request)
            } catch (t: Throwable) {
                if (!emitter.isDisposed) emitter.onError(t)
                // Returning here keeps onSuccess from running after an error was already emitted.
                return@create
            }

            try {
                if (!emitter.isDisposed) emitter.onSuccess(user)
            } catch (t: Throwable) {
                if (!emitter.isDisposed) emitter.onError(t)
            }
        }
                .subscribeOn(schedulers.io)
                .doOnError { thr ->
                    if (!request.skipErrors) {
                        userMessagesBus.send("get_user", thr)
                    }
                }
                .observeOn(schedulers.ui)
    }

    private fun resolveUser(request: InstUsersInteractor.Request): InstUserEntity {
        return when (request.userDataStrategy) {
            // Cache only: a missing user ends in an IllegalStateException that names the short
            // link.
            InstUsersInteractor.Request.UserDataStrategy.GET ->
                instagramRepository.getUserByShortLink(request.shortLink)
                        ?: throw IllegalStateException("Пользователь по ссылке ${request.shortLink} не найден в кеше!")
            // The network is hit only on a cache miss, and the loaded user is then stored.
            InstUsersInteractor.Request.UserDataStrategy.GET_OR_LOAD ->
                instagramRepository.getUserByShortLink(request.shortLink)
                        ?: loadAndStore(request)
            // Network only: any Api or storage failure propagates unchanged.
            InstUsersInteractor.Request.UserDataStrategy.LOAD_OR_ERR ->
                loadAndStore(request)
            // falls back to the cached user when loading fails
            InstUsersInteractor.Request.UserDataStrategy.LOAD_OR_GET ->
                try {
                    loadAndStore(request)
                } catch (t: Throwable) {
                    // If the cache is also empty, the IllegalStateException is thrown and the
                    // original load error is dropped.
                    instagramRepository.getUserByShortLink(request.shortLink)
                            ?: throw IllegalStateException("Пользователь по ссылке ${request.shortLink} не найден в кеше!")
                }
        }
    }

    private fun loadAndStore(request: InstUsersInteractor.Request): InstUserEntity {
        val data = fromNetwork(request.shortLink)
        // The user entity is inserted before the posts, and both are keyed by data.core.id.
        val entity = data.toEntity()
        instagramRepository.insert(entity)
        when (request.postsDataStrategy) {
            // UPDATE inserts the fetched posts pack into what is stored, while REPLACE_ALL
            // replaces the stored posts for this user with the pack.
            InstUsersInteractor.Request.PostsDataStrategy.UPDATE ->
                instagramRepository.insert(data.core.id, data.postsPack)
            InstUsersInteractor.Request.PostsDataStrategy.REPLACE_ALL ->
                instagramRepository.replaceAll(data.core.id, data.postsPack)
        }
        return entity
    }

    private fun fromNetwork(shortLink: String): InstagramUserData {
        val result = api.getUserData(shortLink)
        // A non-ok result is thrown as OtherJsMethodResultException carrying the whole result, so
        // it is never parsed into InstagramUserData.
        if (!result.isOk()) {
            throw OtherJsMethodResultException(result)
        } else {
            return InstagramUserData.of(result.data)
        }
    }

}
