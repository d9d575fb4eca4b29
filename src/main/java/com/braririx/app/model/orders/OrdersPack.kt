/*
 * Holds a user's likes, views and follow orders in complete, incomplete and refunded lists, and
 * never changes a pack in place: every change returns a new copy. The public delete and update
 * methods use the order's completed flag to pick the complete or incomplete list of its kind. They
 * pass that list to a private companion helper, which matches entries by id and returns either a
 * new list or the old one unchanged. The refunded lists are set only by the constructor, so
 * callers must keep the returned pack.
 */
package com.braririx.app.model.orders

import java.io.Serializable

/**
 * Serializing a pack also serializes every element of its nine lists, so the element objects must
 * be serializable at runtime.
 */
data class OrdersPack(
    val completeLikesOrders: List<LikesOrder>,
    val completeViewsOrders: List<ViewsOrder>,
    val completeFollowOrders: List<FollowOrder>,
    val incompleteLikesOrders: List<LikesOrder>,
    val incompleteViewsOrders: List<ViewsOrder>,
    val incompleteFollowOrders: List<FollowOrder>,
    val refundedLikesOrders: List<RefundedLikesOrder>,
    val refundedViewsOrders: List<RefundedViewsOrder>,
    val refundedFollowOrders: List<RefundedFollowOrder>
) : Serializable {

    companion object {

        /**
         * One shared instance works as a starting point because the lists are read-only and every
         * change goes through copy.
         */
        val EMPTY = OrdersPack(
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList()
        )

        /**
         * Delegates to the id overload, so only the id of the given order matters, not its other
         * fields.
         */
        private fun deleteViewsOrder(list: List<ViewsOrder>, order: ViewsOrder): List<ViewsOrder> = deleteViewsOrder(list, order.id)

        /**
         * Removes only the first entry with this id. If no entry matches, the same list instance
         * is returned. For example, ids [9, 7, 5] with id 7 become [9, 5].
         */
        private fun deleteViewsOrder(list: List<ViewsOrder>, orderId: Long): List<ViewsOrder> {
            val orderIndex = list.indexOfFirst { it.id == orderId }
            return if (orderIndex >= 0) {
                list.toMutableList().apply {
                    removeAt(orderIndex)
                }
            } else list
        }

        private fun deleteLikesOrder(list: List<LikesOrder>, order: LikesOrder): List<LikesOrder> = deleteLikesOrder(list, order.id)

        /**
         * Same rules as deleteViewsOrder, for likes orders.
         */
        private fun deleteLikesOrder(list: List<LikesOrder>, orderId: Long): List<LikesOrder> {
            val orderIndex = list.indexOfFirst { it.id == orderId }
            return if (orderIndex >= 0) {
                list.toMutableList().apply {
                    removeAt(orderIndex)
                }
            } else list
        }

        private fun deleteFollowOrder(list: List<FollowOrder>, order: FollowOrder): List<FollowOrder> = deleteFollowOrder(list, order.id)

        /**
         * Same rules as deleteViewsOrder, for follow orders.
         */
        private fun deleteFollowOrder(list: List<FollowOrder>, orderId: Long): List<FollowOrder> {
            val orderIndex = list.indexOfFirst { it.id == orderId }
            return if (orderIndex >= 0) {
                list.toMutableList().apply {
                    removeAt(orderIndex)
                }
            } else list
        }

        /**
         * An existing id is replaced at its current position without re-sorting. A new id is
         * appended, then the list is sorted by id in descending order. For example, [9, 5] plus 7
         * becomes [9, 7, 5].
         */
        private fun update(list: List<ViewsOrder>, order: ViewsOrder): List<ViewsOrder> {
            val originalIndex = list.indexOfFirst { it.id == order.id }
            return if (originalIndex >= 0) {
                list.toMutableList().apply {
                    this[originalIndex] = order
                }
            } else {
                list.toMutableList().apply {
                    add(order)
                    if (size > 1) sortByDescending { it.id }
                }
            }
        }

        /**
         * Same replace-or-insert rules as the views version, for likes orders.
         */
        private fun update(list: List<LikesOrder>, order: LikesOrder): List<LikesOrder> {
            val originalIndex = list.indexOfFirst { it.id == order.id }
            return if (originalIndex >= 0) {
                list.toMutableList().apply {
                    this[originalIndex] = order
                }
            } else {
                list.toMutableList().apply {
                    add(order)
                    if (size > 1) sortByDescending { it.id }
                }
            }
        }

        /**
         * Same replace-or-insert rules as the views version, for follow orders.
         */
        private fun update(list: List<FollowOrder>, order: FollowOrder): List<FollowOrder> {
            val originalIndex = list.indexOfFirst { it.id == order.id }
            return if (originalIndex >= 0) {
                list.toMutableList().apply {
                    this[originalIndex] = order
                }
            } else {
                list.toMutableList().apply {
                    add(order)
                    if (size > 1) sortByDescending { it.id }
                }
            }
        }

    }

    /**
     * Only the list chosen by the order's current completed flag is searched. An entry with the
     * same id in the other list stays.
     */
    fun delete(order: ViewsOrder): OrdersPack {
        return if (order.completed) {
            copy(completeViewsOrders = deleteViewsOrder(completeViewsOrders, order))
        } else {
            copy(incompleteViewsOrders = deleteViewsOrder(incompleteViewsOrders, order))
        }
    }

    fun delete(order: LikesOrder): OrdersPack {
        return if (order.completed) {
            copy(completeLikesOrders = deleteLikesOrder(completeLikesOrders, order))
        } else {
            copy(incompleteLikesOrders = deleteLikesOrder(incompleteLikesOrders, order))
        }
    }

    fun delete(order: FollowOrder): OrdersPack {
        return if (order.completed) {
            copy(completeFollowOrders = deleteFollowOrder(completeFollowOrders, order))
        } else {
            copy(incompleteFollowOrders = deleteFollowOrder(incompleteFollowOrders, order))
        }
    }

    /**
     * Empties only the three complete lists. The incomplete and refunded lists carry over
     * unchanged.
     */
    fun updateOnDeletedCompleteOrders(): OrdersPack {
        return copy(
            completeLikesOrders = emptyList(),
            completeViewsOrders = emptyList(),
            completeFollowOrders = emptyList()
        )
    }

    /**
     * Only one list is touched. If an order's completed flag has flipped, it is inserted into the
     * new list while its old entry stays in the other list.
     */
    fun update(order: ViewsOrder): OrdersPack {
        return if (order.completed) {
            copy(completeViewsOrders = update(completeViewsOrders, order))
        } else {
            copy(incompleteViewsOrders = update(incompleteViewsOrders, order))
        }
    }

    /**
     * Same routing as the views update, for likes orders.
     */
    fun update(order: LikesOrder): OrdersPack {
        return if (order.completed) {
            copy(completeLikesOrders = update(completeLikesOrders, order))
        } else {
            copy(incompleteLikesOrders = update(incompleteLikesOrders, order))
        }
    }

    /**
     * Same routing as the views update, for follow orders.
     */
    fun update(order: FollowOrder): OrdersPack {
        return if (order.completed) {
            copy(completeFollowOrders = update(completeFollowOrders, order))
        } else {
            copy(incompleteFollowOrders = update(incompleteFollowOrders, order))
        }
    }
}
