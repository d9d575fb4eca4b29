/*
 * Keeps a local store of suspects in step with the server and feeds it to the UI. Pages of
 * suspects are pulled from the API by cursor, mapped to entities and inserted through the DAO,
 * either as an Rx Completable or as a suspend function; both first delete rows older than the
 * server-provided lifetime. Single suspects are then checked and marked detected or broken, broken
 * ones are refreshed or expired, and batches are reported with each outcome written back through
 * the DAO. The methods marked synchronized share this instance's lock, so they never interleave
 * with one another, but the unmarked methods can run alongside them.
 */
package com.braririx.app.repositories

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.torbelia.scout.Scout
import com.braririx.app.analitica.Analitica
import com.braririx.app.api.Api
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.account.AccountScope
import com.braririx.app.model.mappers.SuspectDTO2SuspectEntityMapper
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.model.suspects.SuspectsDAO
import com.braririx.app.model.suspects.SuspectsPackDTO
import com.braririx.app.throwables.OtherJsMethodResultException
import io.reactivex.Completable
import io.reactivex.Flowable
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.json.JSONException

@AccountScope
class SuspectsRepositoryImpl @Inject constructor(
    private val api: Api,
    private val analitica: Analitica,
    private val suspectsDAO: SuspectsDAO,
    private val suspectsDTO2SuspectEntityMapper: SuspectDTO2SuspectEntityMapper,
    private val serverPropertiesRepository: ServerPropertiesRepository,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider
) : SuspectsRepository {

    companion object {
        private const val TAG = "SuspectsRepositoryImpl"
        /**
         * Cursor used when no suspect is stored yet or when the stored cursor is the string
         * "null", so the server starts from its first page.
         */
        private const val DEFAULT_NEXT_CURSOR = "0"
    }

    /**
     * The block is evaluated on every call, so it only moves where the message string is built and
     * does not skip building it.
     */
    private inline fun info(block: () -> String) {
        Scout.i(TAG, block())
    }

    var i = 0
    /**
     * Computed on each read from the current clock and the lifetime, e.g. a lifetime of 86400000
     * ms at time 1000000000000 gives a cutoff of 999913600000.
     */
    private val liveOnlyAfterTime: Long
        get() = currentTimeMillis - suspectLifeTimeMillis

    private val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    /**
     * Read from server properties on each access, so a changed lifetime takes effect on the next
     * call.
     */
    private val suspectLifeTimeMillis: Long
        get() = serverPropertiesRepository.elseThrow.suspect_life_time_millis

    override fun getDetectedLiveData(
        pageSize: Int,
        prefetchDistance: Int
    ): LiveData<PagedList<SuspectEntity>> {
        // The cutoff is evaluated once, here, and passed as a plain value, so this paged LiveData
        // keeps the same cutoff however long it is observed; placeholders are off, so the list
        // size grows only as pages load.
        return LivePagedListBuilder(
            suspectsDAO.getDeceiversLivePagedList(liveOnlyAfterTime),
            PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setEnablePlaceholders(false)
                .setPrefetchDistance(prefetchDistance)
                .build()
        ).build()
    }

    override fun loadNewSuspectsRx(): Completable {
        // Cleanup is launched without being awaited, so it may still be running while the loading
        // loop below reads and inserts.
        GlobalScope.launch(coroutinesPoolsProvider.io) {
            suspectsDAO.cleanupOldSuspects(currentTimeMillis - suspectLifeTimeMillis)
        }
        // The body runs on the subscriber's thread at subscription time and makes blocking DAO and
        // API calls, so it must be subscribed off the main thread.
        return Completable.create { emitter ->
            try {
                // Each pass reads the cursor from the last stored suspect, so inserting a page is
                // what moves the next request forward.
                while (true) {
                    // Disposal is checked between each blocking step so an abandoned load stops
                    // without emitting.
                    if (emitter.isDisposed) {
                        return@create
                    }
                    val nextCursor =
                        suspectsDAO.getLastSuspect()?.nextCursor ?: DEFAULT_NEXT_CURSOR

                    // The server may store the string "null" as a cursor; request from the start then
                    val suspectsResult =
                        api.getSuspects(if (nextCursor == "null") DEFAULT_NEXT_CURSOR else nextCursor)
                    info {
                        "Результат загрузки подписчиков для проверки[$nextCursor]: $suspectsResult"
                    }
                    if (emitter.isDisposed) {
                        return@create
                    }
                    if (suspectsResult.isOk) {
                        val suspectsPackDTO = SuspectsPackDTO.of(suspectsResult.data)
                        val suspectEntities = suspectsDTO2SuspectEntityMapper.map(suspectsPackDTO)
                        if (suspectEntities.isNotEmpty()) {
                            suspectsDAO.insert(suspectEntities)
                            if (emitter.isDisposed) {
                                return@create
                            }
                        }

                        // An empty page ends the loop as well, since nothing was inserted and the
                        // same cursor would be requested again forever.
                        if (suspectEntities.isEmpty() || !suspectsPackDTO.hasNext) {
                            break
                        }
                    } else {
                        // After onError the RxJava emitter is disposed, so the onComplete reached
                        // through this break has no effect.
                        emitter.onError(OtherJsMethodResultException(suspectsResult))
                        break
                    }
                }
                emitter.onComplete()
            } catch (throwable: Throwable) {
                Scout.e(TAG, "sync()", throwable)
                if (!emitter.isDisposed) {
                    emitter.onError(throwable)
                }
            }
        }
    }

    /**
     * Unlike the Rx variant, cleanup finishes before loading starts, and each yield gives the
     * caller a point to cancel between database and network steps.
     */
    override suspend fun loadNewSuspectsSuspended() {
        suspectsDAO.cleanupOldSuspects(currentTimeMillis - suspectLifeTimeMillis)
        yield()
        while (true) {
            // Here the cursor comes from getLastCord rather than getLastSuspect.
            val nextCursor = suspectsDAO.getLastCord()?.nextCursor ?: DEFAULT_NEXT_CURSOR
            val suspectsResult =
                api.getSuspects(if (nextCursor == "null") DEFAULT_NEXT_CURSOR else nextCursor)
            info {
                "Результат загрузки подписчиков для проверки[$nextCursor]: $suspectsResult"
            }
            if (suspectsResult.isOk) {
                val suspectsPackDTO = SuspectsPackDTO.of(suspectsResult.data)
                val suspectEntities = suspectsDTO2SuspectEntityMapper.map(suspectsPackDTO)
                if (suspectEntities.isNotEmpty()) {
                    suspectsDAO.insert(suspectEntities)
                    yield()
                }

                if (suspectEntities.isEmpty() || !suspectsPackDTO.hasNext) {
                    break
                }
                yield()
            } else {
                // A failed API result ends the load by throwing to the calling coroutine; pages
                // inserted before it stay stored.
                throw OtherJsMethodResultException(suspectsResult)
            }
        }
    }

    @Synchronized
    override fun getSuspectsCountBlocking(): Int {
        return suspectsDAO.getSuspectsCount()
    }

    @Synchronized
    override fun getSuspect(
        fromId: Long,
        direction: SuspectsRepository.SelectOrder
    ): SuspectEntity? = when (direction) {
        // fromId is passed to the DAO as the starting point, and the direction chooses which DAO
        // query runs; null comes back from the DAO when nothing matches.
        SuspectsRepository.SelectOrder.NEWEST -> suspectsDAO.getNewestSuspect(fromId)
        SuspectsRepository.SelectOrder.OLDEST -> suspectsDAO.getOldestSuspect(fromId)
    }

    @Synchronized
    override fun refreshBrokenSuspects(count: Int) {
        // At most count broken suspects are fetched, and all their hashes go to the server in one
        // request.
        val brokenSuspects = suspectsDAO.getBrokenSuspects(count)
        if (brokenSuspects.isNotEmpty()) {
            val hashes = brokenSuspects.map { it.hash }
            val refreshResult = api.refreshSuspectsURLS(hashes)
            info {
                "Результат рефреша данных о пользователях: $refreshResult"
            }
            if (refreshResult.isOk) {
                // Each summary entry is matched back to a fetched suspect by hash.
                val summary = refreshResult.data.getJSONArray("summary")
                for (index in 0 until summary.length()) {
                    val suspectSummary = summary.getJSONObject(index)
                    val hash = suspectSummary.getString("hash")
                    val profileShortLink = suspectSummary.getString("userURL")
                    val resultCode = suspectSummary.getInt("resultCode")
                    val debugMessage = suspectSummary.getString("debugMessage")

                    Scout.i(TAG, "[$profileShortLink]: $debugMessage")

                    // A non-zero resultCode removes the suspect; zero stores the new profile link
                    // and clears broken. A hash that matches nothing is sent to analytics instead
                    // of being applied.
                    brokenSuspects.find { it.hash == hash }?.let { suspect ->
                        if (resultCode != 0) {
                            suspectsDAO.remove(suspect)
                        } else {
                            suspect.copy(
                                hash = hash,
                                profileShortLink = profileShortLink,
                                broken = false
                            ).let { suspectsDAO.update(it) }
                        }
                    } ?: analitica.log(IllegalStateException("Undefined hash (refreshing suspects): $hash"))
                }
            } else {
                throw OtherJsMethodResultException(refreshResult)
            }
        }
    }

    /**
     * Drops broken suspects using the same lifetime cutoff as the paged list.
     */
    @Synchronized
    override fun cleanupExpiredBrokenSuspects() {
        suspectsDAO.cleanupBrokenSuspects(liveOnlyAfterTime)
    }

    /**
     * Not synchronized, so it can run in parallel with the locked methods; an HTTP or JSON failure
     * propagates to the caller.
     */
    @Throws(IOException::class, JSONException::class)
    override fun checkSuspect(suspect: SuspectEntity): SuspectsRepository.CheckSuspectResult {
        val result = api.checkSuspectStatus(suspect.profileShortLink, suspect.profileId)
        Scout.i(TAG, { "checkSuspect[${suspect.profileShortLink}]: $result" })
        if (result.isOk) {
            val data = result.data
            when (data.getString("suspectState")) {
                "following" -> {
                    return SuspectsRepository.CheckSuspectResult.FOLLOWING
                }
                "not_following" -> {
                    // Detection is stored by inserting a copy with detected set, which is what the
                    // deceiver queries and counts read.
                    val nextSuspect = suspect.copy(detected = true)
                    suspectsDAO.insert(nextSuspect)
                    return SuspectsRepository.CheckSuspectResult.NOT_FOLLOWING
                }
                "unknown", "changed_url", "no_such_user" -> {
                    // These three states mark the suspect broken so that refreshBrokenSuspects
                    // later retries or removes it; the result is reported as UNKNOWN.
                    suspectsDAO.insert(suspect.copy(broken = true))
                    return SuspectsRepository.CheckSuspectResult.UNKNOWN
                }
                else -> {
                    // An unrecognised state is only logged and leaves the stored suspect
                    // unchanged.
                    Scout.e(TAG, data.toString())
                    return SuspectsRepository.CheckSuspectResult.UNKNOWN
                }
            }
        } else {
            throw OtherJsMethodResultException(result)
        }
    }

    override fun reportSuspectsBlocking(suspects: List<SuspectEntity>): SuspectsRepository.ReportSuspectsResult {
        // An empty list is rejected before any network call.
        if (suspects.isEmpty()) throw IllegalArgumentException("Suspects is empty!")

        val hashes = suspects.map { it.hash }
        val reportResult = api.bulkReportSuspects(hashes)
        Scout.i(TAG, "Report suspects result: $reportResult")
        if (reportResult.isOk) {
            val jsonObject = reportResult.data.getJSONObject("summary")
            val energyPenalty = jsonObject.getInt("energyPenaltyForDeceiver")
            val energyReward = jsonObject.getInt("energyReward")
            val summary = jsonObject.getJSONArray("summary")

            // Results are keyed by serverId, while the server matches suspects by hash.
            val resultMap = HashMap<Long, SuspectsRepository.ReportSuspectResult>()

            for (index in 0 until summary.length()) {
                val suspectResultSummary = summary.getJSONObject(index)
                //<editor-fold defaultstate="collapsed" desc="summary properties">
                val resultCode = suspectResultSummary.getInt("resultCode")
                val debugMessage = suspectResultSummary.getString("debugMessage")
                val hash = suspectResultSummary.getString("hash")
                //</editor-fold>
                val suspect = suspects.find { it.hash == hash }
                if (suspect != null) {
                    // Code 0 marks the suspect punished with the penalty and time; codes 1 and 2
                    // both delete it as NOT_FOUND; any other code keeps the row and reports
                    // INTERNAL_ERROR.
                    when (resultCode) {
                        0 -> {
                            suspectsDAO.update(
                                suspect.copy(
                                    punished = true,
                                    karmaPenalty = energyPenalty,
                                    punishedAt = System.currentTimeMillis()
                                )
                            )
                            resultMap[suspect.serverId] = SuspectsRepository.ReportSuspectResult.OK(energyPenalty)
                        }
                        1 -> {
                            suspectsDAO.remove(suspect)
                            resultMap[suspect.serverId] = SuspectsRepository.ReportSuspectResult.NOT_FOUND
                        }
                        2 -> {
                            suspectsDAO.remove(suspect)
                            resultMap[suspect.serverId] = SuspectsRepository.ReportSuspectResult.NOT_FOUND
                        }
                        else -> {
                            Scout.e(TAG, "Internal error for $suspect! $debugMessage")
                            resultMap[suspect.serverId] = SuspectsRepository.ReportSuspectResult.INTERNAL_ERROR
                        }
                    }
                } else {
                    // A hash the server returns that was not in the request adds no entry to the
                    // map.
                    Scout.e(TAG, "Hash[$hash] not found! $debugMessage")
                }
            }

            // Suspects the server did not report on are treated as failed
            if (resultMap.size != suspects.size) {
                // Example: three suspects sent and two summary entries returned gives the third
                // suspect INTERNAL_ERROR, so every requested serverId gets a result.
                suspects.filter { !resultMap.containsKey(it.serverId) }.forEach {
                    resultMap[it.serverId] = SuspectsRepository.ReportSuspectResult.INTERNAL_ERROR
                }
            }
            // The reward is multiplied by the map size after filling, e.g. 3 entries and an
            // energyReward of 5 give 15, including entries that ended in NOT_FOUND or
            // INTERNAL_ERROR.
            return SuspectsRepository.ReportSuspectsResult(resultMap, energyReward * resultMap.size)
        } else {
            throw OtherJsMethodResultException(reportResult)
        }
    }

    /**
     * Clears the whole suspect table through the DAO and logs it; removeAllBlocking does the same
     * drop without logging.
     */
    override fun removeAllSuspectsBlocking() {
        Scout.i(TAG, "remove all suspects")
        suspectsDAO.drop()
    }

    /**
     * These count streams come straight from the DAO and are not filtered by the lifetime cutoff
     * used for the paged list.
     */
    override fun getSuspectsCountLiveData(): LiveData<Int> {
        return suspectsDAO.getSuspectsCountLiveData()
    }

    override fun getSuspectsCountFlowable(): Flowable<Int> {
        return suspectsDAO.getSuspectsCountFlowable()
    }

    override fun getDeceiversCountFlowable(): Flowable<Int> {
        return suspectsDAO.getDeceiversCountFlowable()
    }

    override fun getDeceiversCountLiveData(): LiveData<Int> {
        return suspectsDAO.getDeceiversCountLiveData()
    }

    /**
     * Blocking, unsynchronized pass-through to the DAO.
     */
    override fun updateBlocking(suspect: SuspectEntity) {
        Scout.i(TAG, "update: $suspect")
        suspectsDAO.update(suspect)
    }

    override fun removeBlocking(suspect: SuspectEntity) {
        Scout.i(TAG, "remove: $suspect")
        suspectsDAO.remove(suspect)
    }

    /**
     * Deletes every suspect already marked punished, such as those set by a successful report.
     */
    override fun removePunishedSuspectsBlocking() {
        Scout.i(TAG, "remove punished")
        suspectsDAO.removePunishedSuspects()
    }

    override fun removeAllBlocking() {
        suspectsDAO.drop()
    }
}
