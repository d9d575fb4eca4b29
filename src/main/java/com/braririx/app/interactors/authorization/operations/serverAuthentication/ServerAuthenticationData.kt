/*
 * Holds everything server authentication yields for one account: identity, points, Instagram
 * profile core and posts, access level, cookies as name-value pairs, bundle state, referral state,
 * referral screen strings and localized strings. All fields but referralState share names with the
 * request fields PreservationAccountDataUseCaseImpl writes to local stores.
 */
package com.braririx.app.interactors.authorization.operations.serverAuthentication

import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.ReferralState
import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.user.InstagramUserDataCore
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.posts.PostsPack

data class ServerAuthenticationData(
    val account: AccountInfo,
    val userPoints: UserPoints,
    val instagramUserDataCore: InstagramUserDataCore,
    val posts: PostsPack,
    val userAccessLevelProperties: UserAccessLevelProperties,
    val cookies: Map<String, String>,
    val bundle: AccountsBundleState,
    val referralState: ReferralState,
    val referralSystemScreenStrings: ReferralSystemScreenStrings,
    val localizedStrings: LocalizedStrings
)
