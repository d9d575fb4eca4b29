/*
 * Attaches a pending, buffered account to the current account bundle and then saves and activates
 * it; decline discards the pending data instead. confirm takes the buffered bean and refreshes the
 * bundle state blocking on the io scheduler. It asks the server to add the account only when the
 * bundle lacks it, then saves the account data with the resulting bundle state, with the inviter
 * option turned off, and starts preparing that account. Errors go to the shared errors handler,
 * and results are delivered on the ui scheduler.
 */
package com.braririx.app.interactors.authorization.attach

import android.util.Log

import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.di.account.AccountScope
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase
import com.braririx.app.model.ReferralState
import com.braririx.app.model.containsById
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBuffer
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

@AccountScope
class ConfirmAttachableAccountInteractorImpl @Inject constructor(
    private val buffer: AttachableAccountBuffer,
    private val schedulersProvider: SchedulersProvider,
    private val saveUseCase: PreservationAccountDataUseCase,
    private val accountsBundleRepository: AccountsBundleStateRepository,
    private val prepareCurrentAccountUseCase: PrepareCurrentAccountUseCase,
    private val errorsHandler: ErrorsHandler,
    private val entitiesUpdater: EntitiesUpdater,
    private val api: Api
): ConfirmAttachableAccountInteractor {

    override fun decline() {
        // Only clears the buffer; no repository or network call is made.
        buffer.reset()
    }

    /**
     * Uses the provider's io and ui schedulers; the two-argument overload lets callers pass their
     * own.
     */
    override fun confirm(): Single<Unit> {
        return confirm(
            ioScheduler = schedulersProvider.io,
            uiScheduler = schedulersProvider.ui
        )
    }

    override fun confirm(
        ioScheduler: Scheduler,
        uiScheduler: Scheduler
    ): Single<Unit> {
        // The buffer is read when confirm is called, not when the Single is subscribed; a null
        // bean gives a Single that fails with IllegalStateException without touching the
        // repository or api.
        return buffer.get()?.let { bufferBean ->
            emmitItem {
                accountsBundleRepository
                    .refreshBlocking()
                    .run {
                        // A refreshed state without a bundle is an error, so adding is only
                        // attempted into an existing bundle.
                        val bundle = bundle ?: throw IllegalStateException()
                        // If the account is already a member, the refreshed state is emitted
                        // unchanged and no server call is made.
                        if (!bundle.containsById(bufferBean.account)) {
                            // The server is addressed by serverId, while membership is checked
                            // through containsById here and by id below.
                            val result = api.addUserToBundle(bufferBean.account.serverId)
                            Log.i(TAG, "Результат добавления аккаунта [${bufferBean.account}] в бандл: $result")
                            // Any non-ok result fails the Single with OtherJsMethodResultException
                            // carrying that result.
                            if (result.isOk) {
                                // Applies the entities from the successful result before the
                                // repository state is read back.
                                entitiesUpdater.from(result)
                                // the refreshed state must already contain the attached account
                                accountsBundleRepository.elseThrow.apply {
                                    if (!exists) {
                                        throw IllegalStateException("Бандл должен быть, ведь аккаунт был добавлен!")
                                    }
                                    // If no account with the buffered id is found, this throws;
                                    // otherwise the state from elseThrow, not the pre-add one,
                                    // becomes the emitted value.
                                    this.bundle?.accounts?.find { it.id == bufferBean.account.id }
                                        ?: throw IllegalStateException("Почему добавленного аккаунта нет в обновленном бандле!")
                                }
                            } else throw OtherJsMethodResultException(result)
                        } else this
                    }
            }

                .doOnSuccess { bundleState ->
                    saveUseCase.execute(
                        request = PreservationAccountDataUseCase.Request(
                            instagramUserDataCore = bufferBean.instagramUserDataCore,
                            posts = bufferBean.firstsPostPacks,
                            userPoints = bufferBean.userPoints,
                            account = bufferBean.account,
                            cookies = bufferBean.cookies,
                            userAccessLevelProperties = bufferBean.userAccessLevelProperties,
                            bundle = bundleState,
                            referralState = ReferralState(canSpecifyInviter = false),
                            referralSystemScreenStrings = bufferBean.referralSystemScreenStrings,
                            localizedStrings = bufferBean.localizedStrings
                        )
                    )
                }

                .doOnSuccess {
                    // Runs only after the save callback above has returned. An exception in either
                    // callback turns the Single into an error, which reaches the errors handler
                    // before the switch to the ui scheduler.
                    prepareCurrentAccountUseCase.start(bufferBean.account)
                }

                .subscribeOn(ioScheduler)
                .map { Unit }
                .doOnError(errorsHandler.rxHandler)
                .observeOn(uiScheduler)
        } ?: Single.error { IllegalStateException("Буфер авторизации пуст!") }
    }

    companion object {

        private const val TAG = "ConfirmAttachableAccountInteractorImpl"
    }
}
