/*
 * Request that carries the follow order to be cancelled.
 */
package com.braririx.app.interactors

import com.braririx.app.model.orders.FollowOrder

data class CancelFollowersOrderRequest(val order: FollowOrder)
