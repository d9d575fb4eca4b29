/*
 * A child fragment of the attach flow whose view is only the inflated failure layout.
 */
package com.braririx.app.activities.addAccount.fragments

import android.view.View

import com.dorteza.android.utils.inflate
import com.braririx.app.R

class FailureAttachAccountFragment : AttachAccountChildFragment() {

    override fun createView(): View = inflate(R.layout.frag_failure_attach_account)
}
