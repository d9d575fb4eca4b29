/*
 * Shows a single tile with a plus sign and a caption built from a slot count, and calls
 * onClickAttachNewAccount when tapped. setSlotsCount builds the caption and, if a holder is
 * attached to the window, pushes it straight into that holder; otherwise bind applies the stored
 * caption the next time the tile is bound. The holder reference is kept only between
 * onViewAttachedToWindow and onViewDetachedFromWindow. create builds the view tree in code and
 * hands the caption view to the holder.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.common.ViewContext
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app._16dp
import com.braririx.app._64dp
import com.braririx.util.ColorMapper

import utils.text.TextMapper

abstract class FreeSlotsSection(viewContext: ViewContext)
    : SingleItemSectionAdapter<FreeSlotsSection.ViewHolder>() {

    private var slotsCount: Int = 0
    /**
     * Set only while a holder is attached to the window, so live caption updates never reach a
     * detached view.
     */
    private var holder: FreeSlotsSection.ViewHolder? = null
    private val context = viewContext.context

    /**
     * Null until setSlotsCount receives a value other than the initial 0; bind skips setTitle
     * while it is null.
     */
    private var  title: CharSequence? = null

    fun setSlotsCount(value: Int) {
        if (slotsCount != value) {
            slotsCount = value
            // Exactly 1 uses the two singular strings joined by a space; every other count,
            // including 0, prints the number and then the plural string, so 3 gives "3", a space,
            // then the plural text.
            title = if (slotsCount == 1) {
                TextMapper
                        .of(Res.string(R.string.frg_bundle_accounts_slot_unauthorized_title_one_0))
                        .append(" ")
                        .append(Res.string(R.string.frg_bundle_accounts_slot_unauthorized_title_one_1))
                        .get()
            } else {
                TextMapper
                        .of("$slotsCount")
                        .append(" ")
                        .append(Res.string(R.string.frg_bundle_accounts_slot_unauthorized_title_many))
                        .get()
            }

            // title was just assigned in both branches, so the !! cannot fail here.
            holder?.setTitle(title!!)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        this.holder = holder
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        this.holder = null
    }

    override fun create(parent: ViewGroup): ViewHolder {
        // Captured inside the apply block below so the holder can receive the caption view; apply
        // runs at once, so it is set before the !! at the end of create.
        var titleTextViewLocal: AppCompatTextView? = null

        val shape = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            cornerRadius = Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
            // Solid outline, since no dash length or gap is given, in the same faded white as the
            // caption text.
            setStroke(Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_stroke_width), ColorMapper.alpha(Color.WHITE, 0.15f))
        }

        val inflatedRootView = LinearLayout(context).apply {
            setBackgroundDrawable(shape)
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_height)
            )

            addView(CrossView(context).apply {
                layoutParams = ViewGroup.LayoutParams(_64dp, _64dp)
            })

            addView(AppCompatTextView(context).apply {
                titleTextViewLocal = this

                layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )

                gravity = Gravity.CENTER
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                setPadding(_16dp, 0, _16dp, 0)
                textSize = 12f
                setTextColor(ColorMapper.alpha(Color.WHITE, 0.15f))
            })
        }

        // The outer frame wraps its height to the fixed-height inner layout and carries the
        // ripple, which shows through that layout's transparent fill.
        return ViewHolder(FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )

            addView(inflatedRootView)
            ViewCompat.setBackground(this, RippleDrawableFactory.getLightDefault(
                    Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
            ))
        }, titleTextViewLocal!!)
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        if (title != null) {
            holder.setTitle(title!!)
        }

        holder.itemView.setOnClickListener {
            // Ignores taps that arrive while the holder has no adapter position, such as during a
            // removal.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                onClickAttachNewAccount()
            }
        }
    }

    abstract fun onClickAttachNewAccount()

    class ViewHolder(itemView: View, private val titleTextView: TextView) : RecyclerView.ViewHolder(itemView) {
        fun setTitle(title: CharSequence) {
            titleTextView.setText(title, TextView.BufferType.SPANNABLE)
        }
    }

    /** Square view that draws a centered plus sign. */
    private class CrossView @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : View(context, attrs, defStyleAttr) {

        /**
         * Half-transparent white stroke with the same width as the slot outline.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorMapper.alpha(Color.WHITE, 0.5f)
            style = Paint.Style.STROKE
            strokeWidth = Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_stroke_width)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Forces the height to equal the measured width, so the 64dp view in create stays
            // square whatever height spec it gets.
            setMeasuredDimension(measuredWidth, measuredWidth)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            val halfHeight = height / 2f
            val halfWidth = width / 2f

            // Horizontal arm at y = halfWidth, inset 16dp from each side; in a 64dp view it runs
            // from 16dp to 48dp at y = 32dp. Using halfWidth for y here and halfHeight for x below
            // relies on the view being square.
            canvas.drawLine(
                    0f + _16dp,
                    halfWidth,
                    width.toFloat() - _16dp,
                    halfWidth,
                    paint
            )

            canvas.drawLine(
                    halfHeight,
                    0f + _16dp,
                    halfHeight,
                    height.toFloat() - _16dp,
                    paint
            )
        }
    }

}
