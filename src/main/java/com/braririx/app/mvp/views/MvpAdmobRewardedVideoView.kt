/*
 * View contract for the rewarded-video presenter, declaring nothing beyond MvpView.
 */
package com.braririx.app.mvp.views

import com.arellomobile.mvp.MvpView

interface MvpAdmobRewardedVideoView : MvpView
