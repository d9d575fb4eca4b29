/*
 * Binds the generic NCommonRepository contract to KarmaStatistics values, adding no members.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.energy.KarmaStatistics
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

interface KarmaStatisticsRepository : NCommonRepository<KarmaStatistics>
