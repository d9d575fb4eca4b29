/*
 * Creates a follow order for a short link and amount through a blocking API call on the io
 * scheduler and completes on the ui scheduler. On success it pushes the new user points and merges
 * the created order into the stored order pack. A failed result becomes an error that the errors
 * handler sees.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.orders.FollowOrder
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.OrdersRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.createCompletable
import io.reactivex.Completable
import javax.inject.Inject

class CreateFollowOrderInteractorImpl @Inject constructor(private val schedulersProvider: SchedulersProvider,
                                                          private val api: Api,
                                                          private val errorsHandler: ErrorsHandler,
                                                          private val ordersRepository: OrdersRepository,
                                                          private val userPointsRepository: UserPointsRepository
) : CreateFollowOrderInteractor {
    override fun execute(request: CreateFollowersOrderRequest): Completable {
        return createCompletable {
            val result = api.convenientCreateFollowOrder(request.shortLink, request.amount)

            if (result.isOk) {
                val json = result.data

                // Only the first entry of created is used, and an empty array throws before any
                // store changes.
                val order = json.getJSONArray("created").getJSONObject(0).let {
                    FollowOrder.of(it)
                }

                // This parse is not caught, so a malformed balance fails the call and skips the
                // order update below.
                userPointsRepository.pushBlocking(UserPoints.ofRaw(json))

                // A null order pack stays null, so the order is only merged into a pack that is
                // already loaded.
                ordersRepository.atomicUpdate { orderPack ->
                    orderPack?.update(order)
                }
            } else {
                throw OtherJsMethodResultException(result)
            }
        }.doOnError(errorsHandler.rxHandler())
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
    }
}
