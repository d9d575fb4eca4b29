/*
 * Binds the generic NCommonRepository contract to KarmaState, adding no members.
 */
package com.braririx.app.repositories

import com.braririx.app.model.KarmaState
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

interface KarmaStateRepository : NCommonRepository<KarmaState>
