/*
 * Sends crystals through the API and, on success, updates two repositories from the same response
 * data: the user's points first, then the list of transfers. The new transaction is returned
 * wrapped in a TransferCrystalsResult. Errors reach the errors handler before the subscriber sees
 * them. The work is subscribed on the IO scheduler and its result is delivered on the UI
 * scheduler.
 */
package com.braririx.app.interactors.transfer

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.transferCrystals.CrystalsTransferTransaction
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem

import io.reactivex.Single

import javax.inject.Inject

class TransferCrystalsInteractorImpl @Inject constructor(
        private val api: Api,
        private val schedulersProvider: SchedulersProvider,
        private val userPointsRepository: UserPointsRepository,
        private val transfersRepository: CrystalsTransferTransactionsRepository,
        private val errorsHandler: ErrorsHandler
) : TransferCrystalsInteractor {

    companion object {
        private const val TAG = "TransferCrystalsInteractorImpl"
    }

    override fun transferUI(userURL: String, amount: Int): Single<TransferCrystalsResult> =
            emmitItem {
                api.transferCrystals(userURL, amount).run {
                    if (!isOk()) {
                        // A non-ok result stops here, so neither repository is touched.
                        throw OtherJsMethodResultException(this)
                    }

                    val customPoints = UserPoints.ofRaw(data)
                    // Points are pushed before the transaction is parsed, so a failure while
                    // building the transaction leaves the points already updated.
                    userPointsRepository.pushBlocking(customPoints)

                    val crystalsTransfer = CrystalsTransferTransaction.ofRaw(data, "transfer")
                    // Append the new transfer and keep the list ordered newest first
                    transfersRepository.atomicUpdate {
                        // When the repository holds no value yet, the lambda returns null and no
                        // list is built.
                        it?.let {
                            val list = it.crystalsTransfers.toMutableList()
                                    .apply {
                                        add(crystalsTransfer)
                                    }
                            // sortedByDescending is stable, so the new item, appended last, stays
                            // after older items with an equal transferTime; for example, times [5,
                            // 3] plus 4 become [5, 4, 3].
                            it.copy(crystalsTransfers = list.sortedByDescending { it.transferTime })
                        }
                    }

                    TransferCrystalsResult(crystalsTransfer)
                }
            }.doOnError(errorsHandler.rxHandler())
                    .subscribeOn(schedulersProvider.io)
                    .observeOn(schedulersProvider.ui)
}
