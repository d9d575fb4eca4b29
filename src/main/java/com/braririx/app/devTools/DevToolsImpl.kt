/*
 * Turns tester mode on once DevToolsSecurity accepts a password, and keeps the last entered
 * password in private shared preferences. Construction replays the stored password through
 * unblock, so an accepted password keeps tester mode on across restarts. The public unblock saves
 * the input and checks it. The private one sets the flag, starts the loggers, publishes the new
 * state and shows a toast, at most once per instance.
 */
package com.braririx.app.devTools

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import com.braririx.app.application.App
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.interactors.StateHolder
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.StateOwnerImplementation
import com.torbelia.rmlogger.toast
import com.braririx.securitynative.DevToolsSecurity

import javax.inject.Inject

@AppScope
class DevToolsImpl @Inject constructor(
    private val context: Context,
    stateHolderFactory: StateHolderFactory
) : DevTools, StateOwnerImplementation<DevTools.State> {
    companion object {
        private const val PREFERENCES_NAME = "dev_tools_v1"
        private const val ENTERED_PASS_KEY = "entered_pass_key"
        private const val TAG = "DevTools"
    }

    private var _isTester = false
    override val isTester: Boolean
        get() = _isTester

    /**
     * Starts from State.STUB and is declared above the init block, so it is already set when the
     * replayed unblock updates it.
     */
    override val stateHolder: StateHolder<DevTools.State> = stateHolderFactory.create(DevTools.State.STUB)

    /**
     * The preferences are fetched again on every access rather than cached.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Reads fall back to an empty string when nothing was saved, and writes use the core-ktx edit
     * block, which applies asynchronously by default.
     */
    private var cachedPass: String
        get() = preferences.getString(ENTERED_PASS_KEY, "")!!
        set(value) =
            preferences.edit {
                putString(ENTERED_PASS_KEY, value)
            }

    init {
        unblock(cachedPass)
    }

    override fun unblock(pass: String) {
        // Once tester mode is on, further calls return before the stored password is touched.
        if (isTester) return

        // Saved before the check, so a rejected password replaces the stored one and is what the
        // next construction replays.
        cachedPass = pass

        if (DevToolsSecurity.isPasswordRight(pass)) {
            unblock()
        }
    }

    private fun unblock() {
        // Repeated calls do nothing, so the loggers start and the toast shows at most once.
        if (_isTester) return
        _isTester = true
        App.instance.initLogger()
        App.instance.initTestLogger()
        // Copies the current state with only isTester changed, so isDeveloper keeps its value.
        stateHolder.update { it.copy(isTester = true) }
        context.toast("You are tester now!")
    }
}
