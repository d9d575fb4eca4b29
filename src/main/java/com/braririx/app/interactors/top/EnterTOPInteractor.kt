/*
 * Contract for entering a TOP package as a Completable, given a package ID alone or full
 * parameters.
 */
package com.braririx.app.interactors.top

import io.reactivex.Completable

interface EnterTOPInteractor {
    fun enterOnUI(packageID: Long): Completable
    fun enterOnUI(param: Params): Completable

    data class Params(
            val packageID: Long,
            val shortLink: String,
            val languageKey: String
    )
}
