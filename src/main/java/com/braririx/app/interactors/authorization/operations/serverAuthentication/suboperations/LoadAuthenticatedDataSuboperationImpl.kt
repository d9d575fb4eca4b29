package com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations

import com.braririx.app.api.Api
import com.braririx.app.api.Api.Entity
import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.ReferralState
import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints

import javax.inject.Inject

class LoadAuthenticatedDataSuboperationImpl @Inject constructor() : LoadAuthenticatedDataSuboperation {

    /**
     * One getEntities call; a failed result throws OtherJsMethodResultException and a missing
     * entity a JSONException.
     */
    override fun start(api: Api): LoadAuthenticatedDataSuboperation.Data = api.get(
            method = {
                it.getEntities(Entity.of(
                        Entity.USER_POINTS,
                        Entity.USER_ACCESS_LEVEL_PROPERTIES,
                        Entity.REFERRAL_STATE,
                        Entity.ANDROID_REFERRAL_SYSTEM_STRINGS,
                        Entity.LOCALIZED_STRINGS
                ))
            },
            mapper = { data ->
                val entities = data.getJSONObject(Entity.JSON_KEY)
                LoadAuthenticatedDataSuboperation.Data(
                        userPoints = UserPoints.of(entities.getJSONObject(Entity.USER_POINTS.key)),
                        userAccessLevelProperties = UserAccessLevelProperties.of(entities.getJSONObject(Entity.USER_ACCESS_LEVEL_PROPERTIES.key)),
                        referralState = ReferralState.of(entities.getJSONObject(Entity.REFERRAL_STATE.key)),
                        referralSystemScreenStrings = ReferralSystemScreenStrings.of(entities.getJSONObject(Entity.ANDROID_REFERRAL_SYSTEM_STRINGS.key)),
                        localizedStrings = LocalizedStrings.of(entities.getJSONObject(Entity.LOCALIZED_STRINGS.key))
                )
            }
    )
}
