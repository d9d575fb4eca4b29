/*
 * Handles toolbar menu clicks on the referrals screen: delete_all drops the stored available
 * referrals, and any other item returns false so the click is not consumed.
 */
package com.braririx.app.fragments.referrals

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.braririx.app.R
import com.braririx.app.storages.referrals.AvailableReferralsDatabase

internal class AvailableReferralsMenuItemListener(
    private val fragment: AvailableReferralsFragment
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem) = when (item.itemId) {
        R.id.delete_all -> {
            // The database is chosen by the fragment's context and account namespace on a new
            // thread, and true is returned before the drop finishes.
            Thread {
                AvailableReferralsDatabase.factory.get(
                    with(fragment) { requireContext() },
                    with(fragment) { accountComponent.getNamespace() }
                ).availableReferralsDAO().drop()
            }.start()
            true
        }
        else -> false
    }
}
