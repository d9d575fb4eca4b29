/*
 * Builds a developer tools screen: onCreate sets up the toolbar, then calls addButton once per
 * debug action, and each call appends a styled button to the linear_layout container in call
 * order. The actions reset cookie storage for the current account namespace on the IO dispatcher,
 * reset preference flags, drop the karma state cache, or open dialogs. Clicks only run while the
 * resumed flag is true; onResume sets it and onPause clears it. Dependencies come from
 * ComponentsManager on every property read and are never cached, so accountComponent and namespace
 * can be null at any moment.
 */
package com.braririx.app.activities.devTools

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.dorteza.android.helpers.TypefaceHelper
import com.torbelia.materialviews.RippleDrawableFactory
import kotlinx.coroutines.Dispatchers.IO
import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.implementation
import com.braririx.app._1dp
import com.braririx.app._4dp
import com.braririx.app._4dpf
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.activities.giftCode.fragments.GiftCodeRewardDialogFragment
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.app.AppComponent
import com.braririx.app.helpers.ToastHelper
import com.braririx.app.model.giftCode.GiftCodeRewardPack
import com.braririx.cookies.CookiesStorage

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.launch

class DevToolsActivity : AppCompatActivity(),
    MainCoroutineScope by implementation("DevToolsActivity") {

    /**
     * Read by the click listener in addButton, so a tap that arrives after onPause does nothing.
     */
    private var resumed: Boolean = false
    /**
     * Cleared in onPause, which disposes whatever subscriptions have been added to it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Resolved through appComponent on every read, like the other component-backed properties
     * here.
     */
    val adsManager: AdsManager
        get() = appComponent.adsManager()

    val toastHelper: ToastHelper
        get() = appComponent.toastHelper()

    /**
     * Null whenever accountComponent is null; withNamespace checks this before running
     * account-scoped work.
     */
    private val namespace: String?
        get() = accountComponent?.getNamespace()

    /**
     * Fetched from ComponentsManager on every read, so two reads can differ; the button handlers
     * copy it into a local before the null check.
     */
    val accountComponent: AccountComponent?
        get() = ComponentsManager.accountComponent()

    val appComponent: AppComponent
        get() = ComponentsManager.appComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_dev_tools)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.act_dev_tools_toolbar_title)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        // The local copy ensures that the null check and the later getNamespace call inside the
        // background coroutine use the same component instance.
        addButton("Сбросить все куки") {
            val component = accountComponent
            if (component == null)
                Toast.makeText(this, "Account component null!", Toast.LENGTH_SHORT).show()
            else
                launch(IO) {
                    try {
                        CookiesStorage.deleteAll(component.getNamespace())
                        launch {
                            Toast.makeText(this@DevToolsActivity, "Ok!", Toast.LENGTH_SHORT).show()
                        }
                    } catch (t: Throwable) {
                        launch {
                            Toast.makeText(this@DevToolsActivity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
        }
        // Unlike the previous button, this overwrites the raw cookie entry for a single URL, the
        // API path from appConfigsRepository, within the account's namespace.
        addButton("Сбросить Server cookie") {
            val component = accountComponent
            if (component == null)
                Toast.makeText(this, "Account component null!", Toast.LENGTH_SHORT).show()
            else
                launch(IO) {
                    try {
                        CookiesStorage.putRaw(
                                component.getNamespace(),
                                appComponent.appConfigsRepository().apiPath.url,
                                ""
                        )
                        launch {
                            Toast.makeText(this@DevToolsActivity, "Ok!", Toast.LENGTH_SHORT).show()
                        }
                    } catch (t: Throwable) {
                        launch {
                            Toast.makeText(this@DevToolsActivity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
        }
        // Same overwrite as the server cookie action, but keyed by a fixed site URL instead of the
        // configured API path.
        addButton("Сбросить Site cookie") {
            val component = accountComponent
            if (component == null)
                Toast.makeText(this, "Account component null!", Toast.LENGTH_SHORT).show()
            else
                launch(IO) {
                    try {
                        CookiesStorage.putRaw(
                                component.getNamespace(),
                                "https://www.instagram.com",
                                ""
                        )
                        launch {
                            Toast.makeText(this@DevToolsActivity, "Ok!", Toast.LENGTH_SHORT).show()
                        }
                    } catch (t: Throwable) {
                        launch {
                            Toast.makeText(this@DevToolsActivity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
        }
        // Sets three named tutorial flags and the views-tasks intro flag back to false; this runs
        // synchronously on the click thread.
        addButton("Сбросить туториалы") {
            val manager = appComponent.appPreferencesManager()
            manager.setBoolean("suspects_search_tutorial", false)
            manager.setBoolean("posts_tutorial", false)
            manager.setBoolean("gaining_button_tutorial", false)
            manager.setViewsTasksIntroShowed(false)
        }
        // Runs only when a namespace exists; it subscribes to the karma storage for that
        // namespace, drops it, and then confirms with a toast.
        addButton("Сбросить кеш данных по карме") {
            withNamespace { namespace ->
                appComponent.karmaStateStorageFactory()
                    .ofRxUI(namespace)
                    .subscribe { storage ->
                        storage.drop()
                        toastHelper.showShort("Очищенно")
                    }
            }
        }
        addButton("Показать диалог \"Оцения меня\"") {
        }
        addButton("Показать диалог подарочного кода") {
            // Uses a copy of the STUB pack in which the crystal and premium rewards are replaced
            // by copies built with 1000 and 100, so the dialog shows non-stub amounts.
            GiftCodeRewardDialogFragment.create(
                    GiftCodeRewardPack.STUB.copy(
                            crystalsReward = GiftCodeRewardPack.STUB.crystalsReward.copy(1000),
                            premiumReward = GiftCodeRewardPack.STUB.premiumReward.copy(100)
                    )
            ).show(supportFragmentManager, GiftCodeRewardDialogFragment::class.java.name)
        }
        addButton("Сменить версию приложения") {
            ChangeAppVersionDialogFragment().show(supportFragmentManager, ChangeAppVersionDialogFragment::class.java.name)
        }
    }

    /**
     * Reads the namespace getter once into a local; when it is null, the block is skipped and a
     * toast reports it instead.
     */
    fun withNamespace(block: (String)-> Unit) {
        val namespace = namespace
        if (namespace != null)
            block(namespace)
        else
            toastHelper.showShort("namespace is null!")
    }

    /**
     * Appends a full-width button with a 1dp top margin and 4dp side margins; the click is
     * forwarded to block only while resumed is true.
     */
    private fun addButton(name: String, block: ()-> Unit) {
        val layout = findViewById<LinearLayout>(R.id.linear_layout)
        val button = AppCompatButton(this)
        button.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.topMargin = _1dp
            this.leftMargin = _4dp
            this.rightMargin = _4dp
        }

        button.text = name
        button.gravity = Gravity.CENTER
        button.textSize = 14f
        button.setTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"))
        button.setTextColor(Color.WHITE)
        button.isAllCaps = true
        // Clicks are ignored while the activity is not resumed
        button.setOnClickListener {
            if (resumed) {
                block()
            }
        }

        // Two layers: a rounded translucent fill underneath and a ripple on top that uses the same
        // 4dp radius, so the touch feedback matches the fill's corners.
        val drawablesSet = kotlin.arrayOfNulls<Drawable>(2)
        val buttonColorBackgroundDrawable = GradientDrawable()
        buttonColorBackgroundDrawable.cornerRadius = _4dpf
        buttonColorBackgroundDrawable.setColor(WHITE_ALPHA_010)
        drawablesSet[0] = buttonColorBackgroundDrawable
        drawablesSet[1] = RippleDrawableFactory.get(WHITE_ALPHA_050, _4dpf)
        ViewCompat.setBackground(button, LayerDrawable(drawablesSet))

        layout.addView(button)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        // Drops pending Rx subscriptions when the screen leaves the foreground; resumed becomes
        // false right after, which blocks further clicks.
        disposables.clear()
        resumed = false
    }

    override fun onStop() {
        super.onStop()
        // Ends the coroutine work started by the cookie buttons through the delegated
        // MainCoroutineScope once the screen is no longer visible.
        cancelJobs()
        cancelScope()
    }

}
