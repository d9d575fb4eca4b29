/*
 * Carries the inviter's id and the source the referral code came from.
 */
package com.braririx.app.interactors

data class SpecifyInviterRequest(
    val id: Long,
    val source: ReferralCodeSource
)
