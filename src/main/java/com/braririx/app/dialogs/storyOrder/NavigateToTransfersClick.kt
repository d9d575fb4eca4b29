/*
 * Stateless click handler that ignores the clicked view and asks the app-wide activity router to
 * open the transfers screen.
 */
package com.braririx.app.dialogs.storyOrder

import android.view.View
import com.braririx.app.di.ComponentsManager

internal object NavigateToTransfersClick : kotlin.Function1<View, Unit> {
    override fun invoke(view: View) {
        ComponentsManager.appComponent()
                .activityRouter()
                .navigateToTransfersScreen()
    }
}
