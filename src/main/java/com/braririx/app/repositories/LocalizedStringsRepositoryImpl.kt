package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.LocalizedStringsResult
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.throwables.OtherJsMethodResultException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The server's localized strings, loaded as the localizedStrings entity of getEntities and kept in
 * the storage. Strings whose hash the caller already holds are not handed back again.
 */
class LocalizedStringsRepositoryImpl(
        private val storage: ValueStorage<LocalizedStrings>
) : ValueStorage<LocalizedStrings> by storage, LocalizedStringsRepository {

    override fun load(api: Api?, hash: String?): LocalizedStringsResult {
        val result = requireNotNull(api).getEntities(Api.Entity.of(Api.Entity.LOCALIZED_STRINGS))
        if (!result.isOk) throw OtherJsMethodResultException(result)
        val loaded = LocalizedStringsResult.ofJson(result.data.getJSONObject(Api.Entity.JSON_KEY))
        return if (hash != null && loaded.strings?.hash == hash) LocalizedStringsResult(null) else loaded
    }

    override fun loadRx(api: Api?, hash: String?): Single<LocalizedStringsResult> =
            Single.fromCallable { load(api, hash) }

    override fun refresh(api: Api?): LocalizedStrings {
        load(api, get()?.hash).strings?.let { pushBlocking(it) }
        return elseThrow
    }

    override fun refreshAsync(api: Api?) {
        Single.fromCallable { refresh(api) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
    }
}
