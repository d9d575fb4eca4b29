/*
 * Specializes NCommonRepositoryFactory to ReferralSystemScreenStringsRepository, giving that
 * factory its own type.
 */
package com.braririx.app.repositories

import com.braririx.app.repositories.common.valueRepository.NCommonRepositoryFactory

interface ReferralSystemScreenStringsRepositoryFactory : NCommonRepositoryFactory<ReferralSystemScreenStringsRepository>
