/*
 * Result that holds only the followers cancel request it answers.
 */
package com.braririx.app.interactors

data class CancelFollowersOrderResult(val request: CancelFollowersOrderRequest)
