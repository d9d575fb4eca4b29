package com.braririx.app.interactors.authorization.authentication

import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.ReferralState
import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.user.InstagramUserDataCore
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.posts.PostsPack

/**
 * Everything a server authentication got for one account, as it is saved
 * (PreservationAccountDataUseCase.Request holds the same fields).
 */
data class AuthenticatedAccountData(
    val account: AccountInfo,
    val userPoints: UserPoints,
    val userAccessLevelProperties: UserAccessLevelProperties,
    val instagramUserDataCore: InstagramUserDataCore,
    val cookies: Map<String, String>,
    val posts: PostsPack,
    val bundle: AccountsBundleState,
    val referralState: ReferralState,
    val referralSystemScreenStrings: ReferralSystemScreenStrings,
    val localizedStrings: LocalizedStrings
)
