/*
 * Holds what the premium status header shows, and rejects a premium state with no days left.
 */
package com.braririx.app.activities.products.fragments.premium.sections

data class PremiumStatus(val hasPremium: Boolean,
                         val remainsDays: Int = -1,
                         val shortLink: String,
                         val avatarURL: String,
                         val id: Long) {

    init {
        // Example: hasPremium true with remainsDays 0 throws with the message "true, 0"; STUB
        // passes because hasPremium is false.
        if (hasPremium && remainsDays <= 0) {
            throw IllegalArgumentException(
                StringBuilder()
                .append(hasPremium)
                .append(", ")
                .append(remainsDays)
                .toString()
            )
        }
    }

    companion object {
        @JvmField
        val STUB = PremiumStatus(false, shortLink = "", avatarURL = "", id = 0L)
    }
}
