/*
 * Holds the state before and after one change, as old and new.
 */
package com.braririx.domain.interactor.state

data class StateUpdates<T: Any>(val old: T, val new: T)
