/*
 * Suspends the caller until SuspectsRepository returns from loading new suspects, adding no logic
 * of its own.
 */
package com.braririx.app.interactors.suspects

import com.braririx.app.repositories.SuspectsRepository
import javax.inject.Inject

class LoadNewSuspectsUseCase @Inject constructor(
	private val suspectsRepository: SuspectsRepository
) {
	suspend fun execute() {
		suspectsRepository.loadNewSuspectsSuspended()
	}
}
