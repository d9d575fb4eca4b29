/*
 * Keeps a cached AppConfigs loaded from a content provider and republishes it whenever that
 * provider reports a change. A content observer registered at construction re-queries the configs,
 * stores them in the volatile cache and pushes them to a relay. observe() therefore sees only
 * later changes, while observeWithStart() first emits the current value. The setters only write
 * update or delete calls to child URIs and never touch the cache or relay themselves; new values
 * arrive through the observer path. The appConfigs getter loads lazily on the first read.
 */
package com.braririx.app.repositories

import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.braririx.app.application.AppConfigsContentProvider
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.model.AppConfigs
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath

import io.reactivex.Observable

import javax.inject.Inject

@AppScope
class AppConfigsRepositoryImpl @Inject constructor(
    private val context: Context
): AppConfigsRepository {
    /**
     * A PublishRelay keeps no value, so a subscriber gets only changes made after it subscribes.
     * Serializing it makes accept calls from different threads deliver one at a time.
     */
    private val publisher: Relay<AppConfigs> = PublishRelay.create<AppConfigs>().toSerialized()

    /**
     * This is null until the first load. The observer writes it on the main thread while getters
     * may read it from other threads.
     */
    @Volatile
    private var cached: AppConfigs? = null

    init {
        // Passing true for descendants also reports changes on the app_version and server_version
        // child URIs written by the setters.
        context.contentResolver.registerContentObserver(
            AppConfigsContentProvider.INFO_URI,
            true,
            object: ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    super.onChange(selfChange, uri)
                    // Every change reloads the full configs, whichever child URI changed.
                    val updatedAppConfigs = getUpdatedAppConfigs()
                    cached = updatedAppConfigs
                    publisher.accept(updatedAppConfigs)
                }
            }
        )
    }

    override fun observe(): Observable<AppConfigs> {
        return publisher
            .distinctUntilChanged()
    }

    override fun observeWithStart(): Observable<AppConfigs> {
        // fromCallable defers the read until subscription. distinctUntilChanged covers only the
        // relay part, so a first relay value equal to the start value is still emitted.
        return Observable.fromCallable { appConfigs }
            .concatWith(
                publisher
                    .distinctUntilChanged()
            )
    }

    override val apiPath: ApiPath
        get() = when((cached ?: appConfigs).serverVersion) {
            AppConfigs.ServerVersion.RELEASE -> ApiPath.RELEASE
            AppConfigs.ServerVersion.DEBUG -> ApiPath.REMOTE_TEST
        }

    override val appVersion: String
        get() = appConfigs.appVersion

    override val defaultAppVersion: String
        get() = appConfigs.defaultAppVersion

    override val appConfigs: AppConfigs
        /**
         * Synchronized so that concurrent first reads run a single query instead of loading twice.
         */
        @Synchronized
        get() {
            return cached ?: getUpdatedAppConfigs().also { newConfigs ->
                cached = newConfigs
            }
        }

    private fun getUpdatedAppConfigs(): AppConfigs {
        // A null cursor becomes a NullPointerException, so callers of appConfigs see a throw
        // rather than a null.
        val cursor = context.contentResolver.query(
            Uri.parse("${AppConfigsContentProvider.INFO_URI}/app_configs"),
            null,
            null,
            null,
            null,
            null
        ) ?: throw NullPointerException()
        // use closes the cursor even if parse throws; the parser reads the row moveToFirst
        // selects.
        val appConfigs = cursor.use {
            it.moveToFirst()
            AppConfigsContentProvider.parse(it)
        }

        val appVersion = appConfigs.appVersion
        val mainProcessName = appConfigs.mainProcessName
        val mainProcessPid = appConfigs.mainProcessPid
        val mainProcessUid = appConfigs.mainProcessUid
        val mainProcessTid = appConfigs.mainProcessTid
        // An exhaustive when, so adding a provider constant without mapping it fails to compile.
        val serverVersion = when(appConfigs.serverVersion) {
            AppConfigsContentProvider.ServerVersion.DEBUG -> AppConfigs.ServerVersion.DEBUG
            AppConfigsContentProvider.ServerVersion.RELEASE -> AppConfigs.ServerVersion.RELEASE
        }
        val defaultAppVersion = appConfigs.defaultAppVersion

        val initialAppVersion = appConfigs.initialAppVersion
        val initiatedServerVersion = when(appConfigs.initiatedServerVersion) {
            AppConfigsContentProvider.ServerVersion.DEBUG -> AppConfigs.ServerVersion.DEBUG
            AppConfigsContentProvider.ServerVersion.RELEASE -> AppConfigs.ServerVersion.RELEASE
        }


        return AppConfigs(
            mainProcessPid = mainProcessPid,
            mainProcessUid = mainProcessUid,
            mainProcessTid = mainProcessTid,
            mainProcessName = mainProcessName,
            appVersion = appVersion,
            serverVersion = serverVersion,
            defaultAppVersion = defaultAppVersion,
            initialAppVersion = initialAppVersion,
            initialServerVersion = initiatedServerVersion
        )
    }

    @Synchronized
    override fun setCustomAppVersion(version: String) {
        context.contentResolver.update(
            Uri.parse("${AppConfigsContentProvider.INFO_URI}/app_version"),
            ContentValues().apply {
                put("app_version", version)
            },
            null,
            null
        )
    }

    @Synchronized
    override fun setDefaultAppVersion() {
        // Removing the stored override leaves the provider to supply the default app version.
        context.contentResolver.delete(
            Uri.parse("${AppConfigsContentProvider.INFO_URI}/app_version"),
            null,
            null
        )
    }

    @Synchronized
    override fun setServerVersion(version: AppConfigs.ServerVersion) {
       context.contentResolver.update(
           Uri.parse("${AppConfigsContentProvider.INFO_URI}/server_version"),
           ContentValues().apply {
               // Stores the enum's key, not its name.
               put("server_version", version.key)
           },
           null,
           null
       )
    }

    @Synchronized
    override fun setDefaultServerVersion() {
        context.contentResolver.delete(
            Uri.parse("${AppConfigsContentProvider.INFO_URI}/server_version"),
            null,
            null
        )
    }

    companion object {
        private const val TAG = "AppConfigsRepositoryImpl"
    }
}
