/*
 * Sealed base for purchase records, with shared fields and a Status enum parsed case-insensitively
 * from text.
 */
package com.braririx.model

import java.io.Serializable

sealed class BoughtProduct: Serializable {

    abstract val id: String
    abstract val purchaseSource: String
    abstract val description: String
    abstract val productId: String
    abstract val purchaseTimestamp: Long
    abstract val status: Status

    enum class Status(val statusString: String) {
        OK("ok"), REFUNDED("refunded"), FRAUD("fraud"), NONE("none");

        companion object {
            @JvmStatic
            fun of(statusString: String): Status {
                for(status in Status.values()) {
                    if(status.statusString.equals(statusString, ignoreCase = true)) {
                        return status
                    }
                }

                // An unmatched string such as "pending" yields NONE, the same result as the text
                // "none".
                return NONE
            }
        }
    }
}
