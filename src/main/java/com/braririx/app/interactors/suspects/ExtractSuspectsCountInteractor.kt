/*
 * Offers the suspects count both as an Rx Flowable and as LiveData.
 */
package com.braririx.app.interactors.suspects

import androidx.lifecycle.LiveData
import io.reactivex.Flowable

interface ExtractSuspectsCountInteractor {
	val flowableOnUI: Flowable<Int>
	val liveData: LiveData<Int>
}
