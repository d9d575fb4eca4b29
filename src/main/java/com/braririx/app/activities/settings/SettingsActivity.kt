/*
 * Shows the settings screen with a layout built in code: a vertical LinearLayout holds an
 * AppBarLayout with a Toolbar above a FrameLayout that hosts SettingsFragment. The toolbar's back
 * arrow finishes the activity. The activity registers itself with the app's activity router while
 * resumed and removes itself again on pause.
 */
package com.braririx.app.activities.settings

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dorteza.android.utils.Res
import com.google.android.material.appbar.AppBarLayout
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app.fragments.settings.SettingsFragment

class SettingsActivity: AppCompatActivity() {


	/**
	 * A getter, so each access asks ComponentsManager for the router again instead of holding a
	 * reference.
	 */
	private val activityRouter get() = ComponentsManager.appComponent().activityRouter()


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val appBar = AppBarLayout(this)
		appBar.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

		val toolbar = Toolbar(this)
		toolbar.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

		appBar.addView(toolbar)

		val root = LinearLayout(this)
		root.orientation = LinearLayout.VERTICAL
		root.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

		root.addView(appBar)

		val fragmentContainer = FrameLayout(this)
		// The id lets the transaction below place SettingsFragment here and lets the fragment
		// manager restore into the same container after recreation.
		fragmentContainer.id = R.id.fragment_container
		fragmentContainer.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

		root.addView(fragmentContainer)

		setContentView(root)

		toolbar.setTitle(R.string.act_settings_toolbar_title)
		toolbar.setBackgroundColor(Res.color(R.color.primary_dark))
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
		toolbar.setNavigationOnClickListener { finish() }

		// Only on first creation, because on recreation the fragment manager restores
		// SettingsFragment itself.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction()
				.replace(R.id.fragment_container, SettingsFragment())
				.commit()
		}
	}


	override fun onResume() {
		super.onResume()
		this.activityRouter.setActivity(this)
	}

	override fun onPause() {
		super.onPause()
		this.activityRouter.removeActivity(this)
	}


}
