/*
 * Contract yielding a ConsumeDailyBonusResult as an RxJava single-value Single.
 */
package com.braririx.app.interactors

import io.reactivex.Single

interface ConsumeDailyBonusInteractor {
    fun executeUI(): Single<ConsumeDailyBonusResult>
}
