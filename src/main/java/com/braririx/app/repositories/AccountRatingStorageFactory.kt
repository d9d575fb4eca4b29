/*
 * Fixes the generic storage factory contract to the AccountRating type.
 */
package com.braririx.app.repositories

import com.braririx.app.model.AccountRating
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface AccountRatingStorageFactory : NCommonStorageFactory<AccountRating>
