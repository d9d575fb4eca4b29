/*
 * Reads the total suspects count from SuspectsRepository. The Flowable drops consecutive equal
 * counts and is observed on the UI scheduler, while the LiveData is returned straight from the
 * repository.
 */
package com.braririx.app.interactors.suspects

import androidx.lifecycle.LiveData
import com.braririx.app.di.account.AccountScope
import com.braririx.app.repositories.SuspectsRepository
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * Scoped to AccountScope, so the injector shares one instance within that scope, but the getters
 * still build a fresh chain on every read.
 */
@AccountScope
class ExtractSuspectsCountInteractorImpl @Inject constructor(
	private val suspectsRepository: SuspectsRepository,
	private val schedulersProvider: SchedulersProvider
) : ExtractSuspectsCountInteractor {
	override val flowableOnUI: Flowable<Int>
		get() = suspectsRepository.getSuspectsCountFlowable()
			.distinctUntilChanged()
			.observeOn(schedulersProvider.ui)
	override val liveData: LiveData<Int>
		get() = suspectsRepository.getSuspectsCountLiveData()
}
