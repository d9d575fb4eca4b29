/*
 * Decides whether to show the unfollow attention dialog from a per-key counter kept in
 * AppPreferencesManager, then builds UnfollowAttentionParams and shows the fragment. FixedCount
 * only reads the counter and leaves raising it to CallbackImpl when the user clicks. Always raises
 * the counter itself after each successful show. Both paths end in the private show, which needs a
 * resumed AppCompatActivity.
 */
package com.braririx.app.dialogs.unfollowAttention

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.managers.AppPreferencesManager
import java.io.Serializable
import javax.inject.Inject

@AppScope
class UnfollowAttentionDialogFragmentHelper @Inject constructor(
        private val activityRouter: ActivityRouter,
        private val preferencesManager: AppPreferencesManager
) {
    /**
     * Returns true only when a dialog fragment was actually shown. The strategy decides the
     * clicksCount and how the stored counter advances.
     */
    fun show(dialogKey: String, strategy: ShowStrategy<*>): Boolean {
        when(strategy) {
            is ShowStrategy.FixedCount<*> -> {
                val showedCount = preferencesManager.getInt(asCountKey(dialogKey), 0)

                // Example: with showCount=2 and a stored count of 1 the dialog is shown, and with
                // a stored count of 2 this returns false without touching any activity.
                return if(showedCount < strategy.showCount) {
                    // A null or non-matching eventsFactory falls back to StubFactory, so the
                    // params always hold a factory.
                    show(UnfollowAttentionParams(
                            callback = CallbackImpl(dialogKey, showedCount),
                            dialogKey = dialogKey,
                            clicksCount = strategy.clicksCount,
                            eventsFactory = strategy.eventsFactory as? UnfollowAttentionEventsFactory ?: StubFactory()
                    ))
                } else false
            }
            is ShowStrategy.Always -> {
                val showedCount = preferencesManager.getInt(asCountKey(dialogKey), 0)

                // The counter only tells the first show from later ones here: zero picks
                // firstShotClickCount, anything else picks otherShotsClicksCount.
                if(showedCount == 0) {
                    return show(UnfollowAttentionParams(
                            callback = StubCallbackImpl(),
                            dialogKey = dialogKey,
                            clicksCount = strategy.firstShotClickCount,
                            eventsFactory = strategy.eventsFactory as? UnfollowAttentionEventsFactory ?: StubFactory()
                    )).also { success ->
                        if(success) {
                            // The counter is raised only on success, so a show blocked by a
                            // non-resumed activity keeps the first-show click count for the next
                            // attempt.
                            preferencesManager.setInt(asCountKey(dialogKey), showedCount + 1)
                        }
                    }
                } else {
                    return show(UnfollowAttentionParams(
                            callback = StubCallbackImpl(),
                            dialogKey = dialogKey,
                            clicksCount = strategy.otherShotsClicksCount,
                            eventsFactory = strategy.eventsFactory as? UnfollowAttentionEventsFactory ?: StubFactory()
                    )).also { success ->
                        if(success) {
                            preferencesManager.setInt(asCountKey(dialogKey), showedCount + 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the fragment under FRAGMENT_TAG in the current activity's supportFragmentManager when
     * possible.
     */
    private fun show(params: UnfollowAttentionParams): Boolean {
        val activity = activityRouter.currentActivity()
        when {
            // If the activity is null, not an AppCompatActivity, or not RESUMED, nothing is shown
            // and false is returned.
            activity != null && activity is AppCompatActivity
                && activity.lifecycle.currentState == Lifecycle.State.RESUMED -> {
                UnfollowAttentionDialogFragment.create(params)
                        .show(activity.supportFragmentManager, FRAGMENT_TAG)
            }
            else -> return false
        }

        return true
    }

    /**
     * The type parameter F must be both Serializable and an events factory, so every strategy and
     * its factory can be serialized together.
     */
    sealed class ShowStrategy<F> : Serializable
        where F : Serializable, F : UnfollowAttentionEventsFactory {

        abstract val eventsFactory: F?

        data class FixedCount<F>(
                val showCount: Int,
                val clicksCount: Int,
                override val eventsFactory: F? = null
        ) : ShowStrategy<F>(), Serializable where F : Serializable, F : UnfollowAttentionEventsFactory

        data class Always<F>(
                val firstShotClickCount: Int,
                val otherShotsClicksCount: Int,
                override val eventsFactory: F? = null
        ) : ShowStrategy<F>(), Serializable where F : Serializable, F : UnfollowAttentionEventsFactory
    }

    /**
     * Writes the count captured at show time plus one, so repeated clicks store the same value. It
     * fetches the preferences manager through ComponentsManager rather than holding a reference.
     */
    class CallbackImpl(
            private val dialogKey: String,
            private val showedCount: Int
    ) : UnfollowAttentionParams.Callback, Serializable {
        override fun onClicked() {
            ComponentsManager.appComponent().appPreferencesManager()
                    .setInt(asCountKey(dialogKey), showedCount + 1)
        }
    }


    data class Params(val guaranteed: Boolean = false, val forceLikeFirst: Boolean = false)

    /**
     * Fallback factory that returns a new StubEvent on each call.
     */
    class StubFactory : UnfollowAttentionEventsFactory, Serializable {
        override fun provideAcceptedEvent(): Any {
            return StubEvent()
        }
    }

    class StubEvent : Serializable

    /**
     * No-op callback for Always, whose counter advances on show rather than on click.
     */
    class StubCallbackImpl : UnfollowAttentionParams.Callback, Serializable {
        override fun onClicked() { }
    }

    companion object {
        private val FRAGMENT_TAG = UnfollowAttentionDialogFragment::class.java.name

        /**
         * Each dialogKey gets its own counter under this prefix.
         */
        private fun asCountKey(key: String) = "unfollow_attention_dialog_showed_count_$key"
    }
}
