/*
 * Runs the wrapped block on each click, ignoring which view was clicked.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.view.View

internal class AddStoryViewsClickListener(
    private val block: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        block()
    }
}
