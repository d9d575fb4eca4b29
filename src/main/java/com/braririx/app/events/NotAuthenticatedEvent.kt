/*
 * Carries only the namespace string that the not-authenticated notification refers to.
 */
package com.braririx.app.events

data class NotAuthenticatedEvent(val namespace: String)
