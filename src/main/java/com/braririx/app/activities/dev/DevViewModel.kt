/*
 * Turns app config snapshots from a repository into screen state and passes edits from the screen
 * back to the repository. On creation it subscribes to the repository's change stream, which is
 * prefixed with the current configs so a value arrives at once. Each snapshot is mapped to Configs
 * and pushed into a relay that the screen reads through configs. Edit methods only write to the
 * repository, and the new state comes back through that same subscription until onCleared disposes
 * it.
 */
package com.braririx.app.activities.dev

import androidx.lifecycle.ViewModel
import com.braririx.app.di.ComponentsManager
import com.braririx.app.model.AppConfigs
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class DevViewModel : ViewModel() {
    private val appComponent = ComponentsManager.appComponent()
    private val appConfigsRepository = appComponent.appConfigsRepository()
    private val lifecycleDisposable = CompositeDisposable()
    /**
     * BehaviorRelay replays the latest Configs to each new subscriber, and toSerialized serializes
     * accept calls made from different threads.
     */
    private val _configs: Relay<Configs> = BehaviorRelay.create<Configs>().toSerialized()
    val configs: Observable<Configs>
        get() =  _configs

    init {
        lifecycleDisposable.add(appConfigsRepository.observe()
            .startWith(appConfigsRepository.appConfigs)
            .subscribe {
                // appVersionCustom compares against the default, while
                // appVersionChangedAfterLaunch compares against the launch value. For example,
                // with default "1.0", launch "1.0" and current "2.0", both are true.
                _configs.accept(
                    Configs(
                        appVersion = it.appVersion,
                        appVersionCustom = it.defaultAppVersion != it.appVersion,
                        appVersionChangedAfterLaunch = it.initialAppVersion != it.appVersion,
                        serverVersion = when (it.serverVersion) {
                            AppConfigs.ServerVersion.DEBUG -> ServerVersion.DEBUG
                            AppConfigs.ServerVersion.RELEASE -> ServerVersion.RELEASE
                        },
                        serverVersionChangedAfterLaunch = when (it.initialServerVersion) {
                            // Both the launch and current server versions are mapped to the screen
                            // enum before comparing, so the flag is true only when they differ.
                            AppConfigs.ServerVersion.DEBUG -> ServerVersion.DEBUG
                            AppConfigs.ServerVersion.RELEASE -> ServerVersion.RELEASE
                        } != when (it.serverVersion) {
                            AppConfigs.ServerVersion.DEBUG -> ServerVersion.DEBUG
                            AppConfigs.ServerVersion.RELEASE -> ServerVersion.RELEASE
                        }
                    )
                )
            })
    }

    fun onServerVersionChanged(version: ServerVersion) {
        // Maps the screen enum back to the repository enum; the updated Configs comes back through
        // the init subscription.
        appConfigsRepository.setServerVersion(when (version) {
            ServerVersion.DEBUG -> AppConfigs.ServerVersion.DEBUG
            ServerVersion.RELEASE -> AppConfigs.ServerVersion.RELEASE
        })
    }

    fun onAppVersionChanged(version: String) {
        appConfigsRepository.setCustomAppVersion(version)
    }

    fun setDefaultAppVersion() {
        appConfigsRepository.setDefaultAppVersion()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends the repository subscription, so no Configs are pushed after the view
        // model is cleared.
        lifecycleDisposable.dispose()
    }

    enum class ServerVersion { DEBUG, RELEASE }

    data class Configs(val appVersion: String,
                       val appVersionCustom: Boolean,
                       val appVersionChangedAfterLaunch: Boolean,
                       val serverVersion: ServerVersion,
                       val serverVersionChangedAfterLaunch: Boolean)

    companion object {
        private const val TAG = "DevViewModel"
    }
}
