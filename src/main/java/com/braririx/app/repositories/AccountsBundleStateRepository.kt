/*
 * Names the generic repository contract for AccountsBundleState so it can be requested as its own
 * type.
 */
package com.braririx.app.repositories

import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

interface AccountsBundleStateRepository : NCommonRepository<AccountsBundleState>
