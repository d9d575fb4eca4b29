/*
 * Specializes the app-level common repository contract to AccountsBundleState values.
 */
package com.braririx.app.repositories

import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.repositories.common.valueRepository.AppCommonRepository

interface AppAccountsBundleStateRepository : AppCommonRepository<AccountsBundleState>
