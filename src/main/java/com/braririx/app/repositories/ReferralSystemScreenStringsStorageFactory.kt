/*
 * Specializes NCommonStorageFactory to the ReferralSystemScreenStrings model so it can be
 * requested as its own type.
 */
package com.braririx.app.repositories

import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface ReferralSystemScreenStringsStorageFactory : NCommonStorageFactory<ReferralSystemScreenStrings>
