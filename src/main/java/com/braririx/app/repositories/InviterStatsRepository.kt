/*
 * Binds the generic NCommonRepository contract to InviterStats, adding no members.
 */
package com.braririx.app.repositories

import com.braririx.app.model.InviterStats
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

interface InviterStatsRepository : NCommonRepository<InviterStats>
