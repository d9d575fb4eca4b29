/*
 * Serializable value holding only the id of an incomplete likes order.
 */
package com.braririx.app.model.orders

import java.io.Serializable

data class IncompleteLikesOrder(val id: Long): Serializable
