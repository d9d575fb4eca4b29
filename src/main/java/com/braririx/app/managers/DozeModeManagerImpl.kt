/*
 * Asks the user to exempt the app from Android battery optimization (Doze) and opens the related
 * system settings screens, doing nothing below API 23 (M). requestIgnoreBatteryOptimization checks
 * the exemption through PowerManager. If the app is not exempt, it builds a dialog in code on the
 * activity supplied by ActivityRouter, and the dialog's button launches the per-app request
 * screen, falling back to the general list. A flag kept through AppPreferencesManager stops
 * further prompts once both launches fail. toWhitelistSettings opens the general list directly and
 * ignores that flag.
 */
package com.braririx.app.managers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.POWER_SERVICE
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.PowerManager
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.crashlytics.android.Crashlytics
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_087
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._300dp
import com.braririx.app._36dp
import com.braririx.app._48dp
import com.braririx.app.android.ActivityRouter
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.tinted
import javax.inject.Inject

class DozeModeManagerImpl @Inject constructor(
        private val context: Context,
        private val activityRouter: ActivityRouter,
        private val appPreferencesManager: AppPreferencesManager
) : DozeModeManager {

    /**
     * Resolved lazily on first use, so constructing the manager does not touch the system service;
     * it is only read on paths guarded by the API 23 check.
     */
    private val powerManager by lazy { context.getSystemService(POWER_SERVICE) as PowerManager }

    // Set once neither settings screen could be opened, so the request is not shown again
    private var doNotNeedRetry: Boolean
        get() = appPreferencesManager.getBoolean("do_not_need_retry_disable_doze_mode")
        set(value) {
            appPreferencesManager.setBoolean("do_not_need_retry_disable_doze_mode", value)
        }

    /**
     * Below API 23 the platform has no per-app exemption query, so true is returned and callers
     * treat such devices as already exempt.
     */
    override fun isIgnoringBatteryOptimization(): Boolean = if (VERSION.SDK_INT >= VERSION_CODES.M)
        powerManager.isIgnoringBatteryOptimizations(context.packageName) else true

    /**
     * Lint's BatteryLife check flags direct use of the request-exemption action, hence the
     * suppression. On API 23+ there are three outcomes: return at once when the retry flag is set,
     * a toast when already exempt, otherwise the dialog.
     */
    @SuppressLint("BatteryLife")
    override fun requestIgnoreBatteryOptimization() {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            if (doNotNeedRetry) return
            if (!isIgnoringBatteryOptimization()) {
                activityRouter.withCurrentActivity { _activity ->
                    val _image = ImageView(_activity).apply {
                        setImageResource(R.drawable.img_gaining_doze_mode_150dp)
                        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            topMargin = _48dp
                            gravity = Gravity.CENTER
                        }
                    }

                    val _cancel = ImageButton(_activity).apply {
                        // VectorDrawableCompat.create can return null; the safe call then leaves
                        // the button without an image instead of throwing.
                        setImageDrawable(VectorDrawableCompat.create(_activity.resources, R.drawable.ic_dlg_cancel_white_24dp, _activity.theme)?.tinted(WHITE_ALPHA_030))
                        setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
                        layoutParams = FrameLayout.LayoutParams(_36dp, _36dp).apply {
                            topMargin = _16dp
                            rightMargin = _16dp
                            gravity = Gravity.TOP or Gravity.RIGHT
                        }
                    }

                    val _positiveButton: Button = Button(_activity).apply {
                        textSize = 16f
                        gravity = Gravity.CENTER
                        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                        setTextColor(Color.WHITE)
                        isAllCaps = true
                        setText(R.string.dlg_need_add_app_to_whitelist_positive_button)
                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        setBackgroundCompat(DrawableFactory.buttonBackground(WHITE_ALPHA_010, WHITE_ALPHA_050, 0f))
                    }

                    val _title: TextView = TextView(_activity).apply {
                        setPadding(_16dp, _24dp, _16dp, 0)
                        textSize = 20f
                        gravity = Gravity.CENTER
                        setTextColor(Color.WHITE)
                        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
                        setText(R.string.dlg_need_add_app_to_whitelist_title)
                        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    }

                    val _message: TextView = TextView(_activity).apply {
                        setPadding(_16dp, _16dp, _16dp, _16dp)
                        textSize = 14f
                        setTextColor(WHITE_ALPHA_087)
                        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                        gravity = Gravity.CENTER
                        setText(R.string.dlg_need_add_app_to_whitelist_message)
                        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    }

                    val _linearLayout: LinearLayout = LinearLayout(_activity).apply {
                        gravity = Gravity.CENTER
                        orientation = LinearLayout.VERTICAL
                        layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

                        addView(_image)
                        addView(_title)
                        addView(_message)
                        addView(_positiveButton)
                    }

                    // FrameLayout draws its children in the order they are added, so the cancel
                    // button, added after the column, sits over the column's top-right corner. The
                    // dialog content has a fixed width of _300dp.
                    val _content: FrameLayout = FrameLayout(_activity).apply {
                        layoutParams = ViewGroup.LayoutParams(_300dp, WRAP_CONTENT)

                        addView(_linearLayout)
                        addView(_cancel)
                        setBackgroundColor(Res.color(R.color.primary_dark))
                    }

                    // show() builds and displays the dialog and returns it; the listeners below
                    // need that instance to close it.
                    val _dialog = AlertDialog.Builder(_activity)
                            .setView(_content)
                            .show()

                    _cancel.setOnClickListener {
                        _dialog.dismiss()
                        _dialog.cancel()
                    }

                    // Closes the dialog before any launch attempt, so it is gone whether or not
                    // either settings screen opens.
                    _positiveButton.setOnClickListener {
                        _dialog.dismiss()
                        _dialog.cancel()
                        try {
                            // The package: URI aims the request at this app, so the system asks
                            // about this app alone instead of showing the full list.
                            val _intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                                    .apply {
                                        data = Uri.parse("package:" + _activity.packageName)
                                    }
                            _activity.startActivity(_intent)
                        } catch (ex: Throwable) {
                            Crashlytics.logException(ex)

                            // Fall back to the general whitelist settings screen
                            try {
                                _activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                            } catch (_ex: Throwable) {
                                Crashlytics.logException(_ex)
                                // From here on every call to requestIgnoreBatteryOptimization
                                // returns at its first flag check, even after an app restart.
                                doNotNeedRetry = true
                            }
                        }
                    }
                }
            } else activityRouter.withCurrentAppCompatActivity { _activity ->
                Toast.makeText(_activity, R.string.msg_background_work_already_improved, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens the general exemption list without the dialog or an exemption check. A launch failure
     * is only logged, and the retry flag is neither read nor set.
     */
    override fun toWhitelistSettings() {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            activityRouter.withCurrentActivity { _activity ->
                try {
                    _activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                } catch (ex: Throwable) {
                    Crashlytics.logException(ex)
                }
            }
        }
    }
}
