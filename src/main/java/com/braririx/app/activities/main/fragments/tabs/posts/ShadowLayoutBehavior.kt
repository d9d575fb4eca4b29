/*
 * A CoordinatorLayout behavior that links a FrameLayout overlay to any sibling whose class is
 * exactly ConstraintLayout. Each time that sibling changes, it measures how much of the sibling's
 * height, minus DP.get(82), is left after its y offset. It hides and disables the overlay when
 * nothing is left, and otherwise tints it white with an alpha that scales up to 128.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import com.braririx.app.DP
import kotlin.math.abs

class ShadowLayoutBehavior : CoordinatorLayout.Behavior<FrameLayout>() {
    override fun layoutDependsOn(parent: CoordinatorLayout, child: FrameLayout, dependency: View): Boolean {
        // Exact class equality, so subclasses of ConstraintLayout are not dependencies.
        return dependency.javaClass == ConstraintLayout::class.java
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: FrameLayout, dependency: View): Boolean {
        val expressionMaxHeight = abs(dependency.height) - DP.get(82)
        // abs means that a positive or negative y shrinks the height by the same amount. For
        // example, with max 200 and y -50, current is 150 and alpha is 128*150/200 = 96; a y of
        // -200 or beyond clamps to 0.
        val currentHeight = (expressionMaxHeight - abs(dependency.y.toInt()))
            .let {
                if (it < 0) 0 else it
            }
        if(currentHeight == 0) {
            child.visibility = View.GONE
        } else {
            child.visibility = View.VISIBLE
        }
        if(currentHeight != 0) {
            child.isClickable = true
            child.isFocusable = true
        } else {
            child.isClickable = false
            child.isFocusable = false
        }
        // White shade whose alpha grows with the remaining visible height, up to 128
        child.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                Color.WHITE,
                (128f * currentHeight / expressionMaxHeight).toInt()
            )
        )
        // If the max is zero or less, current is 0 and the division gives NaN or zero, which toInt
        // makes alpha 0.
        return super.onDependentViewChanged(parent, child, dependency)
    }
}
