package com.braririx.app.billing.server.model

/**
 * The store (Google Play) product id of a server product.
 */
typealias SkuId = String
