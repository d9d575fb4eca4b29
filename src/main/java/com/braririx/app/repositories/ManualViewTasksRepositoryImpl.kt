/*
 * Fetches a manual view task from the API and submits its completion, handing each API response to
 * the entities updater before reading it. get() throws when the prepare response is not ok and
 * otherwise builds the task from the serialised response and its data. confirm() does not check
 * isOk; it turns the numeric result code into a ConfirmStatus and returns that together with the
 * raw response.
 */
package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.model.views.ManualViewTask
import com.braririx.app.repositories.ManualViewTasksRepository.ConfirmResult
import com.braririx.app.repositories.ManualViewTasksRepository.ConfirmStatus
import com.braririx.app.throwables.OtherJsMethodResultException

class ManualViewTasksRepositoryImpl(
        private val api: Api,
        private val entitiesUpdater: EntitiesUpdater
) : ManualViewTasksRepository {

    /**
     * The updater runs before the ok check, so it also receives a failed response before the
     * exception is thrown.
     */
    override suspend fun get(): ManualViewTask =
            api.prepareManualViewTask()
                    .apply(entitiesUpdater::from)
                    .apply { if (!isOk()) throw OtherJsMethodResultException(this) }
                    .let { ManualViewTask.of(it.toJSONString(), it.data) }

    @Suppress("MagicNumber")
    override suspend fun confirm(
            task: ManualViewTask
    ): ConfirmResult = api.completeManualViewTask(task.rawJson)
            .also { entitiesUpdater.from(it) }
            .let {
                ConfirmResult(
                        status = when (it.resultCode) {
                            0 -> {
                                // Only code 0 reads the payload, taking the karma reward from the
                                // reward object's karma field in data.
                                ConfirmStatus.OK(
                                        karmaReward = it.data.getJSONObject("reward")
                                                .getInt("karma")
                                )
                            }
                            1 -> ConfirmStatus.TOO_EARLY
                            2 -> ConfirmStatus.CORRUPTED_HASH
                            3 -> ConfirmStatus.CORRUPTED_RESULT
                            4 -> ConfirmStatus.LIMIT
                            5 -> ConfirmStatus.BROKEN
                            6 -> ConfirmStatus.FRAUD_TOKEN
                            7 -> ConfirmStatus.PARSE_ERROR
                            8 -> ConfirmStatus.NOT_LIKED
                            9 -> ConfirmStatus.ALREADY_CONFIRMED
                            10 -> ConfirmStatus.NOT_BOOKMARKED
                            11 -> ConfirmStatus.DIFFERENT_PROOF_TYPE
                            else -> ConfirmStatus.UNDEFINED
                        },
                        jsResult = it
                )
            }

    companion object {
        private const val TAG = "ManualViewTasksRepositoryImpl"
    }
}
