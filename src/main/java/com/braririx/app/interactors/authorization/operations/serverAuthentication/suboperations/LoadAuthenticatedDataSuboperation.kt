package com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations

import com.braririx.app.api.Api
import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.ReferralState
import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints

/**
 * Loads, through the api of a just authenticated account, the account data the server
 * authentication hands on. Blocking.
 */
interface LoadAuthenticatedDataSuboperation {
    fun start(api: Api): Data

    data class Data(
        val userPoints: UserPoints,
        val userAccessLevelProperties: UserAccessLevelProperties,
        val referralState: ReferralState,
        val referralSystemScreenStrings: ReferralSystemScreenStrings,
        val localizedStrings: LocalizedStrings
    )
}
