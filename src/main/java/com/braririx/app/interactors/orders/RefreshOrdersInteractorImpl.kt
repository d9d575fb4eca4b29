/*
 * Fetches the active orders from the API, splits them by type into likes, views and stories
 * entities, and hands all three lists to the gateway for the account's namespace. The work runs
 * inside Completable.create on the io scheduler. Every failure, whether an unsuccessful API result
 * or a thrown exception, is sent to analytics, logged and posted to the user messages bus, then
 * swallowed, so the Completable always completes.
 */
package com.braririx.app.interactors.orders

import com.braririx.AppLogs
import com.braririx.app.analitica.Analitica
import com.braririx.app.api.Api
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.OrdersGateway
import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.StoriesOrderEntity
import com.braririx.app.storages.orders.ViewsOrderEntity
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.data.dao.getNullableString
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable
import org.json.JSONArray
import org.json.JSONObject

class RefreshOrdersInteractorImpl(
    internal val api: Api,
    internal val account: AccountInfo,
    private val analitica: Analitica,
    private val schedulers: SchedulersProvider,

    internal val ordersGateway: OrdersGateway,
    private val userMessagesBus: UserMessagesBus
) : RefreshOrdersInteractor {

    /**
     * Read from the account on every access rather than cached.
     */
    internal val namespace: String
        get() = account.namespace

    override fun execute(): Completable {
        return Completable.create { emitter ->
            try {
                // Skips the network call entirely if the subscriber has already disposed.
                if (emitter.isDisposed) {
                    return@create
                }

                val result = api.callFunction("getActiveOrders")

                AppLogs.i(TAG, { "Результат загрузки активных заказов: $result" })

                if (result.isOk()) {
                    // getJSONArray throws if the key is missing or is not an array, and the outer
                    // catch turns that into an error.
                    val jsonActiveOrdersArray: JSONArray = result.data.getJSONArray("activeOrders")

                    // A non-object element makes getJSONObject throw, which fails the whole
                    // refresh rather than just one category.
                    val jsonActiveOrders: List<JSONObject> = (0 until jsonActiveOrdersArray.length())
                        .map { index -> jsonActiveOrdersArray.getJSONObject(index) }

                    // Type matching ignores case, and orders with a missing or unknown type are
                    // dropped; for example, types LIKE, view and poll give one like, one view and
                    // no stories. If the factory throws, only this category becomes empty and the
                    // other two are kept.
                    val likesOrders: List<LikesOrderEntity> = try {
                        jsonActiveOrders
                            .asSequence()
                            .filter { order ->
                                "like".equals(order.getNullableString("type"), true)
                            }
                            .map { order ->
                                LikesOrderEntity.of(namespace, order)
                            }
                            .toList()
                    } catch (throwable: Throwable) {
                        emptyList<LikesOrderEntity>()
                    }

                    val viewsOrders: List<ViewsOrderEntity> = try {
                        jsonActiveOrders
                            .asSequence()
                            .filter { order ->
                                "view".equals(order.getNullableString("type"), true)
                            }
                            .map { order ->
                                ViewsOrderEntity.of(namespace, order)
                            }
                            .toList()
                    } catch (throwable: Throwable) {
                        emptyList<ViewsOrderEntity>()
                    }

                    val storiesOrders: List<StoriesOrderEntity> = try {
                        jsonActiveOrders
                            .asSequence()
                            .filter { order ->
                                "story".equals(order.getNullableString("type"), true)
                            }
                            .map { order ->
                                StoriesOrderEntity.of(namespace, order)
                            }
                            .toList()
                    } catch (throwable: Throwable) {
                        emptyList<StoriesOrderEntity>()
                    }

                    // Each list is passed even when it is empty, including a list emptied by a
                    // parse failure above.
                    ordersGateway.replaceOrders(
                        account.namespace,
                        likesOrders,
                        viewsOrders,
                        storiesOrders
                    )

                    // Each emit is guarded by isDisposed so that a late result is not delivered to
                    // a disposed emitter; a late onError would otherwise go to RxJava's global
                    // error handler.
                    if (emitter.isDisposed) {
                        return@create
                    }

                    emitter.onComplete()

                } else {
                    if (emitter.isDisposed) {
                        return@create
                    }

                    emitter.onError(OtherJsMethodResultException(result))
                }
            } catch (error: Throwable) {
                if (emitter.isDisposed) {
                    return@create
                }

                emitter.onError(error)
            }
        }
            .onErrorComplete { error ->
                analitica.logFatal(error)
                AppLogs.i(TAG, { "Ошибка загрузки активных заказов: $error" })
                userMessagesBus.send("orders", error)
                // Returning true completes the stream for every error, so callers never see a
                // failure and must rely on the user messages bus instead.
                true
            }
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.io)
    }

    companion object {
        private const val TAG = "RefreshOrdersInteractor"
    }

}
