/*
 * An abstract activity base that hosts snackbars on a registered CoordinatorLayout, swaps that
 * layout for a preloading overlay and back, and offers inflation and view-lookup helpers.
 * Subclasses call setCoordinatorLayout first. showSnackbar builds and styles an indefinite
 * snackbar, keeps it through a weak reference, and dismisses it after the request's timeout. The
 * overlay swap needs wrapCoordinatorLayout to have put the coordinator inside a FrameLayout. After
 * that, showPreloadingLayout and showContentLayout add or fade out an overlay in that wrapper, and
 * screenState turns repeated calls into no-ops.
 */
package com.dorteza.android.common.activities

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.dorteza.android.common.ViewContext
import com.dorteza.android.common.ViewInflater
import com.dorteza.android.common.activities.widget.SnackbarRequest
import com.dorteza.android.extentions.getActionView
import com.dorteza.android.extentions.getMessagesView
import com.dorteza.android.helpers.UIThread
import com.google.android.material.snackbar.Snackbar

import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class ViewActivity : KeyboardActivity() {

    /**
     * Created on first access, so activities that never read it allocate no Handler.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var contentLayoutWrapper: FrameLayout? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    private var preloadingLayout: View? = null
    /**
     * Held weakly, so this field alone does not keep a snackbar alive, and get() may return null
     * once it has been collected.
     */
    private var snackbarReference: Reference<Snackbar>? = null
    /**
     * Starts as content, so a first showContentLayout call returns without doing anything.
     */
    private var screenState = SCREEN_STATE_CONTENT

    protected fun setCoordinatorLayout(coordinatorLayout: CoordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout
    }

    open fun showSnackbar(request: SnackbarRequest) {
        val coordinatorLayout = coordinatorLayout
        if (coordinatorLayout == null) {
            Log.i(TAG, "Попытка показать snackbar с непроинициализированным coordinatorLayout!")
            return
        }
        // The previous snackbar is dismissed before the attach check, so a failed check still
        // leaves none showing.
        cancelSnackbar()
        // isAttachedToWindow exists only from API 19; on older versions the check is skipped and
        // the snackbar is made anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !coordinatorLayout.isAttachedToWindow) {
            Log.i(TAG, "Не выйдет показать snackbar!")
            return
        }
        // LENGTH_INDEFINITE never hides itself; the delayed task below does the dismissal using
        // request.timeout.
        val snackbar = Snackbar.make(coordinatorLayout, request.message, Snackbar.LENGTH_INDEFINITE)
        val action = request.action
        if (action != null) {
            snackbar.setAction(action.text, action.callback)
            val actionView = snackbar.getActionView()
            action.textColor?.let { actionView.setTextColor(it) }
            action.typeface?.let { actionView.typeface = it }
            action.textSize?.let { actionView.textSize = it.toFloat() }
            val paddingLeft = action.paddingLeft
            val paddingRight = action.paddingRight
            // Padding is changed only when at least one side is given; a missing side keeps its
            // current value, and top and bottom are untouched. For example, paddingLeft 16 with no
            // paddingRight gives (16, top, current right, bottom).
            if (paddingLeft != null || paddingRight != null) {
                actionView.setPadding(
                    paddingLeft ?: actionView.paddingLeft,
                    actionView.paddingTop,
                    paddingRight ?: actionView.paddingRight,
                    actionView.paddingBottom
                )
            }
        }
        val messagesView = snackbar.getMessagesView()
        request.textColor?.let { messagesView.setTextColor(it) }
        request.textTypeface?.let { messagesView.typeface = it }
        // The TextView textSize setter reads the value in scaled pixels, so 14 becomes 14sp.
        request.textSize?.let { messagesView.textSize = it.toFloat() }
        request.backgroundColor?.let { snackbar.view.setBackgroundColor(it) }

        // The delayed task captures this exact reference, so it can later tell whether a newer
        // snackbar has replaced it.
        val reference: Reference<Snackbar> = WeakReference(snackbar)
        snackbarReference = reference
        snackbar.show()

        UIThread.postDelayed(request.timeout) {
            reference.get()?.dismiss()
            reference.clear()
            // The field is cleared only if no newer snackbar took its place. If A is shown with a
            // 5 s timeout and B at 2 s, A's task at 5 s finds A already dismissed and leaves B's
            // reference alone.
            if (snackbarReference === reference) {
                snackbarReference = null
            }
        }
    }

    /**
     * With no snackbar tracked, the null-checked calls do nothing.
     */
    fun cancelSnackbar() {
        snackbarReference?.get()?.dismiss()
        snackbarReference?.clear()
        snackbarReference = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the coordinator is cleared, later snackbar, wrap and state-swap calls return early
        // instead of touching this layout.
        coordinatorLayout = null
    }

    /**
     * statusBarColor exists only from API 21; on earlier versions the color is ignored.
     */
    fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }

    fun inflate(res: Int): View {
        // With a null root, the layout's root layout params are not resolved against any parent.
        return layoutInflater.inflate(res, null)
    }

    fun inflate(res: Int, vg: ViewGroup?): View {
        // With a non-null vg, the view is attached to vg, and vg itself is returned rather than
        // the inflated view.
        return layoutInflater.inflate(res, vg)
    }

    fun inflate(res: Int, vg: ViewGroup?, style: Int): View {
        // The activity is wrapped in a ContextThemeWrapper, so style applies as a theme to the
        // inflated views.
        return View.inflate(ContextThemeWrapper(this, style), res, vg)
    }

    /**
     * Does nothing on repeat calls, without a coordinator, or when the coordinator's parent isn't
     * a ViewGroup. In those cases contentLayoutWrapper stays null and the state swaps return
     * early.
     */
    fun wrapCoordinatorLayout() {
        if (contentLayoutWrapper != null) {
            // Уже враппнуто
            return
        }
        val coordinatorLayout = coordinatorLayout
        if (coordinatorLayout != null) {
            val parentGroup = coordinatorLayout.parent
            if (parentGroup == null || parentGroup !is ViewGroup) {
                return
            }
            // The view must be detached first, or adding it to the wrapper throws because it
            // already has a parent. The wrapper takes the coordinator's old position in the parent.
            val index = parentGroup.indexOfChild(coordinatorLayout)
            parentGroup.removeView(coordinatorLayout)
            val wrapper = FrameLayout(this)
            val layoutParams = coordinatorLayout.layoutParams
            if (layoutParams == null) {
                wrapper.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            } else {
                // Only width and height are copied, for example MATCH_PARENT or a fixed pixel
                // size; margins and other parent-specific params are not.
                wrapper.layoutParams = FrameLayout.LayoutParams(layoutParams.width, layoutParams.height)
            }
            // The coordinator then fills the wrapper.
            coordinatorLayout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
            wrapper.addView(coordinatorLayout)
            parentGroup.addView(wrapper, index)
            contentLayoutWrapper = wrapper
        }
    }

    fun showPreloadingLayout() {
        if (screenState == SCREEN_STATE_PRELOADING) {
            return
        }
        // The state is set before the null checks, so without a wrapper it still flips to
        // preloading, and a later showContentLayout proceeds past its guard.
        screenState = SCREEN_STATE_PRELOADING
        val contentLayoutWrapper = contentLayoutWrapper ?: return
        val coordinatorLayout = coordinatorLayout ?: return
        // The coordinator must be a direct child of the wrapper; otherwise an
        // IllegalStateException is thrown.
        if ((0 until contentLayoutWrapper.childCount).any { coordinatorLayout === contentLayoutWrapper.getChildAt(it) }) {
            val layout = FrameLayout(this)
            layout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            layout.addView(createPreloadingLayout())
            // generateViewId exists only from API 17; below that, the id is derived from the
            // coordinator's id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layout.id = coordinatorLayout.id + 1
            } else {
                layout.id = View.generateViewId()
                if (layout.id == coordinatorLayout.id) {
                    // Чисто чтобы убедиться что idшники разные
                    layout.id = coordinatorLayout.id + 1
                }
            }
            // The coordinator is hidden with GONE, and the overlay becomes visible only after it
            // is added to the wrapper.
            layout.visibility = View.GONE
            coordinatorLayout.visibility = View.GONE
            contentLayoutWrapper.addView(layout)
            layout.visibility = View.VISIBLE
            preloadingLayout = layout
        } else {
            throw IllegalStateException("Вьюха с контентом не содержиться в враппере!")
        }
    }

    fun showContentLayout() {
        if (screenState == SCREEN_STATE_CONTENT) {
            return
        }
        screenState = SCREEN_STATE_CONTENT
        val contentLayoutWrapper = contentLayoutWrapper ?: return
        val coordinatorLayout = coordinatorLayout ?: return
        if ((0 until contentLayoutWrapper.childCount).any { coordinatorLayout === contentLayoutWrapper.getChildAt(it) }) {
            // With no overlay recorded, the state is already content and nothing is animated.
            val preloadingLayout = preloadingLayout ?: return
            // Any running animation is stopped first, so the fade starts from the current
            // appearance.
            preloadingLayout.animation?.cancel()
            preloadingLayout.clearAnimation()
            preloadingLayout.visibility = View.VISIBLE
            // The overlay fades out over 100 ms on an accelerating curve. On end or cancel it is
            // hidden and removed from the wrapper.
            preloadingLayout.animate()
                .setDuration(PRELOADING_ANIMATION_DURATION_OUT)
                .setInterpolator(AccelerateInterpolator())
                .alpha(0f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        preloadingLayout.visibility = View.GONE
                        contentLayoutWrapper.removeView(preloadingLayout)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        preloadingLayout.visibility = View.GONE
                        contentLayoutWrapper.removeView(preloadingLayout)
                    }
                })
                .start()
            coordinatorLayout.animation?.cancel()
            coordinatorLayout.clearAnimation()
            coordinatorLayout.visibility = View.VISIBLE
            // The coordinator's alpha is reset to 0, and it fades in over 180 ms, overlapping the
            // overlay's fade-out.
            coordinatorLayout.alpha = 0f
            coordinatorLayout.animate()
                .alpha(1f)
                .setDuration(PRELOADING_ANIMATION_DURATION_IN)
                .setInterpolator(DecelerateInterpolator())
                .start()
            // The field is cleared at once; the listener keeps its own local reference for
            // removal.
            this.preloadingLayout = null
        } else {
            throw IllegalStateException("Вьюха с контентом не содержиться в враппере!")
        }
    }

    /**
     * Open, so subclasses can return their own overlay view; the default is a blank View.
     */
    open fun createPreloadingLayout(): View {
        return View(this)
    }

    /**
     * findViewById is deferred until the first read, so this can be declared before
     * setContentView; the result is then cached.
     */
    fun <T : View> findLazy(res: Int): Lazy<T> = lazy {
        find<T>(res)
    }

    fun <T : View> find(res: Int): T {
        return findViewById(res)
    }

    /**
     * A new object is built on each read. Its context is the application context, its theme is the
     * activity's, and its inflater uses the root-less inflate.
     */
    val viewContext: ViewContext get() {
        return object : ViewContext {
            override val context: Context get() {
                return this@ViewActivity.applicationContext
            }

            override val theme: Resources.Theme get() {
                return this@ViewActivity.theme
            }

            override val viewInflater: ViewInflater get() {
                return object : ViewInflater {
                    override fun inflate(id: Int): View {
                        return this@ViewActivity.inflate(id)
                    }
                }
            }
        }
    }

    companion object {

        const val TAG = "ViewActivity"
        private const val SCREEN_STATE_PRELOADING = 0
        private const val SCREEN_STATE_CONTENT = 1
        /**
         * Durations in milliseconds: content fade-in and overlay fade-out.
         */
        private const val PRELOADING_ANIMATION_DURATION_IN = 180L
        private const val PRELOADING_ANIMATION_DURATION_OUT = 100L
    }
}
