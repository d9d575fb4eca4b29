/*
 * Carries a target screen name and an optional Bundle for a navigation request; the bundle
 * defaults to null.
 */
package com.braririx.app.events

import android.os.Bundle

data class NavigationEvent(val screen: String,
                           val bundle: Bundle? = null) {
}
