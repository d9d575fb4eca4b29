/*
 * Defines a use case whose Serializable request bundles an account with its points, access level,
 * bundle state, profile core, cookies, posts, referral data and localized strings, and whose
 * Result holds that request.
 */
package com.braririx.app.interactors.authorization.operations.saveAccountData

import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.ReferralState
import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.user.InstagramUserDataCore
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.posts.PostsPack

import java.io.Serializable

interface PreservationAccountDataUseCase {
    fun execute(request: Request): Result

    /**
     * Java serialization of a Request fails at runtime unless every field's value is itself
     * serializable.
     */
    data class Request(
        val account: AccountInfo,
        val userPoints: UserPoints,
        val userAccessLevelProperties: UserAccessLevelProperties,
        val bundle: AccountsBundleState,
        val instagramUserDataCore: InstagramUserDataCore,
        val cookies: Map<String, String>,
        val posts: PostsPack,
        val referralState: ReferralState,
        val referralSystemScreenStrings: ReferralSystemScreenStrings,
        val localizedStrings: LocalizedStrings
    ) : Serializable

    /**
     * Result holds only the request it answers.
     */
    data class Result(
        val request: Request
    ) : Serializable
}
