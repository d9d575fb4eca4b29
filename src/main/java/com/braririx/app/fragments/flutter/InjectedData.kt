package com.braririx.app.fragments.flutter

import com.braririx.app.di.ComponentsManager
import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.storages.instagram.InstUserEntity

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Every property must itself be Serializable, or serializing this object fails at runtime.
 */
data class InjectedData(val namespace: String,
                        val userPoints: UserPoints,
                        val userAccessLevelProperties: UserAccessLevelProperties,
                        val localizedStrings: LocalizedStrings,
                        val me: InstUserEntity
) : Serializable {

    /**
     * Declared for Java callers, since JSONObject.put throws a checked JSONException.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().apply {
        // The keys define the JSON shape that readers depend on, so renaming a key or property
        // breaks that contract.
        put("namespace", namespace)
        put("userPoints", userPoints.toJson())
        put("userAccessLevelProperties", userAccessLevelProperties.toJson())
        put("localizedStrings", localizedStrings.toJson())
        put("me", me.toJson())
    }

    companion object {
        /**
         * The current account's data; throws when there is no account or a piece is not loaded.
         */
        fun create(): InjectedData {
            val appComponent = ComponentsManager.appComponent()
            val accountComponent = checkNotNull(ComponentsManager.accountComponent()) { "no account" }
            val account = accountComponent.account()
            return InjectedData(
                namespace = accountComponent.getNamespace(),
                userPoints = accountComponent.userPointsRepository().get(),
                userAccessLevelProperties = accountComponent.userAccessLevelPropertiesRepository().get(),
                localizedStrings = appComponent.localizedStringsRepository.get(),
                me = checkNotNull(appComponent.instagramRepository.getUserByIID(account.siteId)) { "no user ${account.siteId}" }
            )
        }
    }
}
