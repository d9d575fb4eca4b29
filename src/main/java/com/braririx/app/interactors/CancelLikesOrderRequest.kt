/*
 * Request that carries the likes order to be cancelled.
 */
package com.braririx.app.interactors

import com.braririx.app.model.orders.LikesOrder

data class CancelLikesOrderRequest(val order: LikesOrder)
