/*
 * Specializes NCommonRepository to ReferralSystemScreenStrings, giving this screen's strings
 * repository its own injectable type.
 */
package com.braririx.app.repositories

import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

interface ReferralSystemScreenStringsRepository : NCommonRepository<ReferralSystemScreenStrings>
