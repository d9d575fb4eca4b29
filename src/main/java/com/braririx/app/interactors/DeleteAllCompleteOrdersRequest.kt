/*
 * Value holding two order counts that is checked when it is built.
 */
package com.braririx.app.interactors

data class DeleteAllCompleteOrdersRequest(
        val likeOrdersCount: Int,
        val followOrdersCount: Int
) {
    /**
     * It throws only when both counts are negative, so (-1, 0) is accepted.
     */
    init {
        if(likeOrdersCount < 0 && followOrdersCount < 0) throw IllegalAccessException("Нельзя удалить likeOrdersCount=$likeOrdersCount заказов!")
    }
}
