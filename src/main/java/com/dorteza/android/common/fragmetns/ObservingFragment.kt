/*
 * Relays this fragment's lifecycle callbacks to the host ObservingActivity and to a set of
 * registered subscribers, and records the latest phase in state. Each underscore-prefixed override
 * calls super, updates state where it applies, notifies the activity and then loops over the
 * subscribers. A built-in subscriber added in init passes these events on to HostedView objects.
 * addHostedView gives each new view its fragment, activity, managers and theme, then replays the
 * callbacks it missed, so a view can be added at any point between view creation and view
 * destruction.
 */
package com.dorteza.android.common.fragmetns

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.dorteza.android.common.activities.ObservingActivity
import com.dorteza.android.utils.theme
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

abstract class ObservingFragment : ViewFragment() {

    /**
     * Casts on every read, so it throws if the fragment has no activity or the host is not an
     * ObservingActivity.
     */
    private val observingActivity get() = super.getActivity() as ObservingActivity

    /**
     * A HashSet ignores duplicates and has no set order, so subscribers are not called in
     * registration order. Adding or removing a subscriber from inside a callback changes the set
     * while forEach is iterating it.
     */
    private val subscribers = HashSet<Subscriber>()
    /**
     * Emptied in onDestroyView, so hosted views must be added again each time the view is
     * recreated.
     */
    private val hostedViews = HashSet<HostedView>()
    /**
     * Starts at NONE. The fragment's own onCreate and onSaveInstanceState leave it unchanged;
     * CREATE is first set when the view is created.
     */
    protected var state = LifecycleState.NONE
        private set

    val tags = HashMap<String, Any?>()

    init {
        // Bridges fragment events to hostedViews. Because it sits in the same unordered set, it
        // may run before or after other subscribers.
        addSubscriber(object : Subscriber {
            override fun onCreate(fragment: ObservingFragment, savedInstanceState: Bundle?) {}
            override fun onViewCreated(fragment: ObservingFragment, bundle: Bundle?) {
                // The fallback to an empty Bundle guarantees that HostedView.onCreate(Bundle) gets
                // a non-null argument.
                hostedViews.forEach { it.onCreate(bundle ?: Bundle()) }
            }

            override fun onSaveInstanceState(fragment: ObservingFragment, bundle: Bundle) {
                // Calls this object's one-argument overload below, which passes the bundle to
                // every hosted view.
                onSaveInstanceState(bundle)
            }
            override fun onViewCreated(fragment: ObservingFragment) {
                hostedViews.forEach { it.onCreate() }
            }

            override fun onDestroyView(fragment: ObservingFragment) {
                // Each view is destroyed before the set is cleared, so no view misses onDestroy.
                hostedViews.forEach { it.onDestroy() }
                hostedViews.clear()
            }

            override fun onDestroy(fragment: ObservingFragment) {}

            override fun onSaveInstanceState(bundle: Bundle) {
                hostedViews.forEach { it.onSaveInstanceState(bundle) }
            }

            override fun onResume(fragment: ObservingFragment) {
                hostedViews.forEach { it.onResume() }
            }

            override fun onPause(fragment: ObservingFragment) {
                hostedViews.forEach { it.onPause() }
            }

            override fun onStart(fragment: ObservingFragment) {
                hostedViews.forEach { it.onStart() }
            }

            override fun onStop(fragment: ObservingFragment) {
                hostedViews.forEach { it.onStop() }
            }
        })
    }

    /**
     * Constant order does not follow the lifecycle. The code only compares values for equality, so
     * reordering the constants does not change behaviour.
     */
    enum class LifecycleState {
        NONE,
        CREATE,
        DESTROY,
        START,
        STOP,
        PAUSE,
        RESUME
    }

    interface Subscriber {
        fun onCreate(fragment: ObservingFragment, savedInstanceState: Bundle?) {}
        /**
         * Defaults to the no-bundle overload, so an implementer that overrides only
         * onViewCreated(fragment) is called on both the fresh and the restored path.
         */
        fun onViewCreated(fragment: ObservingFragment, bundle: Bundle?) {
            onViewCreated(fragment)
        }

        fun onViewCreated(fragment: ObservingFragment) {}
        fun onSaveInstanceState(fragment: ObservingFragment, bundle: Bundle) {}
        fun onSaveInstanceState(bundle: Bundle) {}
        fun onDestroyView(fragment: ObservingFragment) {}
        fun onDestroy(fragment: ObservingFragment) {}
        fun onStart(fragment: ObservingFragment) {}
        fun onResume(fragment: ObservingFragment) {}
        fun onPause(fragment: ObservingFragment) {}
        fun onStop(fragment: ObservingFragment) {}
    }

    /**
     * Holds the delegate only through a WeakReference. It forwards view-created, start, resume,
     * pause, stop and destroy-view, and leaves onCreate, both onSaveInstanceState overloads and
     * onDestroy empty. Once the delegate is collected or cleared, every forward does nothing, but
     * the wrapper itself stays in the subscriber set until it is removed.
     */
    class WeakSubscriber(subscriber: Subscriber) : Subscriber {

        private val delegateReference = WeakReference<Subscriber?>(subscriber)

        override fun onCreate(fragment: ObservingFragment, savedInstanceState: Bundle?) {
        }

        override fun onViewCreated(fragment: ObservingFragment, bundle: Bundle?) {
            // Goes through this class's one-argument override, so the delegate's bundle-taking
            // onViewCreated is never called.
            onViewCreated(fragment)
        }

        override fun onSaveInstanceState(fragment: ObservingFragment, bundle: Bundle) {
        }

        override fun onSaveInstanceState(bundle: Bundle) {}
        override fun onDestroyView(fragment: ObservingFragment) {
            get()?.onDestroyView(fragment)
        }

        override fun onDestroy(fragment: ObservingFragment) {

        }

        override fun onResume(fragment: ObservingFragment) {
            get()?.onResume(fragment)
        }

        override fun onPause(fragment: ObservingFragment) {
            get()?.onPause(fragment)
        }

        override fun onStart(fragment: ObservingFragment) {
            get()?.onStart(fragment)
        }

        override fun onStop(fragment: ObservingFragment) {
            get()?.onStop(fragment)
        }

        override fun onViewCreated(fragment: ObservingFragment) {
            get()?.onViewCreated(fragment)
        }

        /**
         * Returns null after the delegate has been garbage-collected or clear() has been called.
         */
        fun get() = delegateReference.get()

        fun clear() = delegateReference.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribers.forEach { it.onCreate(this, savedInstanceState) }
    }

    override fun _onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        super._onCreateView(inflater, container, savedInstanceState)
        // Only the activity is told here; subscribers get no create-view event.
        observingActivity.onFragmentCreateView(this)
    }

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)
        // Set before anyone is notified, so a hosted view added from a callback in this step is
        // caught up with onCreate only.
        state = LifecycleState.CREATE
        observingActivity.onFragmentViewCreated(this)
        // Picks the overload by whether there is saved state: a restore goes to the bundle-taking
        // one, a fresh view to the no-bundle one.
        if (savedInstanceState != null) {
            subscribers.forEach { it.onViewCreated(this, savedInstanceState) }
        } else {
            subscribers.forEach { it.onViewCreated(this) }
        }
    }

    override fun _onSaveInstanceState(outState: Bundle) {
        super._onSaveInstanceState(outState)
        subscribers.forEach { it.onSaveInstanceState(this, outState) }
    }

    override fun _onStart() {
        super._onStart()
        state = LifecycleState.START

        observingActivity.onFragmentStart(this)
        subscribers.forEach { it.onStart(this) }
    }

    override fun _onResume() {
        super._onResume()
        state = LifecycleState.RESUME

        observingActivity.onFragmentResume(this)
        subscribers.forEach { it.onResume(this) }
    }

    override fun _onPause() {
        super._onPause()
        state = LifecycleState.PAUSE

        observingActivity.onFragmentPause(this)
        subscribers.forEach { it.onPause(this) }
    }

    override fun _onStop() {
        super._onStop()
        state = LifecycleState.STOP

        observingActivity.onFragmentStop(this)
        subscribers.forEach { it.onStop(this) }
    }

    override fun _onDestroyView() {
        super._onDestroyView()

        // Set to DESTROY, so addHostedView wires a view added after this point but gives it no
        // lifecycle callbacks.
        state = LifecycleState.DESTROY
        observingActivity.onFragmentDestroyView(this)
        subscribers.forEach { it.onDestroyView(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscribers.forEach { it.onDestroy(this) }
    }

    /**
     * Returns null for a null argument, false when the subscriber is already present and true when
     * it is added.
     */
    fun addSubscriber(subscriber: Subscriber?) =
        subscriber?.let { subscribers.add(subscriber) }

    fun removeSubscriber(subscriber: Subscriber?) =
        subscriber?.let { subscribers.remove(subscriber) }

    fun addHostedView(view: HostedView) {
        // Only a newly added view is wired and caught up; adding the same instance again does
        // nothing.
        if (hostedViews.add(view)) {
            view.apply {
                fragment = this@ObservingFragment
                activity = observingActivity
                childFragmentManager = this@ObservingFragment.childFragmentManager
                // Throws if the fragment is not attached to a FragmentManager.
                fragmentManager = this@ObservingFragment.fragmentManager!!
                theme = this@ObservingFragment.theme
            }

            // Bring the new view up to the fragment's current lifecycle state
            when (state) {
                LifecycleState.CREATE -> {
                    view.onCreate()
                }
                // Example: in PAUSE a new view gets onCreate, onStart, onResume and onPause; in
                // STOP it also gets onStop. In NONE it gets nothing here and is created later
                // through the built-in subscriber.
                LifecycleState.STOP,
                LifecycleState.PAUSE,
                LifecycleState.RESUME -> {
                    view.onCreate()
                    view.onStart()
                    view.onResume()
                    if (state == LifecycleState.PAUSE || state == LifecycleState.STOP) {
                        view.onPause()
                    }
                    if (state == LifecycleState.STOP) {
                        view.onStop()
                    }
                }
                LifecycleState.START -> {
                    view.onCreate()
                    view.onStart()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Each property uses Delegates.notNull, so reading one before addHostedView has set it throws
     * IllegalStateException.
     */
    abstract class HostedView {
        var fragment: ObservingFragment by Delegates.notNull()
            internal set
        var activity: ObservingActivity by Delegates.notNull()
            internal set
        var theme: Resources.Theme by Delegates.notNull()
            internal set
        var childFragmentManager: FragmentManager by Delegates.notNull()
            internal set
        var fragmentManager: FragmentManager by Delegates.notNull()
            internal set

        /**
         * Defaults to the no-argument onCreate. Catch-up in addHostedView always calls the
         * no-argument form, so overriding only that one covers every path.
         */
        open fun onCreate(bundle: Bundle) {
            onCreate()
        }

        open fun onCreate() {}

        open fun onSaveInstanceState(bundle: Bundle) {}
        open fun onDestroy() {}
        open fun onStart() {}
        open fun onResume() {}
        open fun onPause() {}
        open fun onStop() {}
    }

    interface HostedViewExtentions {
        fun getRootView(): View

        /**
         * Looks up the id under getRootView() each time it is called.
         */
        fun <T : View> find(id: Int) = getRootView().findViewById<T>(id)

        /**
         * Kotlin's lazy runs find on first access and caches the result, so the root view must
         * exist by then, and a view that is later replaced is not looked up again.
         */
        fun <T : View> findLazy(id: Int) = lazy { find<T>(id) }
    }
}
