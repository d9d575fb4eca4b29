/*
 * Starts GainingActivity with the user's name, short link, avatar URL and namespace as extras,
 * plus a content value. The extra keys are plain strings, so renaming one here needs the same
 * change wherever it is read.
 */
package com.braririx.app.android

import android.app.Activity
import android.content.Intent
import com.braririx.app.activities.gaining.GainingActivity
import com.braririx.app.activities.gaining.GainingScreenContent

internal class NavigateToOldGainingScreenAction(
        private val params: ActivityRouter.GainingScreenParams
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        val intent = Intent(activity, GainingActivity::class.java)
        intent.putExtra("user_name", params.userName)
        intent.putExtra("user_short_link", params.shortLink)
        intent.putExtra("user_avatar_url", params.avatarURL)
        intent.putExtra("namespace", params.namespace)
        // The when is an expression with no else, so a new router constant fails to compile until
        // it is mapped. MANUAL_EARNING becomes MANUALLY_EARNING.
        val content = when (params.content) {
            ActivityRouter.GainingScreenContent.ACCOUNT_RATING -> GainingScreenContent.ACCOUNT_RATING
            ActivityRouter.GainingScreenContent.MANUAL_EARNING -> GainingScreenContent.MANUALLY_EARNING
            ActivityRouter.GainingScreenContent.AUTO_EARNING -> GainingScreenContent.AUTO_EARNING
        }
        intent.putExtra("content", content)
        activity.startActivity(intent)
    }
}
