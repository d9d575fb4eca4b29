/*
 * Gives Moxy a new generated MvpFollowOrderView$$State instance each time a view state is
 * requested.
 */
package com.braririx.app.dialogs.followOrder

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateHolder

class `MvpFollowOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
        override fun getViewState(): ViewStateHolder<out MvpView> =
            `MvpFollowOrderView$$State`()
    }
