/*
 * Specializes the generic value storage contract for AccountsBundleState.
 */
package com.braririx.app.repositories

import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.repositories.common.valueStorage.ValueStorage

interface AccountsBundleStateStorage : ValueStorage<AccountsBundleState>
