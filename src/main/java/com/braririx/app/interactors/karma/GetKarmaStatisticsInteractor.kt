/*
 * Declares a stream of karma statistics, each item wrapped in a KOptional that may be empty.
 */
package com.braririx.app.interactors.karma

import com.braririx.app.model.user.energy.KarmaStatistics
import com.braririx.util.KOptional

import io.reactivex.Observable

interface GetKarmaStatisticsInteractor {
    fun observeUI(): Observable<KOptional<KarmaStatistics>>
}
