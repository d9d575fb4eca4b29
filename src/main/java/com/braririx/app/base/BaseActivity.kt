package com.braririx.app.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.dorteza.android.common.activities.widget.SnackbarRequest
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app.attach
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.app.AppComponent
import com.braririx.app.events.messages.UserMessageEvent
import com.braririx.app.navigation.CustomFragmentNavigator
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.navigation.commands.Finish
import com.braririx.app.navigation.commands.Rewind
import com.braririx.app.navigation.commands.Substitute
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ru.terrakok.cicerone.commands.SystemMessage

/**
 * The base of the app's screens. While resumed it is the global navigator (the app router's
 * [com.braririx.app.activities.Screen] keys, activity class names, become activity starts), it runs
 * its own local router over the root fragment container, it shows the user message events of the
 * app bus as snackbars or dialogs, and the activity router follows its lifecycle.
 */
abstract class BaseActivity : BaseViewActivity() {

    val appComponent: AppComponent get() = ComponentsManager.appComponent()

    /**
     * Each activity has its own Cicerone, so local router commands only reach this activity's
     * fragment container.
     */
    private val localCicerone = Cicerone.create(CustomRouter())
    val localRouter: CustomRouter = localCicerone.router

    /**
     * Root fragments go to R.id.fragmentFrameLayout; exit finishes the activity with the result.
     */
    protected open val localNavigator: Navigator? =
        object : CustomFragmentNavigator({ supportFragmentManager }, R.id.fragmentFrameLayout) {
            override fun exit(resultCode: Int) {
                // The result is set before finish so the calling activity receives it.
                setResult(resultCode)
                finish()
            }
        }

    var coordinatorLayout: CoordinatorLayout? = null
        /**
         * The JVM name keeps this setter from clashing with the inherited setCoordinatorLayout it
         * calls. A null is stored here but never passed on.
         */
        @JvmName("putCoordinatorLayout") set(value) {
            field = value
            value?.let { setCoordinatorLayout(it) }
        }

    private var messagesSubscription: Disposable? = null

    /**
     * Turns screen keys (activity class names) into activity starts; the transition data, a
     * Bundle, goes into the intent's extras.
     */
    val defaultNavigator: Navigator = object : Navigator {
        // Commands run in the order given. Replace and Substitute start the new activity before
        // finishing this one. Rewind drops the transition data and clears the task. Back and
        // BackTo both just finish, so BackTo's target is ignored. Command types not listed here do
        // nothing.
        override fun applyCommands(commands: Array<Command>) {
            commands.forEach { command ->
                when (command) {
                    is Forward -> startActivity(intentOf(command.screenKey, command.transitionData))
                    is Replace -> {
                        startActivity(intentOf(command.screenKey, command.transitionData))
                        finish()
                    }
                    is Substitute -> {
                        startActivity(intentOf(command.screenKey, command.transitionData))
                        finish()
                    }
                    is Rewind -> startActivity(intentOf(command.screenKey, null).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    ))
                    is Finish -> {
                        setResult(command.resultCode)
                        finish()
                    }
                    is Back, is BackTo -> finish()
                    is SystemMessage -> showSnackbar(command.message)
                }
            }
        }
    }

    /**
     * The screen key must be a fully qualified activity class name, or Class.forName throws. Data
     * that isn't a Bundle is dropped.
     */
    private fun intentOf(screenKey: String, data: Any?): Intent =
        Intent(this, Class.forName(screenKey)).apply { (data as? Bundle)?.let { putExtras(it) } }

    open fun getGlobalNavigator(): Navigator = defaultNavigator

    fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(this, clazz))
    }

    /**
     * The fragment is built with its no-argument constructor and gets no arguments. commit()
     * applies the change later, not immediately.
     */
    fun replaceRootFragment(fragmentClass: Class<out Fragment>) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentFrameLayout, fragmentClass.newInstance())
            .commit()
    }

    /**
     * The activity router follows this screen's lifecycle (current activity, state events).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attach(appComponent.activityRouter())
    }

    override fun onResume() {
        super.onResume()
        // Navigators are attached only while resumed. Cicerone holds router commands issued while
        // paused until a navigator is set again.
        appComponent.navigationHolder.setNavigator(getGlobalNavigator())
        localNavigator?.let { localCicerone.navigatorHolder.setNavigator(it) }
        // The subscription only exists between onResume and onPause. Events are handled on the
        // main thread.
        messagesSubscription = appComponent.rxBus.observe(UserMessageEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                val fragments = supportFragmentManager.fragments.filterIsInstance<BaseFragment>()
                // An event is shown only if neither this activity nor any attached BaseFragment
                // rejects its tag, and no fragment handles it itself. Because of short-circuiting,
                // a rejected tag never reaches handleErrorManually. A fragment that returns true
                // stops the check for the fragments after it.
                if (!shouldRejectMessageEventWithTag(event.tag) &&
                    fragments.none { it.shouldRejectMessageEventWithTag(event.tag) } &&
                    fragments.none { it.handleErrorManually(event) }
                ) {
                    handleEvent(event)
                }
            }
    }

    override fun onPause() {
        // Teardown is the reverse of onResume and finishes before super.onPause.
        messagesSubscription?.dispose()
        messagesSubscription = null
        localCicerone.navigatorHolder.removeNavigator()
        appComponent.navigationHolder.removeNavigator()
        super.onPause()
    }

    open fun shouldRejectMessageEventWithTag(tag: String?) = false

    open fun handleEvent(event: UserMessageEvent) {
        when (event.type) {
            UserMessageEvent.MessageType.SNACKBAR -> showSnackbar(
                SnackbarRequest.Builder()
                    .setText(event.message)
                    .setActionText(event.action?.actionText)
                    .setActionCallback(event.action?.action)
                    .let { defaultStylize(it) }
                    .build()
            )
            UserMessageEvent.MessageType.DIALOG -> showMessageDialog(event.message)
        }
    }

    fun showSnackbar(msg: CharSequence) {
        showSnackbar(defaultStylize(SnackbarRequest.Builder().setText(msg)).build())
    }

    fun showSnackbar(@StringRes msgId: Int) {
        showSnackbar(getString(msgId))
    }

    /**
     * Adds the default fonts, text size 14, white text and the accent action colour. Setters
     * called on the returned builder afterwards override these.
     */
    fun defaultStylize(requestBuilder: SnackbarRequest.Builder): SnackbarRequest.Builder =
        requestBuilder
            .setTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"))
            .setTextSize(14)
            .setTextColor(Color.WHITE)
            .setActionTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"))
            .setActionTextColor(Res.color(R.color.accent))
}
