/*
 * Routes the user from the launch screen to the next activity. AppHackedActivity comes first, with
 * the compromised or the cloned title and description. Otherwise the app goes to the intro, main,
 * reauth or sign-in screen, based on the stored terms flag and the components manager's state.
 * Each route goes through scheduleTransition, which can hold the switch until the splash has been
 * up long enough. rewindTo then launches the target as a fresh task and finishes this activity.
 */
package com.braririx.app.activities.splash

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorteza.android.helpers.UIThread
import com.braririx.app.R
import com.braririx.app.activities.appHacked.AppHackedActivity
import com.braririx.app.activities.appHacked.AppHackedActivity.Companion.Params
import com.braririx.app.activities.appIntro.AppIntroActivity
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.reauth.ReauthActivity
import com.braririx.app.activities.signIn.SignInActivity
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.IComponentsManager
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.utils.emoji.emojiString

class SplashActivity : AppCompatActivity() {

    /**
     * Captured when the instance is constructed, before onCreate, so the splash time counts from
     * this point.
     */
    private val initTime: Long = System.currentTimeMillis()
    private val currTime: Long
        get() {
            return System.currentTimeMillis()
    }

    private val appPreferencesManager: AppPreferencesManager
        get() = componentsManager.appComponent().appPreferencesManager()

    private val componentsManager: IComponentsManager
        get() = ComponentsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced in code only on releases before Android O; on newer releases the
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // compromised is checked before cloned, so if both flags are set the compromised text is
        // shown.
        if (App.compromised) {
            scheduleTransition {
                rewindTo(
                    AppHackedActivity.withParams(
                        this,
                        Params(
                            title = getString(R.string.act_app_hacked_compromised_title),
                            description = emojiString(R.string.act_app_hacked_compromised_description)
                        )
                    )
                )
            }
        } else if (App.cloned) {
            scheduleTransition {
                rewindTo(
                    AppHackedActivity.withParams(
                        this,
                        Params(
                            title = getString(R.string.act_app_hacked_cloned_title),
                            description = emojiString(R.string.act_app_hacked_cloned_description)
                        )
                    )
                )
            }
        } else {
            scheduleTransition {
                if (appPreferencesManager.getBoolean("terms_of_service_accepted")) {
                    // Existing user components lead to MainActivity, stored accounts without
                    // components lead to ReauthActivity, and no accounts lead to SignInActivity.
                    if (componentsManager.isUserComponentsCreated()) {
                        rewindTo(MainActivity::class.java)
                    } else if (componentsManager.hasAccounts()) {
                        rewindTo(ReauthActivity::class.java)
                    } else {
                        rewindTo(SignInActivity::class.java)
                    }
                } else {
                    rewindTo(AppIntroActivity::class.java)
                }
                // Runs after rewindTo has already started the next activity and called finish on
                // this one.
                componentsManager.dump(TAG)
            }
        }
    }

    private fun <T : Activity> rewindTo(clazz: Class<T>) {
        val intent = Intent(this, clazz)
        rewindTo(intent)
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the existing task, so the target becomes its only
     * activity; finish then also removes the splash.
     */
    private fun rewindTo(intent: Intent) {
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        startActivity(intent)
        finish()
    }

    // Delays the transition so the splash stays visible for at least TIMEOUT ms in total
    private fun scheduleTransition(transition: (() -> Unit)) {
        // Example: if 400 ms have passed, delta is 1100, which is above 100, so the transition is
        // posted 1100 ms later. If 1450 ms have passed, delta is 50, so it runs at once.
        val delta = TIMEOUT - (currTime - initTime)
        if (delta > MIN_TIMEOUT) {
            UIThread.postDelayed(delta) {
                transition()
            }
        } else {
            // Runs synchronously inside onCreate when 100 ms or less of the splash time is left.
            transition()
        }
    }

    companion object {
        private const val TAG = "MvpSplashPresenter"
        private const val MIN_TIMEOUT = 100L
        private const val TIMEOUT = 1500L
    }
}
