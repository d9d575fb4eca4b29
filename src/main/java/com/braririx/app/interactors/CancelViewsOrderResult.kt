/*
 * Data class wrapping one CancelViewsOrderRequest; equality follows that request.
 */
package com.braririx.app.interactors

data class CancelViewsOrderResult(val request: CancelViewsOrderRequest)
