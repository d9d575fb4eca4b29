package com.braririx.app.billing.server

import com.braririx.app.billing.server.model.ServerProductsPack
import org.json.JSONObject

/**
 * Contract for the billing resource of the server.
 */
interface BillingApi {

    /**
     * Loads the products offered by the server.
     *
     * @return premium, crystals and slots products
     */
    suspend fun getProducts(): ServerProductsPack

    /**
     * Sends a purchase receipt to the server for confirmation.
     *
     * @return result of the confirmation
     */
    suspend fun confirm(receiptJSON: String): ConfirmResult

    /**
     * Request result representation.
     *
     * @property status status of the payment
     * @property json JSON as received from server
     */
    data class ConfirmResult(
            val status: Status,
            val json: JSONObject,
            val userMessage: String,
            val userMessageType: String
    )

    /**
     * Payment statuses.
     *
     * @property CONFIRMED Payment has been confirmed.
     * @property ALREADY_CONFIRMED Payment has been confirmed earlier.
     */
    enum class Status {
        /**
         * Only success outcomes exist here, so every ConfirmResult reports an accepted payment.
         * ALREADY_CONFIRMED means the server had accepted this receipt on an earlier call, so
         * repeating a confirmation is not a failure.
         */
        CONFIRMED,
        ALREADY_CONFIRMED
    }
}
