/*
 * Hosts the partnership screens in one fragment container and adds the intro fragment only on
 * first creation.
 */
package com.braririx.app.activities.partnership

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.braririx.app.R

class PartnershipActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_partnership)

        // On recreation the fragment manager restores the current fragment itself, so adding one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, PartnershipFragment())
                    .commit()
        }
    }

}
