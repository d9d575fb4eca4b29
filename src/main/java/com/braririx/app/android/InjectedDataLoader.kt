/*
 * Gathers the account's points, access-level properties, localized strings and matching Instagram
 * user into one InjectedData, returning null as soon as any piece is missing.
 */
package com.braririx.app.android

import com.braririx.app.di.ComponentsManager
import com.braririx.app.fragments.flutter.InjectedData

internal suspend fun loadInjectedData(): InjectedData? {
    val appComponent = ComponentsManager.appComponent()
    val accountComponent = ComponentsManager.accountComponent()
    // Each nested let short-circuits: a null account component, repository result or user ends the
    // chain with null, so callers get either complete data or none.
    return accountComponent?.let {
        val userPoints = it.userPointsRepository().get()
        userPoints?.let {
            val accessLevel = accountComponent.userAccessLevelPropertiesRepository().get()
            accessLevel?.let {
                val strings = appComponent.localizedStringsRepository.get()
                strings?.let {
                    val account = accountComponent.account()
                    // The user is looked up by the account's siteId.
                    val instagramUser = appComponent.instagramRepository.getUserByIID(account.siteId)
                    instagramUser?.let {
                        InjectedData(
                            namespace = accountComponent.getNamespace(),
                            userPoints = userPoints,
                            userAccessLevelProperties = accessLevel,
                            localizedStrings = strings,
                            me = instagramUser
                        )
                    }
                }
            }
        }
    }
}
