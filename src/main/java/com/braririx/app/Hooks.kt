/*
 * Gathers extension helpers for activities, fragments and lifecycle owners. They dismiss tagged
 * dialogs, swap the fragment shown in R.id.fragment_container, attach router lifecycle observers,
 * and run blocks only in certain lifecycle states. User messages flow from a bus or stream through
 * listen, are moved to the main thread, and reach a handler that shows a Snackbar or a dialog.
 * Each helper has an activity form using supportFragmentManager and a fragment form using
 * childFragmentManager, and both end in one shared FragmentManager function.
 */
package com.braririx.app

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.dorteza.android.utils.Res
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.ComponentsManager
import com.braririx.app.dialogs.message.UserMessageDialogFragment
import com.braririx.app.model.RichUserMessage
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.bind
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

private const val TAG = "Hooks"

fun AppCompatActivity.dismissDialogFragmentByTag(tag: String) {
    supportFragmentManager.dismissDialogFragmentByTag(tag)
}

fun Fragment.dismissDialogFragmentByTag(tag: String) {
    childFragmentManager.dismissDialogFragmentByTag(tag)
}

/**
 * Dismisses only when the tagged fragment is a DialogFragment whose dialog is currently showing; a
 * missing tag, a non-dialog fragment, a null dialog or a hidden dialog all leave it untouched.
 */
fun FragmentManager.dismissDialogFragmentByTag(tag: String) {
    val fragment = findFragmentByTag(tag)
    if (fragment != null && fragment is DialogFragment) {
        val dialog = fragment.dialog
        if (dialog != null && dialog.isShowing) {
            fragment.dismiss()
        }
    }
}

fun AppCompatActivity.setBackgroundDrawable(background: Drawable) =
        window.setBackgroundDrawable(background)

/**
 * The activity both supplies its own lifecycle and is passed to the router, so the observer
 * follows this activity's lifecycle events.
 */
fun <T> T.attach(router: ActivityRouter) where T : Activity, T: LifecycleOwner {
    lifecycle.addObserver(router.getLifecycleObserver(this))
}

/**
 * Unlike attach, the observer is registered on the given owner's lifecycle, while the router still
 * receives this activity.
 */
fun Activity.attachWith(owner: LifecycleOwner, router: ActivityRouter) {
    owner.lifecycle.addObserver(router.getLifecycleObserver(this))
}

fun AppCompatActivity.listen(
        stream: Observable<RichUserMessage>,
        coordinatorLayout: CoordinatorLayout,
        disposeOn: Lifecycle.Event
) {
    // observeOn moves delivery to the main thread because the handler creates and styles views;
    // the resulting disposable is handed to bind with this activity and the disposeOn event.
    stream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createRichUserMessageHandler(coordinatorLayout))
            .bind(this, disposeOn)
}

fun AppCompatActivity.listen(
        bus: UserMessagesBus,
        coordinatorLayout: CoordinatorLayout,
        disposeOn: Lifecycle.Event,
        vararg scopes: String
) {
    // The scopes are spread back into observeOnUI as varargs, and the stream then goes through the
    // overload above, which applies the main-thread switch again.
    bus.observeOnUI(*scopes).let { stream ->
        listen(stream, coordinatorLayout, disposeOn)
    }
}

fun Fragment.listen(
        stream: Observable<RichUserMessage>,
        coordinatorLayout: CoordinatorLayout,
        disposeOn: Lifecycle.Event
) {
    stream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createRichUserMessageHandler(coordinatorLayout))
            .bind(this, disposeOn)
}

fun Fragment.listen(
        bus: UserMessagesBus,
        coordinatorLayout: CoordinatorLayout,
        disposeOn: Lifecycle.Event,
        vararg scopes: String
) {
    bus.observeOnUI(*scopes).let { stream ->
        listen(stream, coordinatorLayout, disposeOn)
    }
}

/**
 * Reads whatever fragment currently sits in the container, or null when the container is empty.
 */
val AppCompatActivity.presentedFragment: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

/**
 * The reified type allows a runtime is-check, so when a T is already shown the provider is never
 * called and no new instance is built.
 */
inline fun <reified T: Fragment> AppCompatActivity.presentIfAnother(provider: () -> T) {
    if (presentedFragment is T) return
    present(provider())
}

fun AppCompatActivity.present(provider: () -> Fragment) =
        present(provider())

/**
 * replace removes any fragment in the container, and no back-stack entry is added. commit runs
 * asynchronously, so presentedFragment can still return the old fragment right after this call.
 * commit throws if the activity's state has already been saved.
 */
fun AppCompatActivity.present(fragment: Fragment) {
    supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
}

val Fragment.presentedFragment: Fragment?
    get() = childFragmentManager.findFragmentById(R.id.fragment_container)

inline fun <reified T: Fragment> Fragment.presentIfAnother(provider: () -> T) {
    if (presentedFragment is T) return
    present(provider())
}

/**
 * Generic form of the provider overload; it simply invokes the provider and presents the result.
 */
fun <T: Fragment> Fragment.present(provider: () -> T) =
        present(provider())

fun Fragment.present(fragment: Fragment) {
    childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
}

/**
 * Uses the activity's supportFragmentManager, so message dialogs are added at activity level.
 */
fun AppCompatActivity.createRichUserMessageHandler(coordinatorLayout: CoordinatorLayout): (RichUserMessage) -> Unit {
    val fragmentManager = supportFragmentManager
    return fragmentManager.createRichUserMessageHandler(coordinatorLayout)
}

/**
 * Uses childFragmentManager, so message dialogs belong to this fragment.
 */
fun Fragment.createRichUserMessageHandler(coordinatorLayout: CoordinatorLayout): (RichUserMessage) -> Unit {
    val fragmentManager = childFragmentManager
    return fragmentManager.createRichUserMessageHandler(coordinatorLayout)
}

/**
 * Toast messages become a Snackbar on the given layout; Dialog messages are shown through
 * UserMessageDialogFragment in this manager.
 */
private fun FragmentManager.createRichUserMessageHandler(coordinatorLayout: CoordinatorLayout): (RichUserMessage) -> Unit {
    return { message ->
        when (message) {
            is RichUserMessage.Toast -> {
                // Each message duration maps one to one onto the matching Snackbar length
                // constant.
                val length = when (message.duration) {
                    RichUserMessage.Toast.Duration.SHORT -> Snackbar.LENGTH_SHORT
                    RichUserMessage.Toast.Duration.LONG -> Snackbar.LENGTH_LONG
                    RichUserMessage.Toast.Duration.INDEFINITE -> Snackbar.LENGTH_INDEFINITE
                }
                val snackbar = Snackbar.make(
                        coordinatorLayout,
                        message.message,
                        length
                )
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text).also {
                    it.typeface = Roboto.regular
                    it.setTextColor(Color.WHITE)
                    it.setTextSize(14f)
                }
                // An action button is added only when an action exists and its type is not
                // UNDEFINED. On click, INTERNAL links go to navigateTo and EXTERNAL links go to
                // actionView. The router is looked up from ComponentsManager at click time, not
                // when the Snackbar is built.
                message.action?.let { action ->
                    if (action.type != RichUserMessage.Type.UNDEFINED) {
                        snackbar.setAction(action.text) {
                            when (action.type) {
                                RichUserMessage.Type.INTERNAL -> {
                                    ComponentsManager.appComponent().activityRouter()
                                            .navigateTo(action.link)
                                }
                                RichUserMessage.Type.EXTERNAL -> {
                                    ComponentsManager.appComponent().activityRouter()
                                            .actionView(action.link)
                                }
                                else -> {}
                            }
                        }
                        // DEFAULT emotion keeps the default background, so the accent colour is
                        // used; the other emotions get coloured backgrounds below, so the action
                        // text is white.
                        if (message.emotion == RichUserMessage.Emotion.DEFAULT) {
                            snackbar.setActionTextColor(Res.color(R.color.accent))
                        }
                        else {
                            snackbar.setActionTextColor(Color.WHITE)
                        }
                        snackbar.view.findViewById<Button>(R.id.snackbar_action).typeface = Roboto.medium
                    }
                }
                // POSITIVE gives a blue_400 background, NEGATIVE gives red_400, and DEFAULT keeps
                // the Snackbar's own background.
                when (message.emotion) {
                    RichUserMessage.Emotion.POSITIVE -> {
                        snackbar.view.setBackgroundColor(ContextCompat.getColor(
                                snackbar.view.context, R.color.blue_400
                        ))
                    }
                    RichUserMessage.Emotion.NEGATIVE -> {
                        snackbar.view.setBackgroundColor(ContextCompat.getColor(
                                snackbar.view.context, R.color.red_400
                        ))
                    }
                    RichUserMessage.Emotion.DEFAULT -> {}
                }
                snackbar.show()
            }
            is RichUserMessage.Dialog -> {
                UserMessageDialogFragment.show(
                        fragmentManager = this,
                        message = message
                )
            }
        }
    }
}

/**
 * Does nothing when there is no account component or no account. Otherwise it copies the account's
 * fields into the params, and content defaults to AUTO_EARNING.
 */
fun ActivityRouter.navigateToGainingScreen(content: ActivityRouter.GainingScreenContent = ActivityRouter.GainingScreenContent.AUTO_EARNING) {
    ComponentsManager.accountComponent()?.account()?.let { account ->
        ActivityRouter.GainingScreenParams(
                namespace = account.namespace,
                avatarURL = account.avatarURL,
                shortLink = account.shortLink,
                userName = account.name,
                content = content
        ).let { params ->
            navigateToGainingScreen(params)
        }
    }
}

/**
 * Does nothing when the dialog has no context. For example, a bottom_sheet_width of 400 px sets
 * the window width to 400, while 0 falls back to MATCH_PARENT; the height is always MATCH_PARENT.
 */
fun BottomSheetDialog.installWidthHook() {
    context?.let { context ->
        val outValue = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
        // A non-positive dimension means the sheet spans the whole width
        val nonMultiplePanelWidth = outValue > 0
        window?.setLayout(
                if (nonMultiplePanelWidth) outValue else ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}

/**
 * Passing the context's theme lets theme attributes in the vector resolve; the result is nullable
 * because VectorDrawableCompat.create can return null.
 */
fun Context.vectorDrawableCompat(id: Int) = VectorDrawableCompat.create(resources, id, theme)

/**
 * Checks the state only once, at call time; the block is dropped, not deferred, when the owner is
 * not resumed.
 */
fun LifecycleOwner.resumed(block: () -> Unit) {
    if(lifecycle.currentState == Lifecycle.State.RESUMED)
        block()
}

/**
 * Both states are accepted, which matches being at least STARTED, since RESUMED is the only state
 * above STARTED.
 */
fun LifecycleOwner.started(block: () -> Unit) {
    if(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)
        block()
}
