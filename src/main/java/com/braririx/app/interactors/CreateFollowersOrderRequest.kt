/*
 * Immutable value pairing a short link with an integer amount.
 */
package com.braririx.app.interactors

data class CreateFollowersOrderRequest(val shortLink: String, val amount: Int)
