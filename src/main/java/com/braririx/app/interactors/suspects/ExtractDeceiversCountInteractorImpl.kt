/*
 * Reads the deceiver count from SuspectsRepository. The Flowable drops consecutive duplicates and
 * delivers on the UI scheduler, while the LiveData is passed through unchanged.
 */
package com.braririx.app.interactors.suspects

import androidx.lifecycle.LiveData
import com.braririx.app.repositories.SuspectsRepository
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Flowable
import javax.inject.Inject

class ExtractDeceiversCountInteractorImpl @Inject constructor(
	private val suspectsRepository: SuspectsRepository,
	private val schedulersProvider: SchedulersProvider
) : ExtractDeceiversCountInteractor {
	/**
	 * This is a getter, so each read builds a new chain. distinctUntilChanged turns counts 3, 3, 4
	 * into 3, 4.
	 */
	override val flowableOnUI: Flowable<Int>
		get() = suspectsRepository.getDeceiversCountFlowable()
			.distinctUntilChanged()
			.observeOn(schedulersProvider.ui)
	override val liveData: LiveData<Int>
		get() = suspectsRepository.getDeceiversCountLiveData()
}
