package com.braririx.app.interactors.orders

import com.braririx.AppLogs
import com.braririx.app.analitica.Analitica
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.OrdersGateway
import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.StoriesOrderEntity
import com.braririx.app.storages.orders.ViewsOrderEntity
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.data.dao.getNullableString
import com.braririx.app.utils.rx.SchedulersProvider
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class CreateOrderInteractorImpl(
        private val api: Api,
        private val account: AccountInfo,
        private val analitica: Analitica,
        private val schedulers: SchedulersProvider,
        private val ordersGateway: OrdersGateway,
        private val entitiesUpdater: EntitiesUpdater,
        private val userMessagesBus: UserMessagesBus
) : CreateOrderInteractor {
    companion object {
        private const val TAG = "CreateLikesOrderInteractor"
    }

    override suspend fun createStoriesOrder(request: CreateOrderInteractor.StoriesRequest): CreateOrderInteractor.StoriesResult = withContext(Dispatchers.IO) {
        return@withContext try {
            val result = withContext(Dispatchers.IO) {
                // All arguments go as strings, in order: short link, views count, stories count.
                return@withContext api.callFunction("convenientCreateStoryOrder", arrayOf(request.shortLink, request.views.toString(), request.stories.toString()))
            }
            // Entities in the result are applied before the isOk check, so they take effect even
            // when order creation fails.
            entitiesUpdater.from(result)
            AppLogs.d(TAG, { "Результат создания заказа на сториз: $result" })
            if (!result.isOk()) {
                throw OtherJsMethodResultException(result)
            }
            // refreshOrders catches its own errors, so a failed order refresh still yields
            // SUCCESS.
            refreshOrders(result)
            CreateOrderInteractor.StoriesResult.SUCCESS(request)
        } catch(e: Throwable) {
            // Coroutine cancellation is rethrown so it propagates instead of becoming a FAILURE
            // result and a user message.
            if(e is CancellationException) throw e
            AppLogs.e(TAG, { "Ошибка создания заказа на сториз" }, e)
            // Stories errors go to the request's own messages scope, while likes and views errors
            // always go to "orders".
            userMessagesBus.send(request.messagesScope, e)
            CreateOrderInteractor.StoriesResult.FAILURE(request)
        }
    }

    override fun createLikesOrder(request: CreateOrderInteractor.LikesRequest): Single<CreateOrderInteractor.LikesResult> {
        return Single.fromCallable<CreateOrderInteractor.LikesResult> {
            val result = api.createLikeOrder(
                    code = request.postCode,
                    userName = request.postUserName,
                    likes = request.likes,
                    displayURL = request.displayURL
            )
            AppLogs.d(TAG, { "Результат создания заказа на лайки: $result" })
            entitiesUpdater.from(result)
            if (!result.isOk()) {
                throw OtherJsMethodResultException(result)
            }
            refreshOrders(result)
            CreateOrderInteractor.LikesResult.SUCCESS(request)
        }
                .subscribeOn(schedulers.io)
                .onErrorReturn {
                    // Every error, including a non-ok result, ends here, so the returned Single
                    // never errors. Results are delivered on the UI scheduler.
                    analitica.logFatal(it)
                    userMessagesBus.send("orders", it)
                    CreateOrderInteractor.LikesResult.FAILURE(request)
                }
                .observeOn(schedulers.ui)
    }

    override fun createViewsOrder(request: CreateOrderInteractor.ViewsRequest): Single<CreateOrderInteractor.ViewsResult> {
        return Single.fromCallable<CreateOrderInteractor.ViewsResult> {
            val result = api.convenientCreateViewOrder(
                    code = request.postCode,
                    userName = request.postUserName,
                    views = request.views
            )
            AppLogs.d(TAG, { "Результат создания заказа на просмотры: $result" })
            entitiesUpdater.from(result)
            if (!result.isOk()) {
                throw OtherJsMethodResultException(result)
            }
            refreshOrders(result)
            CreateOrderInteractor.ViewsResult.SUCCESS(request)
        }
                .subscribeOn(schedulers.io)
                .onErrorReturn {
                    analitica.logFatal(it)
                    userMessagesBus.send("orders", it)
                    CreateOrderInteractor.ViewsResult.FAILURE(request)
                }
                .observeOn(schedulers.ui)
    }

    /**
     * Replaces all stored orders of the account namespace with the returned activeOrders. Null
     * data leaves stored orders untouched. A missing or malformed "activeOrders" is caught and
     * logged, and nothing is replaced.
     */
    private fun refreshOrders(result: JsMethodResult) {
        try {
            val data = result.data
            if (data != null) {
                val activeOrders = data.getJSONArray("activeOrders")
                // Type matching ignores case, and orders whose type is null or unknown are
                // dropped. For example, types "LIKE", "view" and "poll" give one likes order, one
                // views order and no stories orders.
                with((0 until activeOrders.length()).map { activeOrders.getJSONObject(it) }) {
                    // Each order type is parsed on its own; a parse failure leaves only that type empty
                    ordersGateway.replaceOrders(
                            namespace = account.namespace,
                            likesOrders = try { filter { it.getNullableString("type").equals("like", ignoreCase = true) }.map { LikesOrderEntity.of(namespace = account.namespace, json = it) } } catch (e: Throwable) { listOf() },
                            viewsOrders = try { filter { it.getNullableString("type").equals("view", ignoreCase = true) }.map { ViewsOrderEntity.of(namespace = account.namespace, json = it) } } catch (e: Throwable) { listOf() },
                            storiesOrders = try { filter { it.getNullableString("type").equals("story", ignoreCase = true) }.map { StoriesOrderEntity.of(namespace = account.namespace, json = it) } } catch (e: Throwable) { listOf() }
                    )
                }
            } else {
                AppLogs.d(TAG, "Заказов для обновления нет!")
            }
        } catch (e: Throwable) {
            analitica.logFatal(e)
            AppLogs.e(TAG, "Ошибка обновления пришедших заказов!", e)
        }
    }
}
