/*
 * Runs two repository steps in fixed order: expired broken suspects are cleaned up first, then
 * broken suspects are refreshed using the suspects_refresh_count read from client app properties.
 */
package com.braririx.app.interactors.suspects

import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.repositories.SuspectsRepository
import javax.inject.Inject

class RefreshBrokenSuspectsUseCase @Inject constructor(
	private val suspectsRepository: SuspectsRepository,
	private val clientAppPropertiesRepository: ClientAppPropertiesRepository
) {
	fun execute() {
		suspectsRepository.cleanupExpiredBrokenSuspects()
		suspectsRepository.refreshBrokenSuspects(
			clientAppPropertiesRepository.elseThrow.suspects_refresh_count
		)
	}
}
