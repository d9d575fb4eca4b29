/*
 * An abstract activity base that records which lifecycle stage it has reached and passes each
 * lifecycle callback on to registered subscribers. Each override calls super first, then updates
 * state, then loops over lifecycleSubscribers. The init block registers two subscribers: one
 * reports every callback to ActivityLifeCycleObserver, and the other relays callbacks to every
 * HostedView. A hosted view registered late has the callbacks it missed replayed, based on the
 * current state. The Weak wrappers let a subscriber or view be registered without this activity
 * keeping it alive.
 */
package com.dorteza.android.common.activities

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.dorteza.android.common.ActivityLifeCycleObserver
import com.dorteza.android.common.fragmetns.ObservingFragment
import java.lang.ref.Reference
import java.lang.ref.WeakReference

@Suppress("unused")
abstract class ObservingActivity: ConnectivityCheckingActivity() {

    /**
     * NONE holds until the first onCreate; save, restore and back-press callbacks leave the state
     * unchanged.
     */
    enum class State {
        NONE, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    /**
     * A HashSet has no defined iteration order, so the observer subscriber and the hosted-view
     * relay run in no fixed order relative to each other or to later subscribers. Adding the same
     * instance twice keeps one entry.
     */
    private val lifecycleSubscribers = HashSet<LifecycleSubscriber>()
    /**
     * Set semantics make a repeated registerHostedView of the same instance a no-op, because add
     * returns false and no replay happens.
     */
    private val hostedViews = HashSet<HostedView>()
    /**
     * Written only by the lifecycle overrides, after super returns, so a subscriber reading it
     * sees the stage being dispatched.
     */
    var state = State.NONE
        private set

    var isCanceled = true
    val tags = HashMap<String, Any>()

    /**
     * The three lateinit fields are assigned by registerHostedView before any replayed callback.
     * Reading them on a view that was never registered throws
     * UninitializedPropertyAccessException.
     */
    abstract class HostedView {

        lateinit var activity: ObservingActivity
            internal set

        lateinit var theme: Resources.Theme
            internal set

        lateinit var context: Context
            internal set

        open fun onCreate() {}
        open fun onCreate(savedInstanceState: Bundle?) {}
        open fun onDestroy() {}
        open fun onStart() {}
        open fun onStop() {}
        open fun onResume() {}
        open fun onPause() {}
        open fun onRestoreInstanceState(bundle: Bundle) {}
        open fun onSaveInstanceState(bundle: Bundle) {}
    }

    /**
     * Holds the target only weakly, so once the target is collected every forwarded callback does
     * nothing. registerHostedView assigns activity, theme and context on this wrapper, not on the
     * wrapped view. Equality is identity, so two wrappers of one view form two set entries.
     */
    class WeakHostedView(view: HostedView) : HostedView() {
        val reference: Reference<HostedView> = WeakReference(view)

        override fun onCreate() {
            reference.get()?.onCreate()
        }

        override fun onDestroy() {
            reference.get()?.onDestroy()
        }

        override fun onStart() {
            reference.get()?.onStart()
        }

        override fun onStop() {
            reference.get()?.onStop()
        }

        override fun onResume() {
            reference.get()?.onResume()
        }

        override fun onPause() {
            reference.get()?.onPause()

        }

        override fun onRestoreInstanceState(bundle: Bundle) {
            reference.get()?.onRestoreInstanceState(bundle)
        }

        override fun onSaveInstanceState(bundle: Bundle) {
            reference.get()?.onSaveInstanceState(bundle)
        }
    }

    interface LifecycleSubscriber {
        fun onCreate(activity: ObservingActivity, bundle: Bundle?) {}
        fun onCreate(activity: ObservingActivity) {}
        fun onDestroy(activity: ObservingActivity) {}
        fun onStart(activity: ObservingActivity) {}
        fun onStop(activity: ObservingActivity) {}
        fun onResume(activity: ObservingActivity) {}
        fun onPause(activity: ObservingActivity) {}
        fun onSaveInstanceState(activity: ObservingActivity, bundle: Bundle) {}
        fun onRestoreInstanceState(activity: ObservingActivity, bundle: Bundle) {}
        fun onBackPressed(activity: ObservingActivity) {}
    }

    /**
     * Forwards all ten callbacks to a weakly held subscriber. They become no-ops once it is
     * collected. Unregistering needs this wrapper instance, not the wrapped subscriber.
     */
    class WeakLifecycleSubscriber(subscriber: LifecycleSubscriber): LifecycleSubscriber {
        val reference: Reference<LifecycleSubscriber> = WeakReference(subscriber)

        override fun onCreate(activity: ObservingActivity, bundle: Bundle?) {
            reference.get()?.onCreate(activity, bundle)
        }

        override fun onCreate(activity: ObservingActivity) {
            reference.get()?.onCreate(activity)
        }

        override fun onDestroy(activity: ObservingActivity) {
            reference.get()?.onDestroy(activity)
        }

        override fun onStart(activity: ObservingActivity) {
            reference.get()?.onStart(activity)
        }

        override fun onStop(activity: ObservingActivity) {
            reference.get()?.onStop(activity)
        }

        override fun onResume(activity: ObservingActivity) {
            reference.get()?.onResume(activity)
        }

        override fun onPause(activity: ObservingActivity) {
            reference.get()?.onPause(activity)
        }

        override fun onSaveInstanceState(activity: ObservingActivity, bundle: Bundle) {
            reference.get()?.onSaveInstanceState(activity, bundle)
        }

        override fun onRestoreInstanceState(activity: ObservingActivity, bundle: Bundle) {
            reference.get()?.onRestoreInstanceState(activity, bundle)
        }

        override fun onBackPressed(activity: ObservingActivity) {
            reference.get()?.onBackPressed(activity)
        }
    }

    /**
     * Runs during construction, so both subscribers are in place before the first lifecycle
     * callback reaches this activity.
     */
    init {
        register(object : LifecycleSubscriber {
            override fun onBackPressed(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityBackPressed(activity)
            }

            // Left empty because onCreate dispatches the no-argument overload right after this
            // one, so creation is reported to the observer once.
            override fun onCreate(activity: ObservingActivity, bundle: Bundle?) {}

            override fun onCreate(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityCreate(activity)
            }

            override fun onDestroy(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityDestroy(activity)
            }

            override fun onPause(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityPause(activity)
            }

            override fun onSaveInstanceState(activity: ObservingActivity, bundle: Bundle) {
                ActivityLifeCycleObserver.onActivitySavedInstanceState(activity, bundle)
            }

            override fun onRestoreInstanceState(activity: ObservingActivity, bundle: Bundle) {
                ActivityLifeCycleObserver.onActivityRestoredInstanceState(activity, bundle)
            }

            override fun onResume(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityResume(activity)
            }

            override fun onStart(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityStart(activity)
            }

            override fun onStop(activity: ObservingActivity) {
                ActivityLifeCycleObserver.onActivityStop(activity)
            }
        })

        // Does not override onBackPressed, so back presses reach no hosted view. The relay also
        // calls only the no-argument onCreate, never HostedView.onCreate(Bundle).
        register(object : LifecycleSubscriber {
            override fun onCreate(activity: ObservingActivity, bundle: Bundle?) {}

            override fun onCreate(activity: ObservingActivity) {
                // A view must not register or unregister itself inside these callbacks: the
                // HashSet iterator is fail-fast and would throw ConcurrentModificationException.
                hostedViews.forEach { it.onCreate()}
            }

            override fun onDestroy(activity: ObservingActivity) {
                hostedViews.forEach { it.onDestroy()}
            }

            override fun onStart(activity: ObservingActivity) {
                hostedViews.forEach { it.onStart()}
            }

            override fun onStop(activity: ObservingActivity) {
                hostedViews.forEach { it.onStop()}
            }

            override fun onSaveInstanceState(activity: ObservingActivity, bundle: Bundle) {
                hostedViews.forEach { it.onSaveInstanceState(bundle)}
            }

            override fun onRestoreInstanceState(activity: ObservingActivity, bundle: Bundle) {
                hostedViews.forEach { it.onRestoreInstanceState(bundle)}
            }

            override fun onResume(activity: ObservingActivity) {
                hostedViews.forEach { it.onResume()}
            }

            override fun onPause(activity: ObservingActivity) {
                hostedViews.forEach { it.onPause()}
            }
        })
    }

    /**
     * State is updated after super, so subscribers see the new state. Both onCreate overloads are
     * dispatched here, the bundle-taking one first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state = State.CREATED
        // The same rule applies here: calling register or unregister from inside a subscriber
        // callback changes the set during iteration and throws.
        lifecycleSubscribers.forEach {
            it.onCreate(this, savedInstanceState)
            it.onCreate(this)
        }
    }

    override fun onDestroy() {
        // Subscribers and hosted views stay in their sets after destruction. Only an explicit
        // unregister removes them.
        super.onDestroy()
        state = State.DESTROYED
        lifecycleSubscribers.forEach {
            it.onDestroy(this)
        }
    }

    override fun onStart() {
        super.onStart()
        state = State.STARTED
        lifecycleSubscribers.forEach {
            it.onStart(this)
        }
    }

    override fun onStop() {
        super.onStop()
        state = State.STOPPED
        lifecycleSubscribers.forEach {
            it.onStop(this)
        }
    }

    override fun onResume() {
        super.onResume()
        state = State.RESUMED
        lifecycleSubscribers.forEach {
            it.onResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        state = State.PAUSED
        lifecycleSubscribers.forEach {
            it.onPause(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The outState bundle is shared, so subscribers and hosted views all write into the one
        // bundle the platform saves.
        super.onSaveInstanceState(outState)
        lifecycleSubscribers.forEach {
            it.onSaveInstanceState(this, outState)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        lifecycleSubscribers.forEach {
            it.onRestoreInstanceState(this, savedInstanceState)
        }
    }

    override fun onBackPressed() {
        // super runs before subscribers are told, so any work super does in response to the back
        // press has already happened when they hear of it.
        super.onBackPressed()
        lifecycleSubscribers.forEach {
            it.onBackPressed(this)
        }
    }

    /**
     * Hosted views get catch-up replay; plain subscribers added through register do not. For
     * example, a view registered while state is PAUSED receives onCreate, onStart, onResume and
     * onPause in that order, ending at the activity's stage. From then on the relay subscriber
     * drives it.
     */
    fun registerHostedView(view: HostedView) {
        if (hostedViews.add(view)) {
            view.activity = this
            view.theme = theme
            // The view gets the application context, not the activity. Code needing the activity
            // itself must go through the activity field.
            view.context = applicationContext

            // Replay the callbacks the view missed so it catches up with the activity's state
            when (state) {
                // Replays the full path through resume and pause before stop, so the view sees the
                // same callback order as a live view would have.
                State.STOPPED -> {
                    view.onCreate()
                    view.onStart()
                    view.onResume()
                    view.onPause()
                    view.onStop()
                }
                State.PAUSED -> {
                    view.onCreate()
                    view.onStart()
                    view.onResume()
                    view.onPause()
                }
                State.RESUMED -> {
                    view.onCreate()
                    view.onStart()
                    view.onResume()
                }
                State.CREATED -> {
                    view.onCreate()
                }
                State.STARTED -> {
                    view.onCreate()
                    view.onStart()
                }
                else -> {}
            }
        }
    }

    /**
     * Only removes the view from the set. No onDestroy or other teardown is sent, and the fields
     * set at registration stay assigned.
     */
    fun unregisterHostedView(view: HostedView) {
        hostedViews.remove(view)
    }
    /**
     * A subscriber added after a stage was dispatched never receives that stage's callback. Only
     * later callbacks reach it.
     */
    fun register(subscriber: LifecycleSubscriber) {
        lifecycleSubscribers.add(subscriber)
    }

    fun unregister(subscriber: LifecycleSubscriber) {
        lifecycleSubscribers.remove(subscriber)
    }

    /**
     * These fragment hooks are empty by default, and nothing in this class calls them. Subclasses
     * override the ones they need.
     */
    open fun onFragmentCreateView(fragment: ObservingFragment) {
    }

    open fun onFragmentViewCreated(fragment: ObservingFragment) {
    }

    open fun onFragmentDestroyView(fragment: ObservingFragment) {
    }

    open fun onFragmentStart(fragment: ObservingFragment) {
    }

    open fun onFragmentStop(fragment: ObservingFragment) {
    }

    open fun onFragmentResume(fragment: ObservingFragment) {
    }

    open fun onFragmentPause(fragment: ObservingFragment) {
    }
}
