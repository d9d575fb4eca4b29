package com.braririx.app.interactors.top

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.braririx.app.interactors.updateState
import com.braririx.app.model.top.TOPUser
import com.braririx.app.model.ClientAppProperties
import com.braririx.app.model.top.isAllowed
import com.braririx.app.model.top.isManualSubscribing
import com.braririx.app.service.foreground.ForegroundServiceConnector
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * Opens the user's profile for following, then marks the follow complete after 60 seconds. It
 * returns early with no state change if the status forbids it, no screen is resumed, or a required
 * app is missing.
 */
internal suspend fun TOPInteractorImpl.followTask(user: TOPUser) {
    val status = stateHolder.state.users.firstOrNull { it.user.instagramID == user.instagramID }
            ?.status
    // status is null when the user is no longer in the loaded list.
    if (status?.isAllowed != true) {
        return
    }
    val activity = activityRouter.currentActivity() ?: return
    val currentLifecycleState = activityRouter.currentLifecycleState ?: return
    // Only a resumed screen launches the profile; otherwise nothing is started, not even the
    // foreground mode.
    val resumed = currentLifecycleState == Lifecycle.State.RESUMED
    if (!resumed) {
        return
    }
    val instagramOfficialCheckNeed =
            clientAppPropertiesRepository.optional.map(followInstagramFlag)
                    .orElseGet(followInstagramFlagDefault)
    if (instagramOfficialCheckNeed) {
        // Any failure while checking installation ends the task silently, without the user
        // message.
        try {
            val instagramOfficialInstalled = activity.isAppInstalled("com.instagram.android")
            if (!instagramOfficialInstalled) {
                userMessagesManager.onNeedInstagramOfficialApp("top")
                return
            }
        } catch (e: Throwable) {
            return
        }
    }
    // This 60-second window matches the delay before completion below; change both together.
    foregroundServiceConnector.setForeground(
            ForegroundServiceConnector.Foreground.Enabled(
                    tag = "top-follow-task",
                    duration = ForegroundServiceConnector.ForegroundDuration.Seconds(60L)
            )
    )
    // Stays true unless both launch attempts fail.
    var intentStarted = true
    val uri = Uri.parse(user.instagramURL)
    try {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            `package` = "com.instagram.android"
        }
        // The package is pinned to the official app first; if it is absent,
        // ActivityNotFoundException leads to the fallback.
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Official app missing: let any app that handles the URL open the profile
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        } catch (e: Throwable) {
            intentStarted = false
        }
    }

    // The user is marked as running only once some activity actually started.
    if (intentStarted) {
        stateHolder.update(FollowRunUpdate(user, activity))
    } else {
        return
    }

    delay(TimeUnit.SECONDS.toMillis(60L))

    updateState(FollowCompleteUpdate(user))
}

/** Whether a follow needs the official Instagram app: the client property, true when there are no properties. */
internal val followInstagramFlag: (ClientAppProperties) -> Boolean = { it.top_check_native_app_exists }
internal val followInstagramFlagDefault: () -> Boolean = { true }

/** Sets the status of the entry with the user's instagramID; the rest of the state is kept. */
internal class FollowStatusUpdate(
        private val impl: TOPInteractorImpl,
        private val user: TOPUser,
        private val status: TOPUser.FollowStatus
) : (TopInteractor.State) -> TopInteractor.State {
    override fun invoke(state: TopInteractor.State) = state.copy(users = with(impl) {
        state.users.updateBy({ it.user.instagramID == user.instagramID }, { it.copy(status = status) })
    })
}

/** The profile was opened in Instagram: the follow waits for the user to come back. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun TOPInteractorImpl.FollowRunUpdate(user: TOPUser, activity: Activity) =
        FollowStatusUpdate(this, user, TOPUser.FollowStatus.MANUAL_SUBSCRIBING)

/** The follow window is over: a follow that was never confirmed can be started again. */
@Suppress("FunctionName")
internal fun TOPInteractorImpl.FollowCompleteUpdate(user: TOPUser) = { state: TopInteractor.State ->
    if (state.users.any { it.user.instagramID == user.instagramID && it.status.isManualSubscribing })
        FollowStatusUpdate(this, user, TOPUser.FollowStatus.ALLOWED)(state)
    else state
}
