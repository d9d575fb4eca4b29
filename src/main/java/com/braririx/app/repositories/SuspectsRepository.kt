/*
 * Declares the contract for counting, paging, updating, removing, loading, reporting and checking
 * SuspectEntity records. Counts are offered as LiveData and as RxJava Flowable streams, and
 * loading is offered as a suspend function and as a Completable. Reporting returns a per-id map of
 * sealed outcomes plus one summed Int.
 */
package com.braririx.app.repositories

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.braririx.app.model.suspects.SuspectEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import org.json.JSONException
import java.io.IOException

interface SuspectsRepository {
    enum class SelectOrder {
        NEWEST,
        OLDEST
    }
    
    enum class CheckSuspectResult {
        FOLLOWING, NOT_FOLLOWING, UNKNOWN
    }

    fun getDeceiversCountLiveData(): LiveData<Int>
    fun getDeceiversCountFlowable(): Flowable<Int>
    fun getSuspectsCountLiveData(): LiveData<Int>
    fun getSuspectsCountFlowable(): Flowable<Int>
    fun getSuspectsCountBlocking(): Int

    /**
     * The result is nullable, so callers must handle the case where no entity comes back for
     * fromId and direction.
     */
    fun getSuspect(fromId: Long, direction: SelectOrder): SuspectEntity?
    fun getDetectedLiveData(pageSize: Int, prefetchDistance: Int): LiveData<PagedList<SuspectEntity>>

    fun updateBlocking(suspect: SuspectEntity)
    fun removeBlocking(suspect: SuspectEntity)
    fun removeAllSuspectsBlocking()
    fun removePunishedSuspectsBlocking()
    fun removeAllBlocking()

    suspend fun loadNewSuspectsSuspended()
    fun loadNewSuspectsRx(): Completable

    data class ReportSuspectsResult(
            val statuses: Map<Long, ReportSuspectResult>,
            val karmaRewardSum: Int
    )

    /**
     * Sealed, so a when over a status needs no else branch once OK, INTERNAL_ERROR and NOT_FOUND
     * are covered; only OK carries a number.
     */
    sealed class ReportSuspectResult {
        data class OK(val karmaPenalty: Int): ReportSuspectResult()
        object INTERNAL_ERROR: ReportSuspectResult()
        object NOT_FOUND: ReportSuspectResult()
    }

    fun reportSuspectsBlocking(suspects: List<SuspectEntity>): ReportSuspectsResult
    fun cleanupExpiredBrokenSuspects()
    fun refreshBrokenSuspects(count: Int)
    @Throws(IOException::class, JSONException::class)
    fun checkSuspect(suspect: SuspectEntity): CheckSuspectResult
}
