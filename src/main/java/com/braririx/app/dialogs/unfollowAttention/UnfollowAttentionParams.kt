/*
 * Serializable bundle the helper passes to UnfollowAttentionDialogFragment.create; its Callback is
 * serializable too.
 */
package com.braririx.app.dialogs.unfollowAttention

import java.io.Serializable

data class UnfollowAttentionParams(
        val callback: Callback,
        val dialogKey: String,
        val clicksCount: Int,
        val eventsFactory: UnfollowAttentionEventsFactory
) : Serializable {
    interface Callback : Serializable {
        fun onClicked()
    }
}
