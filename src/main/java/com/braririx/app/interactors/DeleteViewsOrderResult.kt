/*
 * Result that carries back the DeleteViewsOrderRequest it answers.
 */
package com.braririx.app.interactors

data class DeleteViewsOrderResult(
        val request: DeleteViewsOrderRequest
)
