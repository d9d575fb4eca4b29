/*
 * Lists three gaining screen content kinds, serializable as whole values.
 */
package com.braririx.app.activities.gaining

import java.io.Serializable

enum class GainingScreenContent: Serializable {
    AUTO_EARNING,
    MANUALLY_EARNING,
    ACCOUNT_RATING
}
