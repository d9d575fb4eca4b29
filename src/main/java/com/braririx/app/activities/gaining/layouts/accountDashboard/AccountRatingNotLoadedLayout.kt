/*
 * Centered 14sp Roboto text that tells the user the account rating has not loaded, drawn in the
 * dashboard's accent color with 16dp padding.
 */
package com.braririx.app.activities.gaining.layouts.accountDashboard

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app.Roboto
import com.braririx.app._16dp

class AccountRatingNotLoadedLayout(context: Context) : TextView(context) {

    init {
        setText(R.string.account_rating_not_loaded_message)
        setPadding(_16dp, _16dp, _16dp, _16dp)
        setTextColor(Res.color(R.color.account_rating_accent))
        gravity = Gravity.CENTER
        textSize = 14.0f
        typeface = Roboto.regular
    }
}
