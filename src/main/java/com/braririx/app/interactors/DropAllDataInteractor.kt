/*
 * Contract for dropping data at two levels, secondary and full. Each level comes as a Unit call
 * and as a UI variant that returns an RxJava Single. Every variant has three overloads: no scope,
 * a list of namespaces, or one namespace.
 */
package com.braririx.app.interactors

import io.reactivex.Single

interface DropAllDataInteractor {

    fun dropSecondary(dialog: Boolean = false)
    fun dropSecondary(namespaces: List<String>, dialog: Boolean = false)
    fun dropSecondary(namespace: String, dialog: Boolean = false)

    fun dropSecondaryUI(dialog: Boolean = false): Single<Unit>
    fun dropSecondaryUI(namespaces: List<String>, dialog: Boolean = false): Single<Unit>
    /**
     * Unlike every other overload here, dialog has no default, so callers must pass it.
     */
    fun dropSecondaryUI(namespace: String, dialog: Boolean): Single<Unit>

    fun dropFull(dialog: Boolean = false)
    fun dropFull(namespaces: List<String>, dialog: Boolean = false)
    fun dropFull(namespace: String, dialog: Boolean = false)

    fun dropFullUI(dialog: Boolean = false): Single<Unit>
    fun dropFullUI(namespaces: List<String>, dialog: Boolean = false): Single<Unit>
    fun dropFullUI(namespace: String, dialog: Boolean = false): Single<Unit>

}
