/*
 * Configures the generic app repository for bundle state. It fetches with Api::getBundleInfo,
 * caches through the given storage, and builds the value from the response's "bundleState" object.
 */
package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.repositories.common.valueRepository.AppCommonRepositoryImpl
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.utils.rx.SchedulersProvider
import org.json.JSONObject

/**
 * getJSONObject throws a JSONException when bundleState is missing or is not an object.
 */
class AppAccountsBundleStateRepositoryImpl(
        schedulersProvider: SchedulersProvider,
        storage: ValueStorage<AccountsBundleState>,
        errorsHandler: ErrorsHandler
) : AppCommonRepositoryImpl<AccountsBundleState>(
        schedulersProvider,
        storage,
        Api::getBundleInfo,
        { json: JSONObject -> AccountsBundleState.of(json.getJSONObject("bundleState")) },
        errorsHandler
), AppAccountsBundleStateRepository
