/*
 * Opens KarmaState storage for a namespace through a ValueStorageDelegateCreator, either directly
 * as a delegate or as an Rx Single marked for the UI thread. Both paths share one request builder,
 * so they address the same book and the same type.
 */
package com.braririx.app.di.app

import com.braririx.app.model.KarmaState
import com.braririx.app.repositories.KarmaStateStorageFactory
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegate
import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegateCreator

import io.reactivex.Single

class KarmaStateStorageFactoryImpl(
    private val storageCreator: ValueStorageDelegateCreator
) : KarmaStateStorageFactory {
    /**
     * The cast narrows the creator's result to the KarmaState type; because generics are erased,
     * it is not checked at runtime.
     */
    override fun ofRxUI(
        namespace: String
    ): Single<ValueStorage<KarmaState>> =
        storageCreator
            .ofRx(ValueStorageDelegateCreator.RxRequest(
                request = buildRequest(namespace),
                uiThread = true
            )) as Single<ValueStorage<KarmaState>>
    override fun of(
        namespace: String
    ): ValueStorageDelegate<KarmaState> =
        storageCreator.of(buildRequest(namespace))
    private fun buildRequest(
        namespace: String
    ) = ValueStorageDelegateCreator.Request(
        book = buildBookName(
            namespace = namespace,
            fileName = "storage/karma_state_v1"
        ),
        type = KarmaState::class.java
    )
}
