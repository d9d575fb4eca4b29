/*
 * Groups the premium offers under one shared title and description.
 */
package com.braririx.app.billing.server.model

data class ServerPremiumProducts(
        val title: String,
        val description: String,
        val items: List<ServerPremiumProductItem>
) {
    companion object
}
