/*
 * Factory contract producing InviterStatsRepository through the generic NCommonRepositoryFactory.
 */
package com.braririx.app.repositories

import com.braririx.app.repositories.common.valueRepository.NCommonRepositoryFactory

interface InviterStatsRepositoryFactory : NCommonRepositoryFactory<InviterStatsRepository>
