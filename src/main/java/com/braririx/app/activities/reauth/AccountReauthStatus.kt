/*
 * Lists per-account reauthentication states; the adapter draws FAILURE exactly like DEFAULT.
 */
package com.braririx.app.activities.reauth

enum class AccountReauthStatus {
    PROGRESS, SUCCESS, DEFAULT, FAILURE
}
