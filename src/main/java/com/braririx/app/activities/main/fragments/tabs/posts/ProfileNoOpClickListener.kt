/*
 * A shared click listener whose clicks have no effect.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.view.View

internal object ProfileNoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // no op
    }
}
