/*
 * Exposes the selected TOP target user stream from the use case in two forms. observeUI subscribes
 * on the io scheduler and delivers on the ui scheduler, while observe returns the stream without
 * changing schedulers.
 */
package com.braririx.app.interactors.top

import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase
import com.braririx.app.model.top.TOPTargetUser
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Flowable

class GetSelectedTOPTargetUserInteractorImpl(
        private val schedulers: SchedulersProvider,
        private val getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase
) : GetSelectedTOPTargetUserInteractor {
    override fun observeUI(): Flowable<TOPTargetUser> =
            getSelectedTOPTargetUserUseCase.observe()
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.ui)

    override fun observe(): Flowable<TOPTargetUser> =
            getSelectedTOPTargetUserUseCase.observe()
}
