package com.braririx.app.interactors.top

import com.braririx.app.model.top.AvailableTOPLanguages
import io.reactivex.Flowable

/**
 * Each emission gives the languages in display order together with the selected one.
 */
interface GetAvailableTOPLanguagesInteractor {
    /**
     * Subscribes for the data stream until unsubscription.
     */
    fun getUI(): Flowable<AvailableTOPLanguages>
}
