/*
 * A DialogFragment base that wraps the subclass's content view in a centred FrameLayout. It can
 * show a preloading view first and then cross-fade to the content after a delay. Each platform
 * lifecycle callback calls super and then forwards to an underscore-prefixed hook, unless a skip
 * flag was latched. skipLifecycleStates is copied in onCreate and skipVisibleLifecycleStates in
 * onCreateView, so both must be set before those run. The preloading state (usePreloading,
 * preloadingView, isPreloadingDone, isDestroyed) is shared by onCreateView, the delayed runnable
 * posted in onViewCreated, its two animation listeners, and onDestroyView.
 */
package com.dorteza.android.common.fragmetns

import android.animation.Animator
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

import androidx.fragment.app.DialogFragment

import com.dorteza.android.common.activities.ViewActivity
import com.dorteza.android.common.activities.widget.SnackbarRequest

import java.util.concurrent.atomic.AtomicInteger

abstract class ViewDialogFragment : DialogFragment() {

    companion object {
        /**
         * The content fades in over 180 ms while the preloading view fades out over 100 ms, both
         * starting together, so the preloading view is fully transparent 80 ms before the content
         * is opaque.
         */
        private const val PRELOADING_ANIM_DURATION_IN = 180L
        private const val PRELOADING_ANIM_DURATION_OUT = 100L
        public const val DEFAULT_SNACKBAR_TIMEOUT_MILLIS = 4000L
        public const val PRELOAD_TIMEOUT_MILLIS = 600L
        public const val TAG = "ViewFragment"

        /**
         * One counter per process, shared by every instance; the first incrementAndGet returns 2.
         */
        private val idGenerator by lazy { AtomicInteger(1) }

        /**
         * Gives the wrapper layout a fresh id, using the platform generator from API 17 and the
         * local counter below that.
         */
        fun generateViewId(): Int {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Fallback for API levels without View.generateViewId()
                return idGenerator.incrementAndGet();
            } else {
                return View.generateViewId();
            }
        }

    }

    private var usePreloading: Boolean = false
    /**
     * Set in onDestroyView and reset in onCreateView; the animation listeners check it so they
     * leave views alone after teardown.
     */
    private var isDestroyed: Boolean = false
    private var preloadingView: View? = null
    private var rootView: View? = null
    /**
     * This wrapper, not rootView, is what onCreateView hands to the framework.
     */
    var rootViewWrapper: FrameLayout? = null
        private set
    /**
     * Read only at onCreate (this one) and onCreateView (the next one); changing them later has no
     * effect until the fragment runs those callbacks again.
     */
    var skipLifecycleStates = false
    var skipVisibleLifecycleStates = false
    /**
     * Latched copy of skipLifecycleStates that every callback consults, so toggling the public
     * flag mid-lifecycle cannot unbalance create and destroy hooks.
     */
    var lifecycleStatesSkipped = false
        private set
    var visibleLifecycleStatesSkipped = false
        private set
    /**
     * False only from a preloading onCreateView until the content fade-in ends or is cancelled.
     */
    var isPreloadingDone = true
        private set

    fun getRootView(): View? {
        return rootView
    }

    fun isRootViewNull(): Boolean = rootView === null

    fun isRootViewNotNull(): Boolean = rootView !== null

    /**
     * Called once per onCreateView; the default blank View lets subclasses that only need the
     * lifecycle hooks skip overriding it.
     */
    open fun createView(): View {
        return View(activity)
    }

    open fun createPreloadingView(): View {
        return View(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleStatesSkipped = skipLifecycleStates
        if (lifecycleStatesSkipped) {
            return
        }

        _onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only the full skip flag is checked here, so a fragment that skipped just the visible
        // states still gets _onDestroy.
        if (lifecycleStatesSkipped) {
            return
        }

        this._onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onActivityCreated runs after onCreateView, so the visible flag is already latched here.
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }

        _onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // When skipping, the subclass's emptyView() is returned as is; the default null means the
        // dialog fragment has no content view.
        visibleLifecycleStatesSkipped = skipVisibleLifecycleStates
        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return this.emptyView()
        }

        // A retained or back-stacked fragment can rebuild its view after onDestroyView, so the
        // flag is cleared for the new view.
        isDestroyed = false
        usePreloading = usePreloading()
        rootView = createView()
        val layout = FrameLayout(activity)
        layout.id = generateViewId()

        layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        rootViewWrapper = layout

        // With preloading, the content is built but kept hidden and out of the wrapper; only the
        // preloading view is attached until the delayed runnable runs.
        if (usePreloading) {
            isPreloadingDone = false
            rootView!!.visibility = View.GONE
            // Keeps the subclass's own width and height when it set layout params, otherwise fills
            // the parent; the params are rebuilt as FrameLayout params so centre gravity applies.
            rootView!!.layoutParams = FrameLayout.LayoutParams(rootView!!.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    rootView!!.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }

            preloadingView = createPreloadingView().apply {
                visibility = View.VISIBLE
                // The preloading view defaults to WRAP_CONTENT, so a small spinner sits centred
                // instead of stretching.
                layoutParams = FrameLayout.LayoutParams(layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                        layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
            }

            layout.addView(preloadingView)
        } else {
            layout.addView(rootView)
        }

        // Runs after the wrapper exists, so the subclass can already use rootView and
        // rootViewWrapper here.
        _onCreateView(inflater, container, savedInstanceState)

        return rootViewWrapper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }

        // animate preloading
        if (usePreloading) {
            // Non-null locals are captured so the runnable and listeners keep their views even
            // after the fields are nulled.
            val rootView = rootView!!
            val preloadingView = preloadingView!!
            // After preloadTimeoutMillis() (500 ms by default) on the activity's handler, the
            // content is added at alpha 0 and both views animate at once.
            viewActivity.handler.postDelayed({
                rootView.alpha = 0.0f
                rootView.visibility = View.VISIBLE
                // FrameLayout draws later children on top, so the fading-in content covers the
                // fading-out preloading view.
                rootViewWrapper?.addView(rootView)
                rootView.animate()
                        .setDuration(PRELOADING_ANIM_DURATION_IN)
                        .alpha(1.0f)
                        .setInterpolator(DecelerateInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            // Both end and cancel run the cleanup, so isPreloadingDone becomes
                            // true even if the fade-in is interrupted.
                            override fun onAnimationEnd(animator: Animator) {
                                destroyProgressWrapperLayout()
                            }

                            override fun onAnimationCancel(animator: Animator) {
                                destroyProgressWrapperLayout()
                            }

                            // Each step has its own try so one failure does not skip the rest; the
                            // wrapper is emptied and rootView re-added so only the content
                            // remains, whether or not the fade-out listener already removed the
                            // preloading view.
                            private fun destroyProgressWrapperLayout() {
                                if (isDestroyed) {
                                    return
                                }

                                try {
                                    preloadingView.animation?.cancel()
                                    preloadingView.clearAnimation()
                                    preloadingView.visibility = View.GONE
                                }
                                catch (throwable: Throwable) {
                                    Log.e(ViewDialogFragment.TAG, "", throwable)
                                }
                                try {
                                    rootViewWrapper?.animation?.cancel()
                                    rootViewWrapper?.clearAnimation()
                                }
                                catch (throwable: Throwable) {
                                    Log.e(ViewDialogFragment.TAG, "", throwable)
                                }
                                try {
                                    rootViewWrapper?.removeAllViews()
                                    rootViewWrapper?.addView(rootView)
                                }
                                catch (throwable: Throwable) {
                                    Log.e(ViewDialogFragment.TAG, "", throwable)
                                    // If re-adding the content failed, at least the preloading
                                    // view is detached.
                                    try {
                                        rootViewWrapper?.removeView(preloadingView)
                                    }
                                    catch (throwable: Throwable) {
                                        Log.e(ViewDialogFragment.TAG, "", throwable)
                                    }
                                }
                                // Clearing these marks preloading finished; usePreloading stays
                                // false until the next onCreateView reads usePreloading() again.
                                this@ViewDialogFragment.preloadingView = null
                                usePreloading = false
                                isPreloadingDone = true
                            }

                            override fun onAnimationRepeat(animator: Animator) {

                            }

                            override fun onAnimationStart(animator: Animator) {

                            }
                        })
                        .start()

                // Reset to fully visible first so the 100 ms fade always starts from alpha 1.
                preloadingView.alpha = 1.0f
                preloadingView.visibility = View.VISIBLE
                preloadingView.animate()
                        .setDuration(PRELOADING_ANIM_DURATION_OUT)
                        .alpha(0.0f)
                        .setInterpolator(AccelerateInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animator: Animator) {
                                destroyProgressView()
                            }

                            override fun onAnimationCancel(animator: Animator) {
                                destroyProgressView()
                            }

                            // Only detaches the preloading view; the preloading flags are left to
                            // the content fade-in listener, which finishes later.
                            private fun destroyProgressView() {
                                if (isDestroyed) {
                                    return
                                }
                                try {
                                    preloadingView.visibility = View.GONE
                                    rootViewWrapper?.removeView(preloadingView)
                                }
                                catch (throwable: Throwable) {
                                    Log.e(ViewDialogFragment.TAG, "", throwable)
                                }
                                this@ViewDialogFragment.preloadingView = null
                            }

                            override fun onAnimationRepeat(animator: Animator) {

                            }

                            override fun onAnimationStart(animator: Animator) {

                            }
                        })
                        .start()
            }, preloadTimeoutMillis())
        }

        // Called right away, before the delayed runnable, so with preloading the subclass sees its
        // content still hidden and not yet in the wrapper.
        _onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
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
        super.onDestroyView()

        if (visibleLifecycleStatesSkipped || lifecycleStatesSkipped) {
            return
        }

        // Setting this first makes any later listener callback return early instead of touching
        // views being released.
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

        this._onDestroyView()
    }

    /**
     * LOW LEVEL LIFECYCLE APIs
     */

    open fun emptyView(): View? {
        // Used only when the visible lifecycle states are skipped.
        return null
    }

    open fun preloadTimeoutMillis(): Long {
        // Delay before the cross-fade starts; a longer value keeps the preloading view on screen
        // longer.
        return 500
    }

    /**
     * Each underscore hook is a no-op by default and runs after the matching super call, only when
     * the latched skip flags allow it.
     */
    open fun _onCreate(savedInstanceState: Bundle?) {

    }

    open fun _onDestroy() {

    }

    open fun _onActivityCreated(savedInstanceState: Bundle?) {

    }

    /**
     * Consulted once per onCreateView; returning true there puts the view through the preloading
     * path.
     */
    open fun usePreloading(): Boolean {
        return false
    }

    open fun _onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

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

    open fun _onDestroyView() {

    }

    /**
     * UI APIs
     */

    public fun showSnackbar(request: SnackbarRequest) {
        // Delegates to the host activity, so it has the same preconditions as viewActivity.
        viewActivity.showSnackbar(request)
    }

    val viewActivity: ViewActivity
        get() {
            // The cast throws if the fragment is detached or hosted by an activity that is not a
            // ViewActivity; onViewCreated also relies on it for the handler.
            return activity as ViewActivity
        }

}
