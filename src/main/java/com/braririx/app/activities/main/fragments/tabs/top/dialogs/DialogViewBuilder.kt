package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.view.View
import com.braririx.ui.BuildViewContext
import kotlin.jvm.internal.Lambda

/**
 * Builds the root column of the confirm dialog; its content comes from ContentViewBuilder.
 */
internal class DialogViewBuilder(val parent: ConfirmTOPEnteranceDialog) : Lambda<View>(1), (BuildViewContext) -> View {
    override fun invoke(buildViewContext: BuildViewContext): View =
        buildViewContext.linearLayout(block = ContentViewBuilder(this, buildViewContext))
}
