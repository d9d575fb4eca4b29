/*
 * Result that carries back the DeleteLikesOrderRequest it answers.
 */
package com.braririx.app.interactors

data class DeleteLikesOrderResult(
        val request: DeleteLikesOrderRequest
)
