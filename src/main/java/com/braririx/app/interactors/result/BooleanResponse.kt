package com.braririx.app.interactors.result

/**
 * Data class equality compares only success, so SUCCESS equals any BooleanResponse(true).
 */
data class BooleanResponse(val success: Boolean) {
	companion object {
		val SUCCESS = BooleanResponse(true)
		val FAILURE = BooleanResponse(false)
	}
}
