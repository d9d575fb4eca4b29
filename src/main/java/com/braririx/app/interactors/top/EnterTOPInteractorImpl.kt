/*
 * Enters a TOP package through the API and reports the outcome as a Completable. The ID-only
 * overload takes the first selected target user and delegates with that user's short link and
 * language key. The parameter overload makes the blocking API call on the io scheduler and hands
 * the result to the entities updater. It completes only for an ok result, and its signals arrive
 * on the ui scheduler.
 */
package com.braririx.app.interactors.top

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Completable

class EnterTOPInteractorImpl(
        private val api: Api,
        private val schedulers: SchedulersProvider,
        private val userMessagesBus: UserMessagesBus,
        private val entitiesUpdater: EntitiesUpdater,
        private val getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase
): EnterTOPInteractor {

    override fun enterOnUI(packageID: Long): Completable =
            getSelectedTOPTargetUserUseCase.observe()
            .firstOrError()
            .flatMapCompletable {  user ->
                enterOnUI(
                        EnterTOPInteractor.Params(
                                packageID = packageID,
                                shortLink = user.shortLink,
                                languageKey = user.languageKey
                        )
                )
            }

    override fun enterOnUI(param: EnterTOPInteractor.Params): Completable =
            Completable.create { emitter ->
                try {
                    // The disposal checks before and after the API call skip the work and the
                    // emissions once the subscriber is gone.
                    if (emitter.isDisposed) return@create
                    val result: JsMethodResult =
                            api.convenientEnterTop(
                                    packageId = param.packageID.toInt(),
                                    userURL = param.shortLink,
                                    language = param.languageKey)
                    // Entities are updated from every result, ok or not, before the success check.
                    entitiesUpdater.from(result)
                    if (emitter.isDisposed) return@create
                    Scout.i(TAG, { "Результат покупки ТОПа [$param]: $result" })
                    if (result.isOk) {
                        emitter.onComplete()
                    } else {
                        // A non-ok result is thrown so the catch block logs and emits it like any
                        // other failure.
                        throw OtherJsMethodResultException(result)
                    }

                } catch (e: Throwable) {
                    if (emitter.isDisposed) return@create
                    Scout.e(TAG, "", e)

                    // Besides reaching the subscriber, each emitted error is sent to the user
                    // message bus under the key "top" by the doOnError below.
                    emitter.onError(e)
                }
            }
            .doOnError {  e ->
                userMessagesBus.send("top", e)
            }
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.ui)

    companion object {
        private const val TAG = "EnterTOPInteractor"
    }
}
