/*
 * Factory contract producing KarmaStatisticsRepository through the generic
 * NCommonRepositoryFactory.
 */
package com.braririx.app.repositories

import com.braririx.app.repositories.common.valueRepository.NCommonRepositoryFactory

interface KarmaStatisticsRepositoryFactory : NCommonRepositoryFactory<KarmaStatisticsRepository>
