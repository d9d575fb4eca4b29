/*
 * Declares the contract for app configuration: streams of AppConfigs changes, reads of the API
 * path and versions, and calls that override or reset the app and server versions.
 */
package com.braririx.app.repositories

import com.braririx.app.model.AppConfigs
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath

import io.reactivex.Observable

interface AppConfigsRepository {
    fun observe(): Observable<AppConfigs>
    fun observeWithStart(): Observable<AppConfigs>
    val apiPath: ApiPath
    val appVersion: String
    val defaultAppVersion: String
    val appConfigs: AppConfigs
    fun setCustomAppVersion(version: String)
    fun setDefaultAppVersion()
    fun setServerVersion(version: AppConfigs.ServerVersion)
    fun setDefaultServerVersion() // Returns to default server version
}
