/*
 * Result wrapper that carries back the request it answers.
 */
package com.braririx.app.interactors

data class DeleteAllCompleteOrdersResult(
        val request: DeleteAllCompleteOrdersRequest
)
