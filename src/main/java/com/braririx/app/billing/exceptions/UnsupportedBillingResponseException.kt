/*
 * Exception that carries a numeric billing response code; a null message is stored as an empty
 * string, which toString then shows.
 */
package com.braririx.app.billing.exceptions

class UnsupportedBillingResponseException(
        val responseCode: Int,
        message: String? = null
): Exception(message ?: "") {

    override fun toString(): String {
        return "UnsupportedBillingResponseException(responseCode=$responseCode, message=$message)"
    }

}
