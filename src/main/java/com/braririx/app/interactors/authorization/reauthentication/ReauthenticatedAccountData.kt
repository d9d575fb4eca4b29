/*
 * Groups one reauthenticated account with its points, access-level properties, posts, user data
 * core, cookies and an optional bundle state.
 */
package com.braririx.app.interactors.authorization.reauthentication

import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.user.InstagramUserDataCore
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.posts.PostsPack

/**
 * Equality and copy cover all seven fields; bundleState alone may be null.
 */
data class ReauthenticatedAccountData(
    val account: AccountInfo,
    val userPoints: UserPoints,
    val userAccessLevelProperties: UserAccessLevelProperties,
    val posts: PostsPack,
    val instagramUserDataCore: InstagramUserDataCore,
    val cookies: Map<String, String>,
    val bundleState: AccountsBundleState?
)
