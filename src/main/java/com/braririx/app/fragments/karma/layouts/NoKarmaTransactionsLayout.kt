/*
 * Inflates the placeholder shown when there are no karma transactions and styles its button with a
 * ripple background. `setAction` supplies the click handler.
 */
package com.braririx.app.fragments.karma.layouts

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._36dpf
import com.braririx.app.utils.setBackgroundCompat

class NoKarmaTransactionsLayout(context: Context): LinearLayoutCompat(context) {
    /**
     * Must stay before `actionButton`: initializers run in declaration order, and the lookup needs
     * the inflated layout.
     */
    init { inflate(context, R.layout.view_item_no_karma_transactions, this) }

    private val actionButton = findViewById<AppCompatButton>(R.id.action_button)

    init {
        actionButton.setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA_050, _36dpf))
    }

    /**
     * Each call replaces the previous click listener.
     */
    fun setAction(action: () -> Unit) {
        actionButton.setOnClickListener { action() }
    }
}
