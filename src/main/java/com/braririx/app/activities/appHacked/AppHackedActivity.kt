/*
 * Shows a screen whose title and description come from the Intent that launched it. A caller
 * builds that Intent with withParams, which stores a Parcelable Params under a single extras key.
 * Each time onCreate reads params, the private getParams extension unparcels it again. The
 * toolbar's navigation arrow hands control to onBackPressed, so going back behaves the same as the
 * system back action.
 */
package com.braririx.app.activities.appHacked

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.dorteza.android.views.DortezaTextView
import com.braririx.app.R

class AppHackedActivity : AppCompatActivity() {
    companion object {
        private const val PARAMS_EXTRAS_KEY = "params"

        fun withParams(activity: Activity, params: Params): Intent {
            return Intent(activity, AppHackedActivity::class.java).apply {
                putExtra(PARAMS_EXTRAS_KEY, params)
            }
        }

        private fun Intent.getParams(): Params {
            // The !! makes the activity crash if it was started without this extra, so it must be
            // launched through withParams.
            return getParcelableExtra(PARAMS_EXTRAS_KEY)!!
        }

        data class Params(val title: String, val description: String) : Parcelable {
            /**
             * Both strings are read in the same order writeToParcel writes them, title first and
             * then description; changing either order alone would swap the two texts on screen.
             */
            constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(description)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Params> = object : Parcelable.Creator<Params> {
                    override fun createFromParcel(parcel: Parcel): Params = Params(parcel)

                    override fun newArray(size: Int): Array<Params?> = arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * There is no backing field here, so every access re-reads and unparcels the extra from the
     * current intent.
     */
    private val params: AppHackedActivity.Companion.Params
        get() = intent.getParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 26 the screen is forced to portrait; from API 26 on, requestedOrientation is
        // left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.act_app_hacked)

        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.act_app_hacked_toolbar_title)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        findViewById<DortezaTextView>(R.id.title_text_view).text = params.title
        findViewById<DortezaTextView>(R.id.description_text_view).text = params.description
    }
}
