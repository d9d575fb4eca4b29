/*
 * Runs a developer settings screen for overriding the app version and server type, opening logs
 * and a test screen, resetting tutorial flags, clearing cookies and toggling test foreground
 * entries. User edits flow one way into DevViewModel, and the model's configs stream flows back to
 * redraw the same widgets, so each programmatic update can echo back into the model. Both Rx
 * subscriptions are bound to ON_DESTROY. Components come from ComponentsManager on every access
 * rather than being cached. Touch dispatch clears text focus and hides the keyboard, and a View
 * extension tests whether a touch falls within a view.
 */
package com.braririx.app.activities.dev

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import com.torbelia.scout.Scout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.braririx.app.R
import com.braririx.app.activities.gaining.GainingActivity
import com.braririx.app.attach
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.app.AppComponent
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.utils.bind
import com.braririx.app.utils.declineFocus
import com.braririx.app.utils.inputMethodManager
import com.braririx.app.utils.setNavigationBerColorResCompat
import com.braririx.app.utils.setStatusBarColorResCompat
import com.braririx.core.mvvm.viewModelProvider
import com.braririx.cookies.CookiesStorage
import com.jakewharton.rxbinding2.widget.RxTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DevActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "DevActivity"
    }

    /**
     * Assigned in onCreate before any listener or subscription is registered, so every callback
     * below sees an initialized model.
     */
    private lateinit var model: DevViewModel

    /**
     * Getter, so the component lookup is repeated on each access rather than held by the activity.
     */
    private val appPreferencesManager: AppPreferencesManager
        get() = ComponentsManager.appComponent().appPreferencesManager()

    private val appComponent: AppComponent
        get() = ComponentsManager.appComponent()

    /**
     * Nullable; the account-dependent buttons below do nothing while this is null, because their
     * apply blocks sit behind a safe call.
     */
    internal val accountComponent: AccountComponent?
        get() = ComponentsManager.accountComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attach(appComponent.activityRouter())
        setContentView(R.layout.act_dev)
        window.setStatusBarColorResCompat(R.color.drk_status_bar)
        window.setNavigationBerColorResCompat(R.color.drk_navigation_bar)
        // Must come before the textChanges and configs subscriptions, which both use model.
        model = viewModelProvider(savedInstanceState).get(DevViewModel::class.java)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // Requests focus for the intercept layout at start, so the version input is not the
        // focused view when the screen opens, provided the layout is focusable.
        findViewById<LinearLayout>(R.id.focus_intercept_layout).requestFocus()

        // skipInitialValue keeps the field's current text from being sent on subscription. setText
        // in the configs handler still emits here, but the equality check there stops the loop
        // after one echo.
        RxTextView.textChanges(findViewById(R.id.custom_app_version_text_input))
            .skipInitialValue()
            .map { it.toString() }
            .subscribe {
                model.onAppVersionChanged(it)
            }.bind(this, Lifecycle.Event.ON_DESTROY)

        // Only a true check is forwarded, so switching from release to debug yields one call even
        // though the release button also fires with false. Setting isChecked from the configs
        // handler triggers this too, echoing the same value back.
        findViewById<AppCompatRadioButton>(R.id.server_type_debug_radio_button)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    model.onServerVersionChanged(DevViewModel.ServerVersion.DEBUG)
                }
            }

        findViewById<AppCompatRadioButton>(R.id.server_type_release_radio_button)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    model.onServerVersionChanged(DevViewModel.ServerVersion.RELEASE)
                }
            }

        findViewById<ImageButton>(R.id.reset_custom_app_version_image_button)
            .setOnClickListener {
                model.setDefaultAppVersion()
            }

        findViewById<AppCompatButton>(R.id.open_logs_button)
            .setOnClickListener {
                Scout.open(this)
            }

        findViewById<AppCompatButton>(R.id.open_test_gaining_screen)
            .setOnClickListener {
                // Inside apply, this is the AccountComponent, so the intent needs this@DevActivity
                // as its context, and account() is called on the component.
                accountComponent?.apply {
                    val i = Intent(this@DevActivity, GainingActivity::class.java)
                    i.putExtra("user_name", account().name)
                    i.putExtra("user_avatar_url", account().avatarURL)
                    i.putExtra("namespace", account().namespace)
                    i.putExtra("user_short_link", account().shortLink)
                    startActivity(i)
                }
            }

        findViewById<AppCompatButton>(R.id.reset_all_tutorials_button)
            .setOnClickListener {
                // Sets each of the six listed preference keys to false. Keys not listed here are
                // left unchanged.
                appPreferencesManager.apply {
                    setBoolean("tabs_tutorial_showed", false)
                    setBoolean("suspects_search_tutorial", false)
                    setBoolean("gaining_button_tutorial", false)
                    setBoolean("transfers_screen_tutorial", false)
                    setBoolean("posts_tutorial", false)
                    setBoolean("top_tutorial_showed", false)
                }
            }

        findViewById<AppCompatButton>(R.id.clear_all_cookies_button)
            .setOnClickListener {
                accountComponent?.apply {
                    // The cookie deletion runs on the IO dispatcher with the namespace from the
                    // account component. The Toast needs the main thread, so it is launched on
                    // Dispatchers.Main as a child of the IO coroutine after deleteAll returns.
                    GlobalScope.launch(Dispatchers.IO) {
                        CookiesStorage.deleteAll(getNamespace())
                        launch(Dispatchers.Main) {
                            Toast.makeText(this@DevActivity, "Done!", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

        findViewById<AppCompatButton>(R.id.start_foreground_service_1_button)
            .setOnClickListener {
                // The string key selects which test entry is toggled. Each key has a start button
                // passing true and a stop button passing false.
                appComponent.foregroundServiceConnector.setForeground("test_1", true)
            }
        findViewById<AppCompatButton>(R.id.stop_foreground_service_1_button)
            .setOnClickListener {
                appComponent.foregroundServiceConnector.setForeground("test_1", false)
            }
        findViewById<AppCompatButton>(R.id.start_foreground_service_2_button)
            .setOnClickListener {
                appComponent.foregroundServiceConnector.setForeground("test_2", true)
            }
        findViewById<AppCompatButton>(R.id.stop_foreground_service_2_button)
            .setOnClickListener {
                appComponent.foregroundServiceConnector.setForeground("test_2", false)
            }

        findViewById<AppCompatButton>(R.id.open_manual_likes_earning_button)
            .setOnClickListener {
                ComponentsManager.appComponent().activityRouter().navigateToManualLikesTasks()
            }

        model.configs
            .subscribe { configs ->
                if (findViewById<TextInputEditText>(R.id.custom_app_version_text_input).text.toString() != configs.appVersion) {
                    findViewById<TextInputEditText>(R.id.custom_app_version_text_input).setText(configs.appVersion)
                }
                // The reset button is usable and fully opaque only while a custom version is set;
                // otherwise it is disabled and drawn at 30% opacity.
                if (configs.appVersionCustom) {
                    findViewById<ImageButton>(R.id.reset_custom_app_version_image_button).apply {
                        this.isEnabled = true
                        this.alpha = 1.0f
                    }
                } else {
                    findViewById<ImageButton>(R.id.reset_custom_app_version_image_button).apply {
                        this.isEnabled = false
                        this.alpha = 0.3f
                    }
                }

                // isBlank also counts whitespace-only input, so "  " shows the error just as ""
                // does.
                if (configs.appVersion.isBlank()) {
                    findViewById<TextInputLayout>(R.id.custom_app_version_text_input_layout).apply {
                        error = "Version must not be blank!"
                        isErrorEnabled = true
                    }
                } else {
                    findViewById<TextInputLayout>(R.id.custom_app_version_text_input_layout).apply {
                        error = ""
                        isErrorEnabled = false
                    }
                }

                // Both radio buttons are set explicitly in each branch, so the pair always matches
                // the model even if one was toggled directly.
                when (configs.serverVersion) {
                    DevViewModel.ServerVersion.DEBUG -> {
                        findViewById<AppCompatRadioButton>(R.id.server_type_debug_radio_button).apply {
                            isChecked = true
                        }
                        findViewById<AppCompatRadioButton>(R.id.server_type_release_radio_button).apply {
                            isChecked = false
                        }
                    }
                    DevViewModel.ServerVersion.RELEASE -> {
                        findViewById<AppCompatRadioButton>(R.id.server_type_debug_radio_button).apply {
                            isChecked = false
                        }
                        findViewById<AppCompatRadioButton>(R.id.server_type_release_radio_button).apply {
                            isChecked = true
                        }
                    }
                }

                // The restart notice appears if either the version or the server type changed
                // since launch, and is removed from layout otherwise.
                when (configs.appVersionChangedAfterLaunch || configs.serverVersionChangedAfterLaunch) {
                    true -> findViewById<TextView>(R.id.need_restart_text_view).visibility = View.VISIBLE
                    false -> findViewById<TextView>(R.id.need_restart_text_view).visibility = View.GONE
                }
            }.bind(this, Lifecycle.Event.ON_DESTROY)
    }

    // Drops focus from text inputs and hides the keyboard on touch
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only handles up, down and move while resumed; other actions such as cancel are left
        // untouched. The event is passed to super in every case, so views still receive the touch.
        if (ev != null
                && lifecycle.currentState == Lifecycle.State.RESUMED
                && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_DOWN || ev.action == MotionEvent.ACTION_MOVE)
        ) {
            val currentFocus = currentFocus
            if (currentFocus != null
                    && (currentFocus is EditText
                            || currentFocus is TextInputEditText
                            || currentFocus is TextInputLayout)
            ) {
                currentFocus.declineFocus()
                // Focus is read again after declineFocus because it may have moved to another
                // view. The window token comes from whichever view holds focus then; if none does,
                // the keyboard is not hidden here.
                this.currentFocus?.apply {
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}

/**
 * Does the same dismissal as dispatchTouchEvent, except that takeFocus runs first, so the caller
 * can move focus before the input gives it up.
 */
private fun AppCompatActivity.handleOutsideEditTextTouchEvents(event: MotionEvent, takeFocus: () -> Unit) {
    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
        when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                currentFocus?.let { currentFocus ->
                    if (currentFocus is EditText
                        || currentFocus is TextInputEditText
                        || currentFocus is TextInputLayout
                    ) {
                        takeFocus.invoke()
                        currentFocus.declineFocus()
                        this.currentFocus?.run {
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                        }
                    }
                }
            }
        }
    }
}

// Returns true when the touch point lies within the view's bounds
fun View.isOutside(event: MotionEvent) = IntArray(2).let {
    getLocationOnScreen(it)
    // Converts the screen touch point into the parent's coordinates. For example, a view at screen
    // (100, 300) with left 20 and top 40 touched at raw (150, 320) gives x = 150 + 20 - 100 = 70
    // and y = 320 + 40 - 300 = 60.
    val x = event.rawX + left - it[0]
    val y = event.rawY + top - it[1]

    // The edges count as inside, because only values strictly beyond left, right, top or bottom
    // fail the test.
    !(x < left || x > right || y < top || y > bottom)
}
