/*
 * Hosts the gift-code screen and keeps a live crystal count in its toolbar area. On create it sets
 * the window background, then, if an account component exists, inflates the layout, styles the
 * toolbar, observes user points and adds GiftCodeFragment; otherwise it finishes at once. On start
 * it hands the user message bus and the coordinator layout to listen with ON_STOP.
 */
package com.braririx.app.activities.giftCode

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dorteza.android.helpers.TypefaceHelper
import com.braririx.app.R
import com.braririx.app.listen
import com.braririx.app.activities.giftCode.fragments.GiftCodeFragment
import com.braririx.app.base.UserBaseActivity
import com.braririx.app.model.user.UserPoints
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.getColorCompat
import com.braririx.ui.setBackgroundCompat
import kotlinx.android.synthetic.main.act_gift_code.*

class GiftCodeActivity: UserBaseActivity() {

    // A getter, so the bus is looked up through appComponent on every access rather than stored in
    // a field.
    private val userMessagesBus: UserMessagesBus get() = appComponent.userMessagesBus()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawable(ColorDrawable(getColorCompat(R.color.primary_dark)))

        if(accountComponentExists) {
            setContentView(R.layout.act_gift_code)

            // setup toolbar
            toolbar_view.setBackgroundCompat(null)
            toolbar_view.setTitle(R.string.frg_gift_code_toolbar_title)

            toolbar_view.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            toolbar_view.setNavigationOnClickListener { onBackPressed() }

            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar_view)


            // The observer is bound to this activity's lifecycle; a null UserPoints shows "None"
            // instead of a crystal count.
            accountComponent.userPointsRepository().observeLive().observe(this, Observer { points: UserPoints? ->
                pointsTextView.text = "${ points?.crystals ?: "None" }"
            })

            // Only on a fresh create; after recreation the fragment manager restores the existing
            // fragment, and replacing it again would discard that restored state.
            if(savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, GiftCodeFragment())
                        .commit()
            }
        } else {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()

        // Same guard as onCreate, since the bus is reached through appComponent while the account
        // component is what the screen depends on.
        if(accountComponentExists) {
            listen(
                    userMessagesBus,
                    coordinator_layout,
                    Lifecycle.Event.ON_STOP,
                    "gift_code"
            )
        }
    }

}
