/*
 * Keeps one Cicerone instance per container tag within the account scope. It is created on the
 * first request, so later calls with the same tag share its router and navigator holder.
 */
package com.braririx.app.navigation

import com.braririx.app.di.account.AccountScope

import javax.inject.Inject

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

@AccountScope
class LocalCiceroneHolder @Inject constructor() {
    private val containers = HashMap<String, Cicerone<Router>>()

    fun get(containerTag: String): Cicerone<Router> {
        if (!containers.containsKey(containerTag)) {
            containers[containerTag] = Cicerone.create()
        }
        return containers[containerTag]!!
    }
}
