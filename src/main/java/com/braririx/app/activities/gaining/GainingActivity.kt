/*
 * Shows a screen for earning in-app rewards for the user named in the intent extras. It reads
 * those extras, creates three view models through ViewModelProvider with
 * BundleAwareViewModelFactory, and places a GainingScreenLayout inside a CoordinatorLayout.
 * GainingFeatureViewModel is created first, and its isAlive flag gates everything else: when it is
 * false, onCreate finishes the activity and the later callbacks skip their work, because the other
 * lateinit fields were never assigned. Each onStart subscribes the layout's setters to the
 * view-model streams, and each subscription ends at ON_STOP. User actions in the layout flow back
 * as callbacks into the same view models.
 */
package com.braririx.app.activities.gaining

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.braririx.app.R
import com.braririx.app.activities.gaining.events.UnfollowAttentionAcceptedEvent
import com.braririx.app.activities.gaining.layouts.GainingLayout
import com.braririx.app.activities.gaining.mvvm.GainingFeatureViewModel
import com.braririx.app.activities.gaining.mvvm.GainingViewModel
import com.braririx.app.attach
import com.braririx.app.di.gaining.GainingFeatureComponent
import com.braririx.app.dialogs.unfollowAttention.UnfollowAttentionDialogFragmentHelper
import com.braririx.app.dialogs.unfollowAttention.UnfollowAttentionEventsFactory
import com.braririx.app.listen
import com.braririx.app.mvvm.AccountRatingViewModel
import com.braririx.app.utils.bind
import com.braririx.core.mvvm.BundleAwareViewModelFactory
import com.braririx.ui.frameParams
import io.reactivex.functions.Consumer
import java.io.Serializable

class GainingActivity : AppCompatActivity() {
    /**
     * Read from the intent on every access; the double !! throws if the extras or this key are
     * missing, so callers must always supply it.
     */
    private val shortLink: String
        get() = intent.extras!!.getString(USER_SHORT_LINK_PARAM)!!

    private val avatarURL: String
        get() = intent.extras!!.getString(USER_AVATAR_URL_PARAM)!!

    private val namespace: String
        get() = intent.extras!!.getString(USER_NAMESPACE_PARAM)!!

    /**
     * A missing display name falls back to the short link, so the layout always gets a non-null
     * name.
     */
    private val userName: String
        get() = intent.extras!!.getString(USER_NAME_PARAM) ?: shortLink

    /**
     * The cast is to a nullable type, so an absent extra yields null and falls back to
     * AUTO_EARNING instead of throwing.
     */
    private val content: GainingScreenContent
        get() = intent.extras!!.getSerializable(CONTENT_PARAM) as GainingScreenContent? ?: GainingScreenContent.AUTO_EARNING

    private lateinit var gainingFeatureViewModel: GainingFeatureViewModel
    private lateinit var gainingViewModel: GainingViewModel
    private lateinit var accountRatingViewModel: AccountRatingViewModel
    private lateinit var layout: GainingScreenLayout
    private lateinit var coordinatorLayout: CoordinatorLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The anonymous factory's create runs only when the provider has no stored instance for
        // this activity. A view model kept across a configuration change is returned as is, and
        // the current intent values are not read again.
        gainingFeatureViewModel = ViewModelProvider(this,
                BundleAwareViewModelFactory(savedInstanceState, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            GainingFeatureViewModel(namespace, shortLink, avatarURL) as T
                })
        ).get(GainingFeatureViewModel::class.java)

        // Checked before the other view models are built, because featureComponent is obtained
        // from gainingFeatureViewModel.
        if (isAlive()) {
            gainingViewModel = ViewModelProvider(this,
                    BundleAwareViewModelFactory(savedInstanceState, object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                                featureComponent.newGainingViewModel() as T
                    })
            ).get(GainingViewModel::class.java)

            // Created here because the layout callbacks below take method references from it, and
            // those references need the instance to exist.
            accountRatingViewModel = ViewModelProvider(this,
                    BundleAwareViewModelFactory(savedInstanceState, object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                                featureComponent.newAccountRatingViewModel() as T
                    })
            ).get(AccountRatingViewModel::class.java)

            // The layout receives only callbacks. Refresh and back-navigation go to this activity,
            // and the toggles go straight to the view models.
            layout = GainingScreenLayout(this,
                    refresh = ::refresh,
                    onBackPressed = ::finish,
                    onShouldFollow = { newValue ->
                        if (!newValue) {
                            // Turning following off does not change the flag here. It asks the
                            // unfollow-attention helper to show its dialog under
                            // UNFOLLOW_DIALOG_KEY, and the accepted-event factory below supplies
                            // the event produced when the user accepts.
                            gainingFeatureViewModel.appComponent.unfollowAttentionDialogFragmentHelper().show(UNFOLLOW_DIALOG_KEY, UnfollowAttentionDialogFragmentHelper.ShowStrategy.Always(50, 5, UnfolloWAttentionDialogEventsFactory()))
                        } else {
                            gainingViewModel.changeShouldFollowFlag(false)
                        }
                    },
                    onShouldNotify = gainingViewModel::changeShouldNotifyFlag,
                    onShouldComment = gainingViewModel::changeShouldCommentFlag,
                    onToggle = gainingViewModel::toggle,
                    invalidateRating = accountRatingViewModel::invalidate,
                    content = content).apply {
                // Fills the coordinator so the screen content takes the whole window.
                layoutParams = CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.MATCH_PARENT,
                        CoordinatorLayout.LayoutParams.MATCH_PARENT
                )
            }

            coordinatorLayout = CoordinatorLayout(this).apply {
                // Uses the shared coordinator id from the core module, so code that looks up that
                // id can find this container.
                id = com.braririx.core.R.id.coordinator_layout
                layoutParams = frameParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )

                addView(layout)
            }.also {
                // The user fields are pushed to the layout only after it has been added to the
                // coordinator, and before the content view is set.
                layout.setUserShortLink(shortLink)
                layout.setUserAvatarURL(avatarURL)
                layout.setUserName(userName)
                setContentView(it)
            }

            // Connects the feature's router to this activity so that navigation requests from the
            // view model can be carried out.
            attach(gainingFeatureViewModel.activityRouter)
        } else {
            // Nothing else was initialised, so the activity closes at once; every other callback
            // checks isAlive before touching the lateinit fields.
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isAlive()) {
            // Each subscription is disposed at ON_STOP through bind, so every onStart builds a
            // fresh set and no updates reach the layout while stopped.
            accountRatingViewModel.binder.rating
                    .subscribe(layout::setRating)
                    .bind(this, Lifecycle.Event.ON_STOP)

            accountRatingViewModel.binder.refreshProgress
                    .subscribe(layout::setRefreshing)
                    .bind(this, Lifecycle.Event.ON_STOP)

            accountRatingViewModel.binder.invalidateProgress
                    .subscribe(layout::setInvalidateRatingProgress)
                    .bind(this, Lifecycle.Event.ON_STOP)

            // Only the first emission after start decides which section is opened
            accountRatingViewModel.binder.lowRating
                    .subscribe(object : Consumer<Boolean> {
                        // The flag belongs to this Consumer instance, and a new instance is made
                        // on every onStart. After each restart the first lowRating value therefore
                        // chooses the section again.
                        private var isFirstEmit = true

                        override fun accept(isLowRating: Boolean) {
                            // Later values are ignored, so the section does not jump when the
                            // rating changes while the screen is visible. True opens account
                            // rating, and false opens manual earning.
                            if (isFirstEmit) {
                                isFirstEmit = false
                                if (isLowRating) {
                                    layout.openAccountRating()
                                } else {
                                    layout.openManualEarning()
                                }
                            }
                        }

                    })
                    .bind(this, Lifecycle.Event.ON_STOP)

            gainingViewModel.binder.crystals
                    .subscribe(layout::setCrystalsCount).bind(this, Lifecycle.Event.ON_STOP)

            gainingViewModel.binder.karma
                    .subscribe(layout::setKarmaCount).bind(this, Lifecycle.Event.ON_STOP)

            // Converts each view-model speed state into the layout's matching speed type and keeps
            // displaySpeed unchanged.
            gainingViewModel
                    .binder
                    .speed
                    .map { state ->
                        when (state) {
                            is GainingViewModel.Speed.NORMAL -> GainingLayout.Speed.NORMAL(state.displaySpeed)
                            is GainingViewModel.Speed.PREMIUM -> GainingLayout.Speed.PREMIUM(state.displaySpeed)
                            is GainingViewModel.Speed.SPLASH -> GainingLayout.Speed.SPLASH(state.displaySpeed)
                        }
                    }
                    .subscribe(layout::setSpeed)
                    .bind(this, Lifecycle.Event.ON_STOP)

            gainingViewModel.binder.gainedCrystals
                    .subscribe(layout::setGainedCrystalsCount)
                    .bind(this, Lifecycle.Event.ON_STOP)

            gainingViewModel.binder.gainedKarma
                    .subscribe(layout::setGainedKarmaCount)
                    .bind(this, Lifecycle.Event.ON_STOP)

            gainingViewModel.binder.hasPremium
                    .subscribe(layout::setHasPremium)
                    .bind(this, Lifecycle.Event.ON_STOP)

            gainingViewModel
                    .binder
                    .shouldFollow
                    .subscribe(layout::setShouldFollow)
                    .bind(this, Lifecycle.Event.ON_STOP)

            gainingViewModel
                    .binder
                    .shouldComment
                    .subscribe(layout::setShouldComment)
                    .bind(this, Lifecycle.Event.ON_STOP)

            gainingViewModel
                    .binder
                    .shouldNotify
                    .subscribe(layout::setShouldNotify)
                    .bind(this, Lifecycle.Event.ON_STOP)

            gainingViewModel.binder.gaining
                    .subscribe(layout::setGaining)
                    .bind(this, Lifecycle.Event.ON_STOP)

            // A long toast appears for each emission received while the activity is started.
            gainingViewModel.binder.onGainingStarted
                    .subscribe {
                        Toast
                                .makeText(this, R.string.act_gaining_started_msg, Toast.LENGTH_LONG)
                                .show()
                    }
                    .bind(this, Lifecycle.Event.ON_STOP)

            // Shows messages from the feature's bus inside coordinatorLayout until ON_STOP.
            listen(gainingFeatureViewModel.userMessagesBus, coordinatorLayout, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onStop() {
        super.onStop()
        if (isAlive()) {
            // Only the layout's gaining display is switched off here; the view model is not
            // called.
            layout.setGaining(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isAlive()) {
            // Lets the layout release its own resources after the activity is destroyed.
            layout.onDestroy()
        }
    }

    override fun onBackPressed() {
        if (isAlive() ) {
            // The layout handles back first. When it returns true, the press is consumed and the
            // activity stays open.
            if (layout.onBackPressed()) {
                return
            }
        }

        super.onBackPressed()
    }

    /**
     * Relies on gainingFeatureViewModel being the first field assigned in onCreate; calling this
     * before that would throw for an uninitialised lateinit.
     */
    private fun isAlive(): Boolean = gainingFeatureViewModel.isAlive

    /**
     * Called by the layout's refresh action; it reloads only the account rating.
     */
    private fun refresh() {
        accountRatingViewModel.refresh()
    }

    /**
     * Asks the feature view model again on every access instead of keeping the component in a
     * field.
     */
    private val featureComponent: GainingFeatureComponent get() = gainingFeatureViewModel.getFeatureComponent()

    companion object {
        const val TAG = "GainingActivityNew"

        const val UNFOLLOW_DIALOG_KEY = "unfollow_dialog_key"

        // Intent extra keys read by the getters above; namespace, short link and avatar URL are
        // required, while name and content are optional.
        const val USER_NAMESPACE_PARAM = "namespace"
        const val USER_SHORT_LINK_PARAM = "user_short_link"
        const val USER_AVATAR_URL_PARAM = "user_avatar_url"
        const val USER_NAME_PARAM = "user_name"
        const val CONTENT_PARAM = "content"
    }

    /**
     * It is Serializable, so it can be stored in a Bundle, and it creates a new
     * UnfollowAttentionAcceptedEvent each time one is requested.
     */
    class UnfolloWAttentionDialogEventsFactory : UnfollowAttentionEventsFactory, Serializable {
        override fun provideAcceptedEvent(): Any = UnfollowAttentionAcceptedEvent()
    }
}
