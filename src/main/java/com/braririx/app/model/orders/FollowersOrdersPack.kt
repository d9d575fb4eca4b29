/*
 * Holds a user's follow orders as separate incomplete and complete lists plus a list of refunded
 * orders, built from a server JSON object and changed only by returning modified copies. The
 * companion's of reads the "orders" and "refundedOrders" arrays and splits orders by their
 * completed flag. add and delete choose the list by the passed order's completed flag, so an order
 * whose flag has changed must be deleted using its old flag value.
 */
package com.braririx.app.model.orders

import android.util.Log
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import utils.json.toList

data class FollowersOrdersPack(
        val incomplete: List<FollowOrder>,
        val complete: List<FollowOrder>,
        val refunded: List<RefundedFollowOrder>
): Serializable {

    /**
     * Appends to the list matching the order's completed flag, then re-sorts that list by id in
     * descending order, so ids [5, 2] plus 3 give [5, 3, 2]. Lists built by of are not sorted
     * until their first add.
     */
    fun add(order: FollowOrder): FollowersOrdersPack {
        return if (order.completed) {
            val updatedCompleteOrders = complete.toMutableList()
            updatedCompleteOrders.add(order)
            // A single-element list is already sorted, so the sort is skipped for it.
            if (updatedCompleteOrders.size > 1) {
                updatedCompleteOrders.sortByDescending { it.id }
            }
            copy(complete = updatedCompleteOrders)
        } else {
            val updatedIncompleteOrders = incomplete.toMutableList()
            updatedIncompleteOrders.add(order)
            if (updatedIncompleteOrders.size > 1) {
                updatedIncompleteOrders.sortByDescending { it.id }
            }
            copy(incomplete = updatedIncompleteOrders)
        }
    }

    /**
     * Finds the order by id alone and removes only the first match. If no id matches, the same
     * instance is returned unchanged. The refunded list is never touched.
     */
    fun delete(order: FollowOrder): FollowersOrdersPack {
        return if (order.completed) {
            val index = complete.indexOfFirst { it.id == order.id }
            if (index >= 0) {
                val updatedCompleteOrders = complete.toMutableList()
                updatedCompleteOrders.removeAt(index)
                copy(complete = updatedCompleteOrders)
            } else {
                this
            }
        } else {
            val index = incomplete.indexOfFirst { it.id == order.id }
            if (index >= 0) {
                val updatedIncompleteOrders = incomplete.toMutableList()
                updatedIncompleteOrders.removeAt(index)
                copy(incomplete = updatedIncompleteOrders)
            } else {
                this
            }
        }
    }

    companion object {
        /**
         * Shared instance with all three lists empty.
         */
        val EMPTY = FollowersOrdersPack(emptyList(), emptyList(), emptyList())

        @Throws(JSONException::class)
        fun of(json: JSONObject): FollowersOrdersPack {
            // getJSONArray throws if either key is missing, and the mappers may also throw while
            // building orders.
            try {
                val orders = json.getJSONArray("orders")
                        .toList(FollowOrder.Companion::of)
                val refundedOrders = json.getJSONArray("refundedOrders")
                        .toList(RefundedFollowOrder.Companion::of)
                val incomplete = orders.filter { !it.completed }
                val complete = orders.filter { it.completed }
                return FollowersOrdersPack(incomplete, complete, refundedOrders)
            } catch (e: Throwable) {
                // Every Throwable is logged together with the full JSON text and then rethrown, so
                // callers still see the failure.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }

}
