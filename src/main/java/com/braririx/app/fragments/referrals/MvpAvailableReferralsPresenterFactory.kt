/*
 * Holds the injected paginator, points repository and Instagram dialog helper, so that the
 * presenter, which needs constructor arguments, can be built on demand. Each call to create
 * returns a new presenter that shares these same injected instances.
 */
package com.braririx.app.fragments.referrals

import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper
import com.braririx.app.interactors.AvailableReferralsPaginator
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.repositories.UserPointsRepository
import javax.inject.Inject

class MvpAvailableReferralsPresenterFactory @Inject constructor(
        private val availableReferralsPaginator: AvailableReferralsPaginator,
        private val userPointsRepository: UserPointsRepository,
        private val instagramUserDialogHelper: InstagramUserDialogHelper
){

    fun create(parentRouter: CustomRouter): MvpAvailableReferralsPresenter =
            MvpAvailableReferralsPresenter(availableReferralsPaginator,
                                            userPointsRepository,
                                            instagramUserDialogHelper)
}
