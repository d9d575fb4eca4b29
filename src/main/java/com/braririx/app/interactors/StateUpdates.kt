/*
 * Holds one state change as its previous and new values.
 */
package com.braririx.app.interactors

data class StateUpdates<out T : Any>(val old: T, val new: T)
