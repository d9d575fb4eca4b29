/*
 * Immutable data-class holder whose equality drives BottomHintSection's change checks.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem

data class ReferralSystemMeta(
        val statisticsDaysPeriod: Int,
        val activeReferralDaysPeriod: Int,
        val percentageOfIncome: Int
)
