/*
 * Specializes the generic NCommonStorageFactory to KarmaStatistics values, adding no members of
 * its own.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.energy.KarmaStatistics
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface KarmaStatisticsStorageFactory : NCommonStorageFactory<KarmaStatistics>
