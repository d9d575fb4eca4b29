package com.braririx.app.interactors.result

/**
 * Data class equality compares only success, so SUCCESS equals any Response0(true).
 */
data class Response0(val success: Boolean) {
	companion object {
		val SUCCESS = Response0(true)
		val FAILURE = Response0(false)
	}
}
