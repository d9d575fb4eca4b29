package com.braririx.app.interactors.instantiate

import io.reactivex.Single

/*
  Responsible for finding out which screen the user should start to work with.
*/
interface InstantiateInteractor {

    /**
     * Emits one routing decision, or an error.
     */
    fun instantiate(): Single<Command>

    enum class Command {
        ROUTE_TO_MAIN_SCREEN,
        ROUTE_TO_LAUNCH_SCREEN,
        ROUTE_TO_REAUTHENTICATION_SCREEN
    }

}
