/*
 * Wraps the list of crystals offers parsed from the server.
 */
package com.braririx.app.billing.server.model

data class ServerCrystalsProducts(
        val items: List<ServerCrystalsProductItem>
)
