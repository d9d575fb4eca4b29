/*
 * Implements DeceiversInteractor by asking SuspectsRepository for detected suspects as paged
 * LiveData, sized by two fixed constants.
 */
package com.braririx.app.interactors.suspects

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.braririx.app.di.account.AccountScope
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.repositories.SuspectsRepository
import javax.inject.Inject

@AccountScope
class FoundSuspectsInteractorImpl @Inject constructor(
	private val suspectsRepository: SuspectsRepository
) : DeceiversInteractor {
	override val liveData: LiveData<PagedList<SuspectEntity>>
		get() = suspectsRepository.getDetectedLiveData(PREFETCH_DISTANCE, PAGE_SIZE)

	/**
	 * Both values are 60 and are passed in order, prefetch distance first and then page size. Each
	 * read of liveData asks the repository anew.
	 */
	companion object {
		private const val PREFETCH_DISTANCE = 60
		private const val PAGE_SIZE = 60
	}
}
