package com.braririx.app.activities.dev

import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle

import com.dorteza.android.helpers.TypefaceHelper
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_005
import com.braririx.app.android.ActivityRouter
import com.braririx.app.attach
import com.braririx.app.devTools.DevTools
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.app.AppComponent
import com.braririx.app._4dpf
import com.braririx.app.utils.bind
import com.braririx.app.utils.setBackgroundColorRes
import com.braririx.app.utils.setStatusBarColorResCompat
import com.braririx.ui.setBackgroundCompat
import com.jakewharton.rxbinding2.widget.RxTextView

import android.graphics.drawable.GradientDrawable

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Screen with a password field whose edits go to DevTools; once DevTools reports a tester state,
 * the screen closes and opens the dev tools screen.
 */
class UnblockDevToolsActivity: AppCompatActivity() {

    /**
     * These are getters, not stored fields, so each access asks ComponentsManager again and uses
     * whatever app component it returns at that moment.
     */
    private val appComponent: AppComponent
        get() = ComponentsManager.appComponent()
    private val devTools: DevTools
        get() = appComponent.devTools()
    private val activityRouter: ActivityRouter
        get() = appComponent.activityRouter()

    /**
     * Set to true only after full setup in onCreate; onStart checks it so it doesn't subscribe
     * when onCreate returned early without a layout.
     */
    private var isAlive: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundColorRes(R.color.primary_dark)
        window.setStatusBarColorResCompat(R.color.primary_dark)

        // A tester has nothing to unlock, so the screen closes at once and setContentView is
        // skipped; the views onStart looks up never exist in that case.
        if (devTools.isTester) {
            finish()
            isAlive = false
            return
        }

        setContentView(R.layout.act_enable_dev)
        attach(activityRouter)

        findViewById<EditText>(R.id.pass_edit_text).apply {
            setBackgroundCompat(
                GradientDrawable().apply {
                    setColor(WHITE_ALPHA_005)
                    cornerRadius = _4dpf
                }
            )
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
        }
        findViewById<Toolbar>(com.braririx.core.R.id.toolbar).apply {
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        isAlive = true
    }

    override fun onStart() {
        super.onStart()

        if (isAlive) {
            // skipInitialValue drops the text present at subscription, so only user edits reach
            // devTools.unblock, one String per change; bind ties it to ON_STOP, and onStart
            // subscribes again on each start.
            RxTextView.textChanges(findViewById(R.id.pass_edit_text))
                    .skipInitialValue()
                    .map(CharSequence::toString)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(devTools::unblock)
                    .bind(this, Lifecycle.Event.ON_STOP)

            // Only tester states pass the filter; each one finishes this screen and routes to the
            // dev tools screen.
            devTools.observeStateOnUI()
                    .filter(DevTools.State::isTester)
                    .subscribe {
                        finish()
                        activityRouter.navigateToDevToolsScreen()
                    }
                    .bind(this, Lifecycle.Event.ON_STOP)
        }
    }
}
