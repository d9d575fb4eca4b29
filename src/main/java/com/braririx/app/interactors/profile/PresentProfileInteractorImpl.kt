/*
 * Turns a link or name string into an Instagram short name and sets or clears the account's
 * relation in InstagramRepository under the "profile" scope. present runs parseShortLink and the
 * blocking repository call inside a Completable that is subscribed on io and observed on ui. A
 * null name, or the account's own short link, deletes the relation instead of switching it. Errors
 * are sent to UserMessagesBus under the same scope and then turned into completion.
 */
package com.braririx.app.interactors.profile

import com.braririx.app.api.Api
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable

class PresentProfileInteractorImpl(
        private val api: Api,
        private val account: AccountInfo,
        private val schedulers: SchedulersProvider,
        private val userMessagesBus: UserMessagesBus,
        private val instagramRepository: InstagramRepository
) : PresentProfileInteractor {

    override fun present(
            link: String
    ): Completable {
        return Completable.create { emitter ->
            try {
                val shortLink = parseShortLink(link)
                // Null comes from input that is empty once cleaned, such as "@" or a bare profile
                // URL; it clears the relation, as does the account's own short link.
                if (shortLink == null || shortLink == account.shortLink) {
                    instagramRepository.deleteRelation(RELATION_SCOPE, account.siteId)
                }
                else {
                    instagramRepository.switchRelationByShortLink(
                            api = api,
                            scope = RELATION_SCOPE,
                            ownerIID = account.siteId,
                            targetShortLink = shortLink
                    )
                }
                // Terminal events go out only while a subscriber is attached; if it is disposed
                // mid-call, the repository work still finishes but nothing is signalled.
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
            catch (thr: Throwable) {
                if (!emitter.isDisposed) {
                    emitter.onError(thr)
                }
            }
        }
                .onErrorComplete { thr ->
                    userMessagesBus.send(RELATION_SCOPE, thr)
                    true
                }
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.ui)
    }

    private fun parseShortLink(link: String): String? {
        var result = link.trim()
                .replace(" ", "")
                .replace("\n", "")
                .replace("@", "")

        val instagram = listOf(
                "http://instagram.com/",
                "http://www.instagram.com/",
                "https://instagram.com/",
                "https://www.instagram.com/"
        )

        if (result.isNotBlank()) {
            findInstagramLoop@ for (prefix in instagram) {
                if (result.startsWith(prefix)) {
                    result = result.replace(prefix, "")

                    if (result.isBlank()) {
                        return result.replace("/", "").takeIf { it.isNotBlank() }
                    }
                    else {
                        val cutBefore = result.indexOf("/")
                        if (cutBefore > 0) {
                            result = result.substring(0, cutBefore)
                            if (result.isNotBlank()) {
                                return result
                            }
                            break@findInstagramLoop
                        }
                    }
                }
            }
        }
        // Plain names end here: every '/' is removed and a blank result becomes null.
        return result.replace("/", "").takeIf { it.isNotBlank() }
    }

    companion object {
        private const val RELATION_SCOPE = "profile"
    }
}
