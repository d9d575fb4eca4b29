/*
 * Wraps each fragment's own view in a FrameLayout it builds itself, and forwards every platform
 * lifecycle callback to an overridable underscore-prefixed hook unless the skip flags suppress it.
 * skipLifecycleStates is copied when onCreate runs and skipVisibleLifecycleStates when
 * onCreateView runs, so they must be set before those calls. With preloading on, onCreateView puts
 * only a placeholder in the wrapper. onViewCreated then posts a delayed task on the ViewActivity
 * handler that adds the real view, fades it in while fading the placeholder out, and lets the
 * animation listeners remove the placeholder. onDestroyView sets isDestroyed first, so listener
 * callbacks arriving later do nothing.
 */
package com.dorteza.android.common.fragmetns

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dorteza.android.common.ViewContext
import com.dorteza.android.common.ViewInflater
import com.dorteza.android.common.activities.ViewActivity
import com.dorteza.android.common.activities.widget.SnackbarRequest
import com.dorteza.android.utils.theme
import com.dorteza.android.utils.inflate
import java.util.concurrent.atomic.AtomicInteger

abstract class ViewFragment : Fragment() {

    companion object {
        const val DEFAULT_SNACKBAR_TIMEOUT_MILLIS = 4000L
        const val PRELOAD_TIMEOUT_MILLIS = 600L
        const val TAG = "ViewFragment"
        private const val PRELOADING_ANIM_DURATION_IN = 180L
        private const val PRELOADING_ANIM_DURATION_OUT = 100L

        /**
         * On API 17 and up this defers to View.generateViewId; below that it increments the shared
         * counter, so the first id handed out is 2, then 3, and so on.
         */
        fun generateViewId(): Int {
            return if (Build.VERSION.SDK_INT < 17) {
                //safe if using this base class only for own fragments
                idGenerator.incrementAndGet()
            } else {
                //provided platform implementation for
                //Android version >= JELLY_BEAN_MR1 (17)
                View.generateViewId()
            }
        }

        /**
         * Starts at 1 and is only read through incrementAndGet, so 1 itself is never returned.
         */
        private val idGenerator: AtomicInteger by lazy { AtomicInteger(1) }
    }


    /**
     * Copied into lifecycleStatesSkipped in onCreate; when true, every hook including _onCreate
     * and _onDestroy is suppressed for this instance.
     */
    var skipLifecycleStates = false
    /**
     * Copied in onCreateView; when true, onCreateView returns emptyView() and all view-related
     * hooks are suppressed, while _onCreate and _onDestroy still run.
     */
    var skipVisibleLifecycleStates = false

    /**
     * Set by onCreateView from createView() and nulled in onDestroyView.
     */
    var rootView: View? = null
        private set

    /**
     * The view actually returned to the framework; rootView and the placeholder are its children.
     */
    var rootViewWrapper: FrameLayout? = null
        private set

    /**
     * Non-null only between onCreateView with preloading and either the placeholder fade-out
     * cleanup, the fade-in cleanup or onDestroyView.
     */
    private var preloadingView: View? = null

    /**
     * Set false only when a preloading view is built and back to true only by the fade-in cleanup.
     */
    var isPreloadingDone = true
        private set

    private var isDestroyed = false

    fun isRootViewNull(): Boolean = rootView == null

    fun isRootViewNotNull(): Boolean = rootView != null

    private var visibleLifecycleStatesSkipped = false

    fun getVisibleLifecycleStatesSkipped() = visibleLifecycleStatesSkipped

    private var lifecycleStatesSkipped = false

    fun getLifecycleStatesSkipped() = lifecycleStatesSkipped

    /**
     * Cached result of usePreloading() for the current view, cleared once the fade-in finishes or
     * the view is destroyed.
     */
    private var usePreloading = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here, so changing skipLifecycleStates later has no effect on this instance.
        lifecycleStatesSkipped = skipLifecycleStates
        if (lifecycleStatesSkipped) {
            return
        }
        _onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }
        _onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        visibleLifecycleStatesSkipped = skipVisibleLifecycleStates
        // Checking the stored flags rather than the public ones keeps the skip decision fixed for
        // the whole view lifetime.
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return emptyView()
        }
        // Reset because the same instance can build a new view after onDestroyView set it to true.
        isDestroyed = false
        usePreloading = usePreloading()
        rootView = createView()
        rootViewWrapper = FrameLayout(activity)
        // A fresh id for each wrapper, since the wrapper is built on every onCreateView.
        rootViewWrapper!!.id = generateViewId()
        rootViewWrapper!!.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }

        if (usePreloading) {
            isPreloadingDone = false
            // Kept out of the wrapper for now; the delayed task in onViewCreated adds it.
            rootView!!.visibility = View.GONE
            // Converts to FrameLayout params so gravity applies, keeping createView's width and
            // height, or MATCH_PARENT when it set none.
            rootView!!.layoutParams = FrameLayout.LayoutParams(
                rootView!!.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                rootView!!.layoutParams?.height ?: FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }

            // Unlike rootView, the placeholder defaults to WRAP_CONTENT, centred in the wrapper.
            preloadingView = createPreloadingView().apply {
                visibility = View.VISIBLE
                layoutParams = FrameLayout.LayoutParams(
                    layoutParams?.width ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                    layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
            rootViewWrapper!!.addView(preloadingView)
        } else {
            rootViewWrapper!!.addView(rootView)
        }
        // Runs after the wrapper is complete, so the hook can use rootView and rootViewWrapper.
        _onCreateView(inflater, container, savedInstanceState)
        return rootViewWrapper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }
        if (usePreloading) {
            // Captured as locals so the delayed task still has them after onDestroyView nulls the
            // fields; rootViewWrapper is read as a field, so after destruction addView is skipped.
            val rootView = this.rootView!!
            val preloadingView = this.preloadingView!!
            // Delayed by preloadTimeoutMillis(), 500 ms by default; requires the host activity to
            // be a ViewActivity.
            getViewActivity<ViewActivity>().handler.postDelayed({
                //show rootView under preloadingView
                rootView.alpha = 0f
                rootView.visibility = View.VISIBLE
                rootViewWrapper?.addView(rootView)
                //animate rootView (show gradually) and remove preloadingView after animation
                rootView.animate()
                    .setDuration(PRELOADING_ANIM_DURATION_IN)
                    .alpha(1f)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                        }

                        // Cancel runs the same cleanup, since onDestroyView cancels animations and
                        // the listener must not leave the placeholder behind.
                        override fun onAnimationEnd(animator: Animator) {
                            destroyProgressWrapperLayout()
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            destroyProgressWrapperLayout()
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                        }

                        // Each step is in its own try so a failure in one still lets the later
                        // steps and the state reset run.
                        private fun destroyProgressWrapperLayout() {
                            if (isDestroyed) {
                                //already destroyed
                                return
                            }
                            try {
                                preloadingView.animation?.cancel()
                                preloadingView.clearAnimation()
                                preloadingView.visibility = View.GONE
                            } catch (e: Throwable) {
                                Log.e(TAG, "", e)
                            }
                            try {
                                rootViewWrapper?.animation?.cancel()
                                rootViewWrapper?.clearAnimation()
                            } catch (e: Throwable) {
                                Log.e(TAG, "", e)
                            }
                            try {
                                // rootView is already a child of the wrapper, so everything is
                                // removed first; adding a view that still has a parent would
                                // throw.
                                rootViewWrapper?.removeAllViews()
                                rootViewWrapper?.addView(rootView)
                            } catch (e: Throwable) {
                                Log.e(TAG, "", e)
                                //try to do minimal action
                                try {
                                    rootViewWrapper?.removeView(preloadingView)
                                } catch (e: Throwable) {
                                    Log.e(TAG, "", e)
                                }
                            }
                            // Only this listener marks preloading done, since the fade-in ends
                            // last (180 ms against 100 ms).
                            this@ViewFragment.preloadingView = null
                            this@ViewFragment.usePreloading = false
                            this@ViewFragment.isPreloadingDone = true
                        }
                    })
                    .start()

                //animate preloadingView
                preloadingView.alpha = 1f
                preloadingView.visibility = View.VISIBLE
                preloadingView
                    .animate()
                    .setDuration(PRELOADING_ANIM_DURATION_OUT)
                    .alpha(0f)
                    .setInterpolator(AccelerateInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            destroyProgressView()
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            destroyProgressView()
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                        }

                        // Removes just the placeholder; the preloading state flags are left for
                        // the fade-in cleanup.
                        private fun destroyProgressView() {
                            if (isDestroyed) {
                                //already destroyed
                                return
                            }
                            try {
                                preloadingView.visibility = View.GONE
                                rootViewWrapper?.removeView(preloadingView)
                            } catch (e: Throwable) {
                                Log.e(TAG, "", e)
                            }
                            this@ViewFragment.preloadingView = null
                        }
                    })
                    .start()
            }, preloadTimeoutMillis())
        }
        // Called right away, before the delayed task, so with preloading rootView is still GONE
        // and detached when the hook runs.
        _onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        // Each callback calls super first and then its hook, and only when neither skip flag is
        // set.
        super.onResume()
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }
        _onResume()
    }

    override fun onPause() {
        super.onPause()
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }
        _onPause()
    }

    override fun onStart() {
        super.onStart()
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }
        _onStart()
    }

    override fun onStop() {
        super.onStop()
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }
        _onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }
        _onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }
        _onViewStateRestored(savedInstanceState)
    }

    override fun onDestroyView() {
        // The posted task is not removed here; if it fires later, the wrapper field is null so
        // nothing is added, and the listeners return on isDestroyed.
        super.onDestroyView()
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }
        //set before canceling the animations,
        // so the animation listeners skip their cleanup
        isDestroyed = true

        usePreloading = false
        preloadingView?.animation?.cancel()
        preloadingView?.clearAnimation()
        preloadingView = null
        rootView?.animation?.cancel()
        rootView?.clearAnimation()
        rootView = null
        rootViewWrapper?.animation?.cancel()
        rootViewWrapper?.clearAnimation()
        rootViewWrapper = null

        _onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the full skip flag is checked, so _onDestroy pairs with _onCreate even when the
        // view hooks were skipped.
        if (lifecycleStatesSkipped) {
            return
        }
        _onDestroy()
    }

    /**
     * All hooks are empty by default; subclasses override only what they need.
     */
    open fun _onCreate(savedInstanceState: Bundle?) {
    }

    open fun _onActivityCreated(savedInstanceState: Bundle?) {
    }

    open fun _onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
    }

    open fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    open fun _onResume() {
    }

    open fun _onPause() {
    }

    open fun _onStart() {
    }

    open fun _onStop() {
    }

    open fun _onSaveInstanceState(outState: Bundle) {
    }

    open fun _onViewStateRestored(savedInstanceState: Bundle?) {
    }

    open fun _onDestroy() {
    }

    open fun _onDestroyView() {
    }

    /**
     * The view placed in the wrapper; the default is an empty View on the activity context.
     */
    open fun createView(): View {
        return View(activity)
    }

    /**
     * Read once per onCreateView; returning true makes the delayed reveal described above run.
     */
    open fun usePreloading(): Boolean {
        return false
    }

    /**
     * Delay before the real view replaces the placeholder.
     */
    open fun preloadTimeoutMillis(): Long {
        return 500L
    }

    open fun createPreloadingView(): View {
        return View(activity)
    }

    /**
     * Returned instead of a wrapper when view states are skipped; the default null leaves the
     * fragment without a view, so the framework does not call onViewCreated.
     */
    open fun emptyView(): View? {
        return null
    }

    /**
     * The cast is unchecked, so asking for the wrong ViewActivity subtype fails only where the
     * result is used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewActivity> getViewActivity(): T {
        return activity as T
    }

    fun showSnackbar(request: SnackbarRequest) {
        getViewActivity<ViewActivity>().showSnackbar(request)
    }

    /**
     * Builds new wrapper objects on every access; context is asserted non-null, so reading it
     * while the fragment is detached throws.
     */
    val viewContext: ViewContext get() {
        return object : ViewContext {
            override val viewInflater: ViewInflater
                get() = object : ViewInflater {
                    override fun inflate(id: Int): View = this@ViewFragment.inflate(id)
                }

            override val theme: Resources.Theme get() = this@ViewFragment.theme

            override val context: Context get() = this@ViewFragment.context!!
        }
    }
}
