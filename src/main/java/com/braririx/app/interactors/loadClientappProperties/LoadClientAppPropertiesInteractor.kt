/*
 * Fetches client app properties for the web view through a temporary Api and copies each returned
 * name/value pair into the injected AuthenticationAppProperties. Creating the Api, calling it and
 * parsing all run on the io scheduler. The Single then emits the unchanged JsMethodResult on the
 * ui scheduler.
 */
package com.braririx.app.interactors.loadClientappProperties

import com.torbelia.scout.Scout
import com.braririx.app.analitica.Analitica
import com.braririx.app.api.Api
import com.braririx.app.factories.ApiFactory
import com.braririx.app.model.properties.AuthenticationAppProperties
import com.braririx.app.throwables.OtherJsMethodResultException
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import io.reactivex.Scheduler
import io.reactivex.Single

import java.io.IOException

import javax.inject.Inject
import javax.inject.Named

import org.json.JSONObject

class LoadClientAppPropertiesInteractor @Inject constructor(
    @param:Named("ui_scheduler") private val uiScheduler: Scheduler,
    @param:Named("io_scheduler") private val ioScheduler: Scheduler,
    private val appProperties: AuthenticationAppProperties,
    private val apiFactory: ApiFactory,
    private val analitica: Analitica
) {

    fun load(): Single<JsMethodResult> {
        // Single.create defers creating the Api until subscription, so subscribeOn moves that
        // creation and the map steps after it onto the io scheduler.
        return Single.create<Api> {
            it.onSuccess(apiFactory.createTemporary())
        }.subscribeOn(ioScheduler)
            .map {
                it.loadClientAppProperties("auth.web_view")
            }.map {
                Scout.d(TAG, { "js method result: $it" })
                // A result that is not ok, or that has null data, skips parsing and is still
                // emitted as it is.
                if (it.isOk) {
                    val dataJson = it.data
                    if (dataJson == null) {
                        Scout.d(TAG, "data json null!")
                    } else {
                        Scout.d(TAG, { "data json: $dataJson" })
                        val propertiesArray = dataJson.getJSONArray("properties")
                        if (propertiesArray == null) {
                            Scout.d(TAG, "properties")
                        } else {
                            for (index in 0 until propertiesArray.length()) {
                                // An element that is not a JSONObject, or that lacks name or
                                // value, throws and fails the Single, while properties stored
                                // before it stay updated.
                                val currentProperty = propertiesArray.get(index) as JSONObject
                                val key = currentProperty.getString("name")
                                val value = currentProperty.getString("value")
                                Scout.d(TAG, { "save client app property [key = $key, value = $value]" })
                                appProperties.update(key, value)
                            }
                        }
                    }
                }
                it
            }
            .doOnError{
                // These two error kinds skip Analitica logging but still reach the subscriber as
                // errors.
                val tolerable = it is IOException || it is OtherJsMethodResultException
                if (!tolerable) {
                    analitica.log(it)
                }
            }
            .observeOn(uiScheduler)
    }

    companion object {
        private const val TAG = "LoadClientAppPropertiesInteractor"
    }

}
