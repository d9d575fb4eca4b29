/*
 * Builds a three-page screen for product lists, made of a subclass-supplied content page, a
 * message stub with title, body and action button, and a loading page with a spinner and a waiting
 * text. createView stacks the three pages in one ViewAnimator and keeps each page and stub widget
 * in a lateinit field. The show methods switch the visible page, and the stub setters fill its
 * texts. These are overrides of the goods view interface, so the presenter decides which page
 * appears. The stub button calls presenter.refresh(), and createView must run before any show or
 * set call, because only it assigns the fields those calls read.
 */
package com.braririx.app.activities.products.fragments.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

import com.dorteza.android.ContextProvider
import com.dorteza.android.utils.inflate
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.DP
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_040
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.base.UserMvpBaseFragment
import com.braririx.app._16dp
import com.braririx.app._1dp
import com.braririx.app._24dp
import com.braririx.app._36dp
import com.braririx.app._36dpf
import com.braririx.app._56dp
import com.braririx.app.utils.setDisplayedChild
import com.braririx.app.utils.typefacePath
import com.braririx.ui.linearParams

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

abstract class BaseProductsFragment : UserMvpBaseFragment(), BaseMvpGoodsView {
    /**
     * Assigned only at the end of createView, so a show call made before createView finishes
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewAnimator: ViewAnimator
    private lateinit var contentView: View
    private lateinit var messageContentView: View
    private lateinit var messageTitleTextView: TextView
    private lateinit var messageBodyTextView: TextView
    private lateinit var messageActionButton: Button
    private lateinit var initView: View

    /**
     * Final, so subclasses add their own page only through createContentView and cannot change the
     * stub or loading pages.
     */
    final override fun createView(): ViewAnimator {
        val animator = ViewAnimator(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        // The subclass hook runs before the stub and loading pages are built, and its view becomes
        // the animator's first child.
        contentView = createContentView()
        // The activity!! calls throw if the fragment is not attached to an activity when the view
        // is created.
        messageContentView = LinearLayout(activity!!).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            messageTitleTextView = AppCompatTextView(activity!!).apply {
                includeFontPadding = false
                textSize = 18.0f
                setTextColor(Color.WHITE)
                typefacePath = "RobotoTTF/Roboto-Bold.ttf"
                // The width is 300 dp turned into pixels by screen density, so a density of 2.0
                // gives 600 px. The body text below uses the same width so both lines wrap alike.
                layoutParams = LinearLayout.LayoutParams(
                        (ContextProvider.context.resources.displayMetrics.density * 300).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, _24dp)
            }
            messageBodyTextView = AppCompatTextView(activity!!).apply {
                includeFontPadding = false
                textSize = 12f
                setTextColor(WHITE_ALPHA_050)
                typefacePath = "RobotoTTF/Roboto-Regular.ttf"
                layoutParams = LinearLayout.LayoutParams(
                        (300 * ContextProvider.context.resources.displayMetrics.density).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, _24dp)
            }
            // Ripple layer under a rounded outline
            val buttonBackground = LayerDrawable(arrayOf<Drawable>(
                    RippleDrawableFactory.get(WHITE_ALPHA_050, _36dpf),
                    GradientDrawable().apply {
                        cornerRadius = _36dpf
                        setStroke(_1dp, WHITE_ALPHA_050)
                    }
            ))
            messageActionButton = AppCompatButton(activity!!).apply {
                textSize = 14f
                isAllCaps = true
                setTextColor(WHITE_ALPHA_050)
                typefacePath = "RobotoTTF/Roboto-Bold.ttf"
                setPadding(_16dp, 0, _16dp, 0)
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        _36dp
                ).apply {
                    bottomMargin = _56dp
                }
                // The abstract presenter is read at click time, so the subclass value in force
                // then receives the refresh.
                setOnClickListener { presenter.refresh() }
                ViewCompat.setBackground(this, buttonBackground)
            }
            addView(messageTitleTextView)
            addView(messageBodyTextView)
            addView(messageActionButton)
        }

        initView = LinearLayout(activity!!).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
            gravity = Gravity.CENTER
            addView(FrameLayout(context).apply {
                layoutParams = linearParams(DP.get(24), DP.get(24))
                // The inflated layout's root must be a MaterialProgressBar, or this cast throws
                // ClassCastException.
                addView((this@BaseProductsFragment.inflate(R.layout.view_progress_white_24dp) as MaterialProgressBar).apply {
                    alpha = 1f
                })
            })
            addView(AppCompatTextView(activity!!).apply {
                setTextColor(WHITE_ALPHA_040)
                setPadding(0, _16dp, 0, 0)
                setText(R.string.please_wait)
                textSize = 14f
                gravity = Gravity.CENTER
                typefacePath = "RobotoTTF/Roboto-Regular.ttf"
                layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    bottomMargin = _56dp
                }
            })
        }

        // Adding order fixes the child indexes as content 0, stub 1 and loading 2, and a
        // ViewAnimator first shows child 0, so content is visible until a show call.
        animator.addView(contentView)
        animator.addView(messageContentView)
        animator.addView(initView)
        viewAnimator = animator
        return animator
    }

    /**
     * Passes the page view itself to the setDisplayedChild helper rather than a child index.
     */
    final override fun showStub() {
        viewAnimator.setDisplayedChild(messageContentView)
    }

    final override fun showContent() {
        viewAnimator.setDisplayedChild(contentView)
    }

    final override fun showInitialization() {
        viewAnimator.setDisplayedChild(initView)
    }

    override fun setStubTitle(txt: CharSequence) {
        messageTitleTextView.text = txt
    }

    override fun setStubDescription(txt: CharSequence) {
        messageBodyTextView.text = txt
    }

    override fun setStubActionButtonText(txt: CharSequence) {
        messageActionButton.text = txt
    }

    /**
     * GONE drops the button from layout, so the title and body re-center in the stub instead of
     * leaving a blank slot.
     */
    override fun setStubActionButtonVisibility(visible: Boolean) {
        messageActionButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Called once per createView, and the returned view fills the first animator page.
     */
    protected abstract fun createContentView(): View

    abstract val presenter: BaseMvpGoodsPresenter<*>
}
