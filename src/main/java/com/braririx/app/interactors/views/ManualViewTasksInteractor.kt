/*
 * Declares the contract for a single manual view task: reload it, perform it, confirm it, publish
 * progress through StateOwner, and stream rewards. Every State after loading carries its
 * ManualViewTask, so a screen can redraw it or retry with it.
 */
package com.braririx.app.interactors.views

import com.braririx.app.interactors.StateOwner
import com.braririx.app.model.views.ManualViewTask

import io.reactivex.Observable

interface ManualViewTasksInteractor: StateOwner<ManualViewTasksInteractor.State> {

    fun reloadTask()
    fun performTask()
    fun confirmTask()

    fun observeRewardsOnUI(): Observable<Reward>

    sealed class State {
        object NONE: State()
        object ERROR_LOAD_TASK: State()
        object LOADING_NEW_TASK: State()
        data class ERROR_CONFIRM_TASK(val task: ManualViewTask): State()
        data class CONFIRMING_TASK(val task: ManualViewTask): State()
        data class TASK_LOADED(val task: ManualViewTask): State()
        data class CAN_GET_REWARD(val task: ManualViewTask): State()
        companion object {
            /**
             * Gives Java callers a plain static field that holds the NONE object.
             */
            @JvmField
            val NONE_STATE: State = NONE
        }
    }

    data class Reward(val karma: Int)
}
