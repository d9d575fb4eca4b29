/*
 * Cancels pending orders and deletes completed ones for likes, follows and views, returning each
 * outcome as a Single that runs on the io scheduler and delivers on the ui scheduler. Each public
 * overload hands an Api method reference, its argument, a local repository update and a result
 * factory to one of two generic helpers. On resultCode 0 the helper updates local state and emits
 * the result. On any other code it reloads every order from the server into the orders repository
 * and then fails, keeping the original method result in the error chain; errors are also passed to
 * the error handler.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.orders.FollowOrder
import com.braririx.app.model.orders.LikesOrder
import com.braririx.app.model.orders.OrdersPack
import com.braririx.app.model.orders.RefundedFollowOrder
import com.braririx.app.model.orders.RefundedLikesOrder
import com.braririx.app.model.orders.RefundedViewsOrder
import com.braririx.app.model.orders.ViewsOrder
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.OrdersRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Single
import org.json.JSONObject
import utils.json.toList
import javax.inject.Inject

class DropOrderInteractorImpl @Inject constructor(
    private val schedulersProvider: SchedulersProvider,
    private val api: Api,
    private val userPointsRepository: UserPointsRepository,
    private val ordersRepository: OrdersRepository,
    private val errorsHandler: ErrorsHandler
) : DropOrderInteractor {
    /**
     * The safe call skips the delete when the repository currently holds no pack; the three cancel
     * overloads differ only in the Api method and result type.
     */
    override fun cancel(request: CancelLikesOrderRequest): Single<CancelLikesOrderResult> {
        return cancel(request.order.id, Api::cancelLikeOrder,
            { ordersRepository.atomicUpdate { it?.delete(request.order) } },
            { CancelLikesOrderResult(request) }
        )
    }

    override fun cancel(request: CancelFollowersOrderRequest): Single<CancelFollowersOrderResult> {
        return cancel(request.order.id, Api::cancelFollowOrder,
            { ordersRepository.atomicUpdate { it?.delete(request.order) } },
            { CancelFollowersOrderResult(request) }
        )
    }

    override fun cancel(request: CancelViewsOrderRequest): Single<CancelViewsOrderResult> {
        return cancel(request.order.id, Api::cancelViewOrder,
            { ordersRepository.atomicUpdate { it?.delete(request.order) } },
            { CancelViewsOrderResult(request) }
        )
    }

    /**
     * Runs inside emmitItem, so whatever the block returns is emitted and whatever it throws
     * becomes the Single's error. On success the returned userPoints are pushed first, then the
     * order is removed locally, then the result is built. A missing userPoints key makes
     * getJSONObject throw, so the Single fails before the order is removed.
     */
    private fun <T> cancel(id: Long, method: (Api, Long) -> JsMethodResult, update: () -> Unit, result: () -> T): Single<T> {
        return emmitItem {
            val methodResult = method(api, id)
            if(methodResult.resultCode == 0) {
                userPointsRepository.push(UserPoints.of(methodResult.data.getJSONObject("userPoints")))
                update()
                result()
            } else {
                // Reload all orders so the local state matches the server, then report the failure
                try {
                    // The failed call may mean local orders are stale, so the full list is fetched
                    // before the failure is reported.
                    val allOrdersResult = api.getAllOrders()
                    if(allOrdersResult.isOk()) {
                        refreshOrdersFromJson(allOrdersResult.data)
                    } else {
                        // If the reload also fails, its exception is thrown with the original
                        // failure attached as cause, so both results reach the error handler.
                        val e = OtherJsMethodResultException(allOrdersResult)
                        e.initCause(OtherJsMethodResultException(methodResult))
                        throw e
                    }
                    // Reached only after a successful reload; the operation still fails with the
                    // original result.
                    throw OtherJsMethodResultException(methodResult)
                } catch (e: Throwable) {
                    // Covers errors raised while refreshing, such as a JSONException from
                    // refreshOrdersFromJson, which otherwise would not mention the original
                    // failure; exceptions that already carry a cause are rethrown unchanged.
                    if (e.cause == null) e.initCause(OtherJsMethodResultException(methodResult))
                    throw e
                }
            }
        }
        .doOnError(errorsHandler.rxHandler)
        .subscribeOn(schedulersProvider.io)
        .observeOn(schedulersProvider.ui)
    }

    override fun delete(request: DeleteAllCompleteOrdersRequest): Single<DeleteAllCompleteOrdersResult> {
        // The lambda unpacks positions 0, 1 and 2 of this array into the three arguments of
        // deleteAllCompletedOrders, so the third is always 0. Locally the whole pack is updated
        // through updateOnDeletedCompleteOrders instead of removing a single order.
        return delete(arrayOf(request.likeOrdersCount, request.followOrdersCount, 0),
            { target: Api, ids: Array<Int> -> target.deleteAllCompletedOrders(ids[0], ids[1], ids[2]) },
            { ordersRepository.atomicUpdate { it?.updateOnDeletedCompleteOrders() } },
            { DeleteAllCompleteOrdersResult(request) }
        )
    }

    override fun delete(request: DeleteLikesOrderRequest): Single<DeleteLikesOrderResult> {
        return delete(request.order.id, Api::deleteCompletedLikeOrder,
            { ordersRepository.atomicUpdate { it?.delete(request.order) } },
            { DeleteLikesOrderResult(request) }
        )
    }

    override fun delete(request: DeleteViewsOrderRequest): Single<DeleteViewsOrderResult> {
        return delete(request.order.id, Api::deleteCompletedViewOrder,
            { ordersRepository.atomicUpdate { it?.delete(request.order) } },
            { DeleteViewsOrderResult(request) }
        )
    }

    override fun delete(request: DeleteFollowOrderRequest): Single<DeleteFollowersOrderResult> {
        return delete(request.order.id, Api::deleteCompletedFollowOrder,
            { ordersRepository.atomicUpdate { it?.delete(request.order) } },
            { DeleteFollowersOrderResult(request) }
        )
    }

    /**
     * Same flow as the cancel helper, but no user points are pushed on success. The parameter type
     * P lets one helper accept either a single order id or the count array used for bulk deletion.
     */
    private fun <T, P> delete(param: P, method: (Api, P) -> JsMethodResult, update: () -> Unit, result: () -> T): Single<T> {
        return emmitItem {
            val methodResult = method(api, param)
            if(methodResult.resultCode == 0) {
                update()
                result()
            } else {
                // Reload all orders so the local state matches the server, then report the failure
                try {
                    val allOrdersResult = api.getAllOrders()
                    if(allOrdersResult.isOk()) {
                        refreshOrdersFromJson(allOrdersResult.data)
                    } else {
                        val e = OtherJsMethodResultException(allOrdersResult)
                        e.initCause(OtherJsMethodResultException(methodResult))
                        throw e
                    }
                    throw OtherJsMethodResultException(methodResult)
                } catch (e: Throwable) {
                    if (e.cause == null) e.initCause(OtherJsMethodResultException(methodResult))
                    throw e
                }
            }
        }
        .doOnError(errorsHandler.rxHandler)
        .subscribeOn(schedulersProvider.io)
        .observeOn(schedulersProvider.ui)
    }

    /**
     * Expects entities.likeOrders.orders, entities.followOrders.orders and
     * entities.viewOrders.orders; a missing key makes getJSONObject or getJSONArray throw, which
     * the caller's catch then chains to the original failure.
     */
    private fun refreshOrdersFromJson(json: JSONObject) {
        val entities = json.getJSONObject("entities")
        val allLikesOrders = entities.getJSONObject("likeOrders").getJSONArray("orders").toList(LikesOrder.Companion::of)
        val allFollowingOrders = entities.getJSONObject("followOrders").getJSONArray("orders").toList(FollowOrder.Companion::of)
        val allViewsOrders = entities.getJSONObject("viewOrders").getJSONArray("orders").toList(ViewsOrder.Companion::of)

        // Each kind is split by its completed flag, so every parsed order lands in exactly one of
        // its two lists.
        val completeLikesOrders = allLikesOrders.filter { it.completed }
        val completeFollowingOrders = allFollowingOrders.filter { it.completed }
        val incompleteLikeOrders = allLikesOrders.filter { !it.completed }
        val incompleteFollowOrders = allFollowingOrders.filter { !it.completed }
        val incompleteViewsOrders = allViewsOrders.filter { !it.completed }

        // Refunded orders are not read from this response, so the new pack always has empty
        // refunded lists.
        val refundedLikesOrders = listOf<RefundedLikesOrder>()
        val refundedViewsOrders = listOf<RefundedViewsOrder>()
        val refundedFollowOrders = listOf<RefundedFollowOrder>()
        val completeViewsOrders =allViewsOrders.filter { it.completed }
        // OrdersPack takes the complete lists as likes, views, follows, then the incomplete lists
        // in the same order, then the refunded lists; this differs from the order of the variables
        // above, so check positions when changing this call.
        ordersRepository.pushBlocking(
            OrdersPack(completeLikesOrders, completeViewsOrders, completeFollowingOrders, incompleteLikeOrders, incompleteViewsOrders, incompleteFollowOrders, refundedLikesOrders, refundedViewsOrders, refundedFollowOrders)
        )
    }

    companion object {
        private const val TAG = "DeclineOrderInteractorImpl"
    }
}
