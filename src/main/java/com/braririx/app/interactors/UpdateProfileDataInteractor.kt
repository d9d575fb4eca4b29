/*
 * Contract with a single operation, update, for refreshing profile data.
 */
package com.braririx.app.interactors

interface UpdateProfileDataInteractor {
    fun update()
}
