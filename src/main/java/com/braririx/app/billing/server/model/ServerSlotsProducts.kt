/*
 * Groups a titled, described set of parsed product slot items.
 */
package com.braririx.app.billing.server.model

data class ServerSlotsProducts (
        val title: String,
        val description: String,
        val items: List<ServerSlotsProductItem>
)
