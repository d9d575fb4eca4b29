/*
 * Removes all suspects in a coroutine launched from GlobalScope on the suspects pool, and cancels
 * that work when the dependency lifecycle manager calls onDestroy. It registers itself as a weak
 * observer when constructed.
 */
package com.braririx.app.interactors.suspects

import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.account.AccountScope
import com.braririx.app.repositories.SuspectsRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AccountScope
class RemoveAllSuspectsInteractorImpl @Inject constructor(
	private val suspectsRepository: SuspectsRepository,
	private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
	dependencyLifecycleManager: DependencyLifecycleManager
) : RemoveAllSuspectsInteractor,
	DependencyLifecycleManager.Owner {

	init {
		dependencyLifecycleManager.registerWeakObserver(this)
	}

	private var job: Job? = null

	/**
	 * Each call replaces job without cancelling the earlier one, so onDestroy can cancel only the
	 * most recent launch.
	 */
	override fun execute() {
		job = GlobalScope.launch(coroutinesPoolsProvider.suspects) {
			suspectsRepository.removeAllSuspectsBlocking()
		}
	}

	/**
	 * Setting job to null after cancelling makes repeated onDestroy calls do nothing until execute
	 * runs again.
	 */
	override fun onDestroy() {
		job?.cancel(CancellationException())
		job = null
	}

}
