/*
 * Profile-scoped implementation whose update returns at once while the volatile isUpdating flag is
 * set, and does no further work otherwise.
 */
package com.braririx.app.interactors

import com.braririx.app.di.profile.ProfileScope
import javax.inject.Inject

@ProfileScope
class UpdateProfileDataInteractorImpl @Inject constructor(
): UpdateProfileDataInteractor {

    @Volatile
    private var isUpdating = false

    override fun update() {
        if(isUpdating) return
    }

}
