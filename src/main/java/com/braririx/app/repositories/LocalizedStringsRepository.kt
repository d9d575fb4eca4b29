/*
 * Extends ValueStorage of LocalizedStrings with blocking and RxJava Single ways to load or refresh
 * them, each accepting a nullable Api.
 */
package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.LocalizedStringsResult
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import io.reactivex.Single
import org.json.JSONException
import java.io.IOException

interface LocalizedStringsRepository : ValueStorage<LocalizedStrings> {
    @Throws(IOException::class, JSONException::class)
    fun load(api: Api?, hash: String? = null): LocalizedStringsResult

    fun loadRx(api: Api?, hash: String? = null): Single<LocalizedStringsResult>

    @Throws(IOException::class, JSONException::class)
    fun refresh(api: Api?): LocalizedStrings
    fun refreshAsync(api: Api?)
}
