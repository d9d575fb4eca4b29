/*
 * Builds a vertical panel on a dark background that holds a bold title and three inflated,
 * tappable task cards for likes, view and extra tasks. Each card gets a rounded fill with a light
 * ripple drawn over it, plus icon circles tinted to match the card. A click on a card navigates
 * through the app component's activity router, and the view and extra cards log an analytics event
 * first. All views are created and added in the constructor in the order title, likes, view,
 * extra, with layout params built by the small helper at the end.
 */
package com.braririx.app.activities.gaining.layouts

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._4dp
import com.braririx.app._4dpf
import com.braririx.app.di.ComponentsManager
import com.braririx.app.utils.findView
import com.braririx.ui.gradientDrawable
import com.braririx.ui.setBackgroundColorResCompat
import com.braririx.ui.setBackgroundCompat
import com.braririx.ui.setBackgroundLayersCompat
import com.braririx.ui.setGradientDrawableBackground

class ManualGainingLayout(context: Context): LinearLayoutCompat(context) {
    init {
        setBackgroundColorResCompat(R.color.primary_dark)
        setPadding(_24dp, 0, 0, 0)
        // Children are pushed to the end edge and centred vertically, matching the title's own
        // gravity.
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
        orientation = VERTICAL

        val titleTextView = AppCompatTextView(context).apply {
            text = context.getString(R.string.manual_gaining_title)
            textSize = 16f
            setTextColor(Color.WHITE)
            isAllCaps = true
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
        }

        // Inflating with a null root drops any layout params from the XML root, so each card gets
        // its params later, when it is added.
        val manuallyViewTasks = (View.inflate(context, R.layout.view_item_dashboard_manually_views_tasks2, null)).apply {
            findViewById<View>(R.id.icons_linear_layout).setGradientDrawableBackground {
                setColor(Color.parseColor("#4CAAF5"))
                // The eight radii are x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the two left corners are rounded by 4dp.
                setCornerRadii(floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf))
            }
            findViewById<View>(R.id.karma_icon_image_view).setGradientDrawableBackground {
                setColor(Color.parseColor("#2196F3"))
                setShape(GradientDrawable.OVAL)
            }
            setBackgroundLayersCompat(gradientDrawable(Color.parseColor("#2196F3")) {
                setCornerRadii(floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf))
            }, RippleDrawableFactory.getLightDefault(_4dpf))
            setOnClickListener {
                // The component is looked up on every click, and the event is logged before
                // navigation starts.
                ComponentsManager.appComponent().analitica().log("open_manual_view_tasks_screen_from_g")
                ComponentsManager.appComponent().activityRouter().navigateToManualViewTasksScreen()
            }
        }
        val extraTasks = (View.inflate(context, R.layout.view_item_dashboard_manually_extra_tasks2, null)).apply {
            findViewById<View>(R.id.icons_linear_layout).setGradientDrawableBackground {
                setColor(Color.parseColor("#7B88CC"))
                setCornerRadii(floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf))
            }
            findViewById<View>(R.id.crystal_icon_image_view).setGradientDrawableBackground {
                setColor(Color.parseColor("#5C6BC0"))
                setShape(GradientDrawable.OVAL)
            }
            findViewById<View>(R.id.karma_icon_image_view).setGradientDrawableBackground {
                setColor(Color.parseColor("#5C6BC0"))
                setShape(GradientDrawable.OVAL)
            }
            setBackgroundLayersCompat(GradientDrawable().apply {
                setColor(Color.parseColor("#5C6BC0"))
                setCornerRadii(floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf))
            }, RippleDrawableFactory.getLightDefault(_4dpf))
            setOnClickListener {
                ComponentsManager.appComponent().analitica().log("open_extra_points_screen_from_g")
                ComponentsManager.appComponent().activityRouter().navigateToExtraTasksScreen()
            }
        }
        // The gradient runs diagonally from top-left to bottom-right between two opaque colours,
        // and all four corners are rounded by 4dp.
        val likesTasksBackground1 = GradientDrawable(GradientDrawable.Orientation.TL_BR,
                intArrayOf(Color.parseColor("#FFE54D4C"), Color.parseColor("#FFFB8332"))).apply {
            setCornerRadius(_4dpf)
        }
        val likesTasksBackground2 = RippleDrawableFactory.getLightDefault(_4dpf)
        // A LayerDrawable draws its first item first, so the ripple is painted over the gradient
        // fill.
        val likesTasksBackground = LayerDrawable(arrayOf(likesTasksBackground1, likesTasksBackground2))
        // This single oval instance is set as the background of both the crystal and the karma
        // icon.
        val likesTasksIconsBackground1 = GradientDrawable().apply {
            setColor(Color.parseColor("#FFE54D4C"))
            setShape(GradientDrawable.OVAL)
        }
        val likesTasksIconsBackground2 = GradientDrawable().apply {
            setColor(Color.parseColor("#E86766"))
            setCornerRadii(floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf))
        }
        val likesTasks = (View.inflate(context, R.layout.view_item_dashboard_manually_likes_tasks2, null)).apply {
            findView<View>(R.id.icons_linear_layout).setBackgroundCompat(likesTasksIconsBackground2)
            findView<View>(R.id.crystal_icon_image_view).setBackgroundCompat(likesTasksIconsBackground1)
            findView<View>(R.id.karma_icon_image_view).setBackgroundCompat(likesTasksIconsBackground1)
            setBackgroundCompat(likesTasksBackground)
            // The timestamp is captured by this card's listener only, and it starts at 0, so the
            // first tap always passes the check.
            var lastClick = 0L
            // ignore repeated taps within 1200 ms
            setOnClickListener {
                // The timestamp changes only on accepted taps, so ignored taps do not extend the
                // window. For example, taps at t, t+800 and t+1300 navigate at t and t+1300.
                // Unlike the other cards, this one logs nothing.
                if (System.currentTimeMillis() - lastClick >= 1200) {
                    lastClick = System.currentTimeMillis()
                    ComponentsManager.appComponent().activityRouter().navigateToManualLikesTasks()
                }
            }
        }

        // The 56dp height is converted by hand using the density from ContextProvider's context,
        // not the constructor's. At density 2.0 this gives 112 px, and toInt truncates any
        // fraction.
        addView(titleTextView, params(ViewGroup.LayoutParams.MATCH_PARENT,
                (56 * ContextProvider.context.resources.displayMetrics.density).toInt()) {
            marginEnd = _16dp
        })

        // The 24dp top margin separates the first card from the title. Between cards, the 4dp
        // bottom and 4dp top margins add up to an 8dp gap.
        addView(likesTasks, params(ViewGroup.LayoutParams.MATCH_PARENT) {
            topMargin = _24dp
            bottomMargin = _4dp
        })

        addView(manuallyViewTasks, params(ViewGroup.LayoutParams.MATCH_PARENT) {
            topMargin = _4dp
            bottomMargin = _4dp
        })

        addView(extraTasks, params(ViewGroup.LayoutParams.MATCH_PARENT) {
            topMargin = _4dp
            bottomMargin = _4dp
        })
    }

    /**
     * Width and height default to WRAP_CONTENT, so callers passing only a width get content-high
     * rows. The optional block adjusts margins on the new params before they are returned.
     */
    private fun params(
            w: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            h: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            block: (LinearLayoutCompat.LayoutParams.() -> Unit)? = null
    ): LinearLayoutCompat.LayoutParams {
        val params = LinearLayoutCompat.LayoutParams(w, h)
        block?.invoke(params)
        return params
    }
}
