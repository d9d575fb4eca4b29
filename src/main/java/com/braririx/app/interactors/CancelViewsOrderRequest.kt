/*
 * Data class wrapping one ViewsOrder; equals and hashCode compare that order.
 */
package com.braririx.app.interactors

import com.braririx.app.model.orders.ViewsOrder

data class CancelViewsOrderRequest(val order: ViewsOrder)
