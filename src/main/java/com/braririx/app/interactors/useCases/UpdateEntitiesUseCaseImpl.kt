/*
 * Fetches all requested entities in a single API call, logs the result and passes it to the
 * entities updater, then completes or fails. As in the method-call use case, the updater receives
 * non-ok results before the error is raised. Disposal is checked before the call and again before
 * each terminal event.
 */
package com.braririx.app.interactors.useCases

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.throwables.OtherJsMethodResultException

import io.reactivex.Completable

class UpdateEntitiesUseCaseImpl(
        private val api: Api,
        private val entitiesUpdater: EntitiesUpdater
) : UpdateEntitiesUseCase {

    companion object {
        private const val TAG = "UpdateEntitiesUseCase"
    }

    override fun execute(vararg entities: Api.Entity): Completable =
            Completable.create { emitter ->
                if (emitter.isDisposed) return@create
                try {
                    // The spread operator passes the same entities on to Api.Entity.of, which
                    // turns them into one request argument.
                    api.getEntities(Api.Entity.of(*entities)).run {
                        Scout.i(TAG, {
                            // asList makes the log show the entity values, because an array's
                            // toString prints only its type and hash.
                            if (isOk()) "Get entities result [${entities.asList()}] -> $data"
                            else "Get entities result [${entities.asList()}] -> $this"
                        })
                        entitiesUpdater.from(this)

                        if (!isOk()) throw OtherJsMethodResultException(this)
                    }
                    if (emitter.isDisposed) return@create
                    emitter.onComplete()
                } catch (e: Throwable) {
                    if (emitter.isDisposed) return@create
                    emitter.onError(e)
                }
            }
}
