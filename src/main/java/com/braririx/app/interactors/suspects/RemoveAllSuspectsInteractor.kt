/*
 * Declares one command, execute, for removing all suspects.
 */
package com.braririx.app.interactors.suspects

interface RemoveAllSuspectsInteractor {
	fun execute()
}
