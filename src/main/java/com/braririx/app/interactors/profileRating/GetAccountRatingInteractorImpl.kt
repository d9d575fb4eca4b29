package com.braririx.app.interactors.profileRating

import com.braririx.app.model.AccountRating
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.util.KOptional
import io.reactivex.Observable

class GetAccountRatingInteractorImpl(
        private val storage: ValueStorage<AccountRating>,
        private val schedulers: SchedulersProvider
) : GetAccountRatingInteractor {

    override fun observeOnUI(): Observable<KOptional<AccountRating>> {
        // Values are wrapped in KOptional because RxJava 2 streams cannot carry null. Storage is
        // read on io, when subscribed (a rating stored before that is its start value); results
        // arrive on ui.
        return Observable.defer { storage.observeWithStart() }
                .subscribeOn(schedulers.io)
                .map { KOptional.ofNullable(it.value) }
                .observeOn(schedulers.ui)
    }
}
