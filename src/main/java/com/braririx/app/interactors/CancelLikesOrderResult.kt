/*
 * Data class wrapping one CancelLikesOrderRequest; equality follows that request.
 */
package com.braririx.app.interactors

data class CancelLikesOrderResult(val request: CancelLikesOrderRequest)
