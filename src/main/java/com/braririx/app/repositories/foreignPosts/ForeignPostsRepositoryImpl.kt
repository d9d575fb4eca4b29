/*
 * Caches the pages of posts for one short link at a time and loads missing pages through Api,
 * subscribing on the io scheduler and delivering on the ui scheduler. get returns a cached pack
 * when the requested cursor equals the nextCursor of a pack that is not the last one; otherwise it
 * loads the page and appends the result. Switching short link, invalidating, set and reset all
 * discard the cached packs, and a first-page load clears them before it adds its pack. The
 * instance lock guards shortLink and packs, since the success callback runs on another thread.
 */
package com.braririx.app.repositories.foreignPosts

import android.util.Log

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.di.account.AccountScope
import com.braririx.app.model.user.posts.PostsPack
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.catch_
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

@AccountScope
class ForeignPostsRepositoryImpl @Inject constructor(
        private val schedulersProvider: SchedulersProvider,
        private val api: Api
) : ForeignPostsRepository {
    companion object {
        private const val TAG = "ForeignPostsRepositoryImpl"
    }

    /**
     * Short link the cached packs belong to; it is null before first use and after reset.
     */
    private var shortLink: String? = null
    /**
     * Pages in load order; the cache lookup treats packs[i + 1] as the page that follows
     * packs[i].nextCursor.
     */
    private val packs: ArrayList<PostsPack> = ArrayList()

    override fun get(shortLink: String, cursor: String, invalidate: Boolean): Single<PostsPack> =
            get(shortLink, cursor, invalidate, schedulersProvider.io, schedulersProvider.ui)

    @Synchronized override fun get(shortLink: String, cursor: String, invalidate: Boolean, ioScheduler: Scheduler, uiScheduler: Scheduler): Single<PostsPack> {
        fun chain(): Single<PostsPack> =
                load(shortLink, cursor)
                .doOnSuccess {
                    synchronized(this) {
                        // Discards a result if the short link changed while the load was running.
                        if (this.shortLink == shortLink) {
                            if (cursor == ForeignPostsRepository.FIRST_PAGE_CURSOR) {
                                packs.clear()
                            }
                            packs.add(it)
                        } else {
                            Log.i(TAG, "Ну это уже дичь какае-то!")
                        }
                    }
                }.subscribeOn(ioScheduler)
                .observeOn(uiScheduler)

        // Clears the cache before loading, so the fresh page starts a new list instead of being
        // appended to stale ones.
        if (invalidate) {
            this.shortLink = shortLink
            packs.clear()
            return chain()
        }
        if (this.shortLink != shortLink) {
            this.shortLink = shortLink
            packs.clear()
        }
        // Example: with packs [A, B] and A.nextCursor == "c1", cursor "c1" gives position 0 and
        // returns B from the cache; cursor B.nextCursor hits the last index and loads.
        val position = packs.indexOfFirst { it.nextCursor == cursor }
        return if (position != -1 && position != packs.lastIndex) {
            Single.just(packs[position + 1])
        } else {
            chain()
        }
    }

    private fun load(shortLink: String, cursor: String): Single<PostsPack> =
            Single.create<PostsPack> {
                emitter -> catch_(emitter) {
                    Scout.i(TAG, "Загрузка постов по курсору: $cursor")
                    val result: JsMethodResult = api.loadPhotosPack(shortLink, cursor)
                    Scout.i(TAG, "Результат загрузки постов [$cursor]: $result")
                    // A failed method result becomes an OtherJsMethodResultException carrying the
                    // result.
                    if (result.isOk) {
                        val photosPackJsonObject = result.data.getJSONObject("postsPack")
                        val photosPack = PostsPack.of(photosPackJsonObject)
                        emitter.onSuccess(photosPack)
                    } else {
                        emitter.onError(OtherJsMethodResultException(result))
                    }
                }
            }

    @Synchronized override fun set(shortLink: String, pack: PostsPack) {
        this.shortLink = shortLink
        packs.clear()
        packs.add(pack)
    }

    @Synchronized override fun reset() {
        shortLink = null
        packs.clear()
    }
}
