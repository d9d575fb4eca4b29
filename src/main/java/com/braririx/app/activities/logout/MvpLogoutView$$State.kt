/*
 * View state for MvpLogoutView, which declares no commands, so nothing is recorded or replayed.
 */
package com.braririx.app.activities.logout

import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpLogoutView$$State` : MvpViewState<MvpLogoutView>(), MvpLogoutView
