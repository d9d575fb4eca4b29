/*
 * Groups everything the account buffer persists after authentication into one Serializable value,
 * which AttachableAccountBufferImpl writes to and reads from its Paper book under a single key.
 */
package com.braririx.app.storages.authenticationBuffer

import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.user.InstagramUserDataCore
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.posts.PostsPack

import java.io.Serializable

/**
 * Every property is non-null, and as a data class its equality and copy cover all nine properties,
 * the cookie map included.
 */
data class AuthenticationBufferBean(
    val userAccessLevelProperties: UserAccessLevelProperties,
    val accountBundleState: AccountsBundleState,
    val account: AccountInfo,
    val userPoints: UserPoints,
    val instagramUserDataCore: InstagramUserDataCore,
    val firstsPostPacks: PostsPack,
    val cookies: Map<String, String>,
    val referralSystemScreenStrings: ReferralSystemScreenStrings,
    val localizedStrings: LocalizedStrings
): Serializable
