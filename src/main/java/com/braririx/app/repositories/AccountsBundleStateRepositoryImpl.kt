/*
 * Gives AccountsBundleState repository behaviour by wrapping the app-level repository delegate
 * together with the Api; it adds no members of its own.
 */
package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.repositories.common.valueRepository.NCommonRepositoryApiWrapper

class AccountsBundleStateRepositoryImpl(
        api: Api,
        delegate: AppAccountsBundleStateRepository
) : NCommonRepositoryApiWrapper<AccountsBundleState>(delegate, api),
        AccountsBundleStateRepository
