/*
 * Builds the settings screen from a preference XML resource and attaches click handlers to its
 * items once the view exists. Every dependency is fetched through ComponentsManager on each access
 * rather than cached, so the account component can be null. Logout and re-authentication stop all
 * earning work before routing away. Cache reset and version loading run in GlobalScope coroutines.
 * The app version item counts rapid taps and gets its summary from two engine versions looked up
 * in parallel.
 */
package com.braririx.app.fragments.settings

import android.os.Bundle
import android.view.View

import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.braririx.app.R
import com.braririx.app.android.ActivityRouter
import com.braririx.app.devTools.DevTools
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.app.AppComponent
import com.braririx.app.earning.EarningManager
import com.braririx.app.helpers.ToastHelper
import com.braririx.app.repositories.AppConfigsRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SettingsFragment: PreferenceFragmentCompat() {
    companion object {
        private const val TAG = "SettingsFragment"
    }

    private val devTools: DevTools
        get() = appComponent.devTools()

    private val appVersionRepository: AppConfigsRepository
        get() = appComponent.appConfigsRepository()

    /**
     * Null when no account component is available, so callers reach it only through safe calls.
     */
    private val accountComponent: AccountComponent?
        get() = ComponentsManager.accountComponent()

    private val activityRouter: ActivityRouter
        get() = appComponent.activityRouter()

    private val toastHelper: ToastHelper
        get() = appComponent.toastHelper()

    private val appComponent: AppComponent
        get() = ComponentsManager.appComponent()

    private val earningManager: EarningManager
        get() = appComponent.earningManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.main_settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Earning work is stopped before routing, and returning true marks the click as handled.
        findPreference<Preference>("logout_all")!!.setOnPreferenceClickListener {
            earningManager.stopAll()
            activityRouter.rewindToLogoutScreen()

            true
        }

        findPreference<Preference>("reauthenticate_all")!!.setOnPreferenceClickListener {
            earningManager.stopAll()
            activityRouter.rewindToReauthScreen()

            true
        }

        findPreference<Preference>("reset_system_cache")!!.setOnPreferenceClickListener {
            // The string is read on the main thread while the fragment is attached, because the
            // GlobalScope coroutine is not tied to the fragment's lifecycle.
            val doneMessage = getString(R.string.msg_done)
            GlobalScope.launch(Dispatchers.IO) {
                // The account API is destroyed only when an account component exists; the earning
                // teardown runs either way.
                accountComponent?.api()?.destroy()

                earningManager.stopAll()
                earningManager.destroyEnginesSuspended()

                toastHelper.showShort(doneMessage)
            }
            true
        }

        withCheckBoxPreference("clear_cookie_on_logout") { preference ->
            preference.isChecked = !appComponent.appPreferencesManager().getKeepCookieOnLogout()
            preference.setOnPreferenceClickListener {
                if (it is CheckBoxPreference) {
                    val appPreferencesManager = appComponent.appPreferencesManager()
                    // By the time this listener runs, the checkbox has already toggled, so the
                    // stored value is the inverse of the new state.
                    appPreferencesManager.setKeepCookieOnLogout(!it.isChecked)
                }

                true
            }
        }

        findPreference<Preference>("app_version")!!.let { preference ->
            var clicksCount = 0
            var lastClickTime = 0L
            // Ten quick taps on the version item open the dev tools screen for non-testers
            preference.setOnPreferenceClickListener {
                if (!devTools.isTester) {
                    // Tracing the counter: the first tap sees a large gap and resets it to 0, and
                    // each later tap within 400 ms adds one. The eleventh rapid tap therefore
                    // reaches 10, opens the screen and resets the count.
                    if (System.currentTimeMillis() - lastClickTime > 400) {
                        clicksCount = 0
                    } else {
                        clicksCount++

                        if (clicksCount >= 10) {
                            clicksCount = 0

                            activityRouter.navigateToDevToolsScreen()
                        }
                    }

                    lastClickTime = System.currentTimeMillis()

                    true
                } else {
                    // For testers the click is not consumed and no taps are counted.
                    false
                }
            }

            // Runs on Main so the summary can be set directly, while the lookups run on IO
            // threads.
            GlobalScope.launch(Dispatchers.Main) {
                val stringBase = getString(R.string.frg_settings_pref_item_app_version_summary)
                val engine1VersionDeferred = async(Dispatchers.IO) {
                    try {
                        // A missing account component or API, or any thrown error, yields "-1".
                        accountComponent?.api()?.engineVersion?.toString() ?: "-1"
                    } catch (ignored: Throwable) {
                        "-1"
                    }
                }
                val engine2VersionDeferred = async(Dispatchers.IO) {
                    try {
                        // Throws when no account component exists, which the catch turns into
                        // "-1".
                        ComponentsManager.accountComponentElseThrow().getNamespace()
                            .let { earningManager.getWorker(it) }
                            .engineVersionSuspended()
                            .toString()
                    } catch (ignored: Throwable) {
                        "-1"
                    }
                }

                val result = async(Dispatchers.Default) {
                    // For example, an app version of "a_i:1.2" becomes "RELEASE v1.2" in place of
                    // the [version] token.
                    stringBase.replace("[version]", "RELEASE " + appVersionRepository.appConfigs.appVersion.replace("a_i:", "v"))
                        .replace("[general_engine_version]", engine1VersionDeferred.await())
                        .replace("[gaining_engine_version]", engine2VersionDeferred.await())
                }.await()
                preference.summary = result
            }
        }
    }

    private fun withCheckBoxPreference(key: String, block: (CheckBoxPreference) -> Unit) {
        // Throws if the key is absent or the preference is not a checkbox.
        block(findPreference<Preference>(key) as CheckBoxPreference)
    }

    private fun withPreference(key: String, block: (Preference) -> Unit) {
        // Throws if no preference has this key.
        block(findPreference(key)!!)
    }
}
