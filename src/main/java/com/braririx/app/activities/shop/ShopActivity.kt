/*
 * Shows ShopFragment in a full-screen FrameLayout. The companion object implements
 * ShopActivityStarter, so callers can start or detect this activity through the interface. If no
 * account component exists, the activity finishes at once.
 */
package com.braririx.app.activities.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager

class ShopActivity : AppCompatActivity() {


    companion object: ShopActivityStarter {

        override val activityClass: Class<ShopActivity> get() = ShopActivity::class.java


        @JvmStatic
        override fun start(activity: Activity, screen: ShopActivityStarter.Screen) {
            val intent = Intent(activity, ShopActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        override fun isInstance(activity: Activity): Boolean = activity is ShopActivity

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layout = FrameLayout(this)
        layout.id = R.id.fragment_container
        layout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        setContentView(layout)

        // The layout is set before this check. The fragment is added only on first creation, since
        // a restore brings back the existing fragment.
        if (ComponentsManager.accountComponent() == null) {
            finish()
        } else if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(layout.id, ShopFragment())
                .commit()
        }
    }


}
