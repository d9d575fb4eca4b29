/*
 * Serves as the common base for the app's fragments. Each instance owns a local Cicerone router
 * and attaches its optional navigator only while both the host activity and the fragment are
 * resumed. The fragment observes the activity's lifecycle between attach and detach, so activity
 * resume and pause run the same navigator check as its own _onResume and _onPause. viewOperation
 * queues UI work on the main looper, and blocks still pending are cancelled when the view is
 * destroyed. Message and snackbar helpers mostly delegate to the host BaseActivity, while open
 * hooks let subclasses handle back presses, errors and keyboard behaviour.
 */
package com.braririx.app.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dorteza.android.common.activities.ObservingActivity
import com.dorteza.android.common.activities.widget.SnackbarRequest
import com.dorteza.android.common.fragmetns.CommonFragment
import com.dorteza.android.common.fragmetns.ObservingFragment
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.app.AppComponent
import com.braririx.app.events.messages.UserMessageEvent
import com.braririx.app.navigation.CustomRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder

abstract class BaseFragment : CommonFragment(), LifecycleObserver {
    val appComponent: AppComponent get() = ComponentsManager.appComponent()

    /**
     * Subclasses override this to give localRouter a navigator; while it is null,
     * checkNavigatorState never attaches one.
     */
    protected open val localNavigator: Navigator? = null
    private val localCicerone = Cicerone.create(CustomRouter())
    private val localNavigatorHolder: NavigatorHolder = localCicerone.navigatorHolder
    val localRouter: CustomRouter = localCicerone.router
    val localHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val viewOperationsHandler = Handler(Looper.getMainLooper())
    /**
     * Each block is stored with its posted Runnable so _onDestroyView can cancel it; entries stay
     * here after running until that clear.
     */
    private val blocks = ArrayList<Pair<() -> Unit, Runnable>>()

    /**
     * Requires the host activity to be a BaseActivity; any other host, or none, makes this cast
     * throw.
     */
    protected val baseActivity: BaseActivity
        get() = activity as BaseActivity

    val baseParentFragment get() = parentFragment as? BaseFragment

    val childFragment get() = getChildFragment(R.id.fragment_container) as? BaseFragment

    /**
     * A nested fragment routes through its parent BaseFragment's localRouter; a fragment without
     * one falls back to the activity's router.
     */
    protected val parentRouter
        get() = baseParentFragment?.localRouter ?: baseActivity.localRouter

    fun getChildFragment(@IdRes id: Int): Fragment? {
        return childFragmentManager.findFragmentById(id)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observing the activity's lifecycle re-runs the navigator check when the activity changes
        // state without this fragment's own callbacks firing.
        baseActivity.lifecycle.addObserver(this)
    }

    override fun onDetach() {
        super.onDetach()
        baseActivity.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        checkNavigatorState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        checkNavigatorState()
    }

    fun viewOperation(block: () -> Unit) {
        with(block) {
            // The same Runnable instance is both posted and stored, because removeCallbacks only
            // matches that exact instance.
            val runnable = Runnable { this() }
            viewOperationsHandler.post(runnable)
            blocks += block to runnable
        }
    }

    fun viewOperation(delayMillis: Long, block: () -> Unit) {
        with(block) {
            val runnable = Runnable { this() }
            viewOperationsHandler.postDelayed(runnable, delayMillis)
            blocks += block to runnable
        }
    }

    override fun _onDestroyView() {
        super._onDestroyView()
        // Runnables are copied out, removed from the handler, and then the list is cleared; blocks
        // that have already run are unaffected.
        val runnables = java.util.ArrayList<Runnable>(blocks.size).apply {
            blocks.forEach { add(it.second) }
        }
        runnables.forEach(viewOperationsHandler::removeCallbacks)
        blocks.clear()
    }

    open fun shouldRejectMessageEventWithTag(tag: String?) = false

    open fun shouldLeaveKeyboardOnClick(event: MotionEvent) = false

    open fun onBackPressed() = false

    fun stylizeAlertDialog(dialog: AlertDialog) {
        baseActivity.stylizeAlertDialog(dialog)
    }

    /**
     * Вернуть true, если вы хотите самостоятельно обработать эту ошибку, а не использовать дефолтную
     * */
    open fun handleErrorManually(msg: UserMessageEvent): Boolean {
        return false
    }

    @Deprecated(message = "will be replaced")
    fun showMessageDialog(@StringRes titleId: Int, @StringRes msgId: Int) =
        showMessageDialog(getString(titleId), getString(msgId))

    @Deprecated(message = "will be replaced")
    fun showMessageDialog(title: CharSequence, msg: CharSequence) {
        baseActivity.showMessageDialog(title, msg)
    }

    @Deprecated(message = "will be replaced")
    open fun showSnackbar(msg: CharSequence) {
        baseActivity.showSnackbar(msg)
    }

    @Deprecated(message = "will be replaced")
    open fun showSnackbar(msgId: Int) {
        baseActivity.showSnackbar(msgId)
    }

    open fun showSnackbarMessage(@StringRes id: Int) {
        // Forwards to the child BaseFragment in R.id.fragment_container; with no such child,
        // nothing is shown.
        childFragment?.showSnackbarMessage(id)
    }

    /**
     * Method for override in all fragment hierarchy
     * [BaseFragment] - base implementation delegates to [BaseActivity.defaultStylize]
     * */
    open fun SnackbarRequest.Builder.stylize(): SnackbarRequest.Builder =
        defaultStylize(this)

    open fun showDialogMessage(@StringRes titleId: Int, @StringRes messageId: Int) {}

    fun defaultStylize(requestBuilder: SnackbarRequest.Builder): SnackbarRequest.Builder =
        baseActivity.defaultStylize(requestBuilder)

    private fun createFragment(className: String, transitionData: Bundle?): Fragment {
        return (Class.forName(className).newInstance() as Fragment).also {
            transitionData?.run { it.arguments = this }
        }
    }

    override fun _onResume() {
        super._onResume()
        checkNavigatorState()
    }

    override fun _onPause() {
        super._onPause()
        checkNavigatorState()
    }

    private fun checkNavigatorState() {
        // Example: the activity is RESUMED but this fragment is paused, so the navigator is
        // removed; once both are resumed, it is set again.
        if (baseActivity.state == ObservingActivity.State.RESUMED && state == ObservingFragment.LifecycleState.RESUME) {
            localNavigator?.let { localNavigatorHolder.setNavigator(it) }
        }
        else {
            localNavigatorHolder.removeNavigator()
        }
    }
}
