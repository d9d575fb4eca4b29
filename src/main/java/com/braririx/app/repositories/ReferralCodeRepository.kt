/*
 * Supplies a referral code as a String through one synchronous getter.
 */
package com.braririx.app.repositories

interface ReferralCodeRepository {
    fun get(): String
}
