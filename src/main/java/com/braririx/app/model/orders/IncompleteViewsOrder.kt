/*
 * Serializable value holding only the id of an incomplete views order.
 */
package com.braririx.app.model.orders

import java.io.Serializable

data class IncompleteViewsOrder(val id: Long): Serializable
