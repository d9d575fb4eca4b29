/*
 * View contract for the logout screen, adding no methods beyond MvpView.
 */
package com.braririx.app.activities.logout

import com.arellomobile.mvp.MvpView

interface MvpLogoutView : MvpView
