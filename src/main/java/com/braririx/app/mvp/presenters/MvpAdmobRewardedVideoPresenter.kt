/*
 * Presenter for the rewarded-video view; adds no members to MvpRxPresenter.
 */
package com.braririx.app.mvp.presenters

import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.mvp.views.MvpAdmobRewardedVideoView

class MvpAdmobRewardedVideoPresenter : MvpRxPresenter<MvpAdmobRewardedVideoView>()
