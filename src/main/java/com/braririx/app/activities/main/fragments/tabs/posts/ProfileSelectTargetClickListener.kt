/*
 * On every click, calls SelectTargetUserDialogFragment.show with a DataScope named "profile",
 * regardless of the clicked view.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.view.View

import com.braririx.app.activities.main.fragments.tabs.top.dialogs.SelectTargetUserDialogFragment
import com.braririx.app.model.DataScope

internal object ProfileSelectTargetClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SelectTargetUserDialogFragment.show(DataScope("profile"))
    }
}
