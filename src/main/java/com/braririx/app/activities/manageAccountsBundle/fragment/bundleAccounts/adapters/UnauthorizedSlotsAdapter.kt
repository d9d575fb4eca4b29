/*
 * Builds the rows of a RecyclerView of bundle accounts entirely in code. Each row is a clickable
 * FrameLayout with a rounded ripple. Inside it sits a stroked vertical slot holding a dimmed
 * circular avatar and an "@shortLink" label, with a tinted lock icon pinned to the top-right
 * corner. setItems replaces the backing list and redraws every row, and onBindViewHolder passes
 * each account to its ViewHolder, which loads the avatar through Glide. Taps and long presses go
 * to the abstract onClick and onLongClick, so a subclass decides what they do.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.common.ViewContext
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.R
import com.braririx.app._4dp
import com.braririx.app._64dp
import com.braririx.app._8dp
import com.braririx.app._9dp
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.utils.of255
import com.braririx.util.ColorMapper

abstract class UnauthorizedSlotsAdapter(private val viewContext: ViewContext) : SectionAdapter<UnauthorizedSlotsAdapter.ViewHolder>() {
	private val context: Context = viewContext.context
	/**
	 * The adapter's own copy of the accounts. Only setItems changes it, while itemsCount and
	 * onBindViewHolder read from it.
	 */
	private val items = mutableListOf<BundleAccount>()

	override fun itemsCount(): Int = items.count()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val contentView = LinearLayout(context).apply {
			isClickable = false
			isFocusable = false
			gravity = Gravity.CENTER
			orientation = LinearLayout.VERTICAL
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_height))
			// The lazy background is built on the first call, and that one instance is then shared
			// by every row's content layout.
			ViewCompat.setBackground(this, this@UnauthorizedSlotsAdapter.background)
		}
		val avatarImageView = ProfileImageView(context).apply {
			layoutParams = ViewGroup.LayoutParams(_64dp, _64dp)
			// Dims the avatar to 40% opacity.
			alpha = 0.4f
			setBorderColor(Color.WHITE)
			setBorderWidth(1F)
			setBorderPadding(.5f)
			setProfileStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")!!)
			setProfileStubTextColor(Color.WHITE)
			setProfileStubTextSize(24F)
		}
		val nameTextView = AppCompatTextView(context).apply {
			setPadding(_4dp, _8dp, _4dp, 0)
			setTextColor(ColorMapper.alpha(Color.WHITE, .5f))
			maxLines = 1
			ellipsize = TextUtils.TruncateAt.END
			textSize = 14f
			gravity = Gravity.CENTER
			typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
		}
		contentView.addView(avatarImageView)
		contentView.addView(nameTextView)

		val blockIconView = AppCompatImageView(context).apply {
			setImageDrawable(blockIcon)
			layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
				topMargin = _9dp
				rightMargin = _9dp
				gravity = Gravity.TOP or Gravity.RIGHT
			}
		}

		// A new ripple is made for each row, unlike the shared stroked background.
		val itemBackground = RippleDrawableFactory.getLightDefault(Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius))
		// Only this outer container is clickable, so taps on the inner layout and icon are handled
		// here by the listeners set in ViewHolder.
		val viewsContainer = FrameLayout(context).apply {
			isClickable = true
			isFocusable = true
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_height))
			addView(contentView)
			addView(blockIconView)
			ViewCompat.setBackground(this, itemBackground)
		}

		return ViewHolder(viewsContainer, contentView, avatarImageView, nameTextView)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		// The super call runs before binding the account at the same position in items.
		super.onBindViewHolder(holder, position)
		holder.bind(items[position])
	}

	abstract fun onClick(account: BundleAccount)
	abstract fun onLongClick(account: BundleAccount)

	/**
	 * Lazy, so the resources are read only when the first row is created.
	 */
	private val background: GradientDrawable by lazy {
		GradientDrawable().apply {
			setColor(Color.TRANSPARENT)
			cornerRadius = Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
			val strokeWidth = Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_stroke_width)
			setStroke(strokeWidth, ColorMapper.alpha(Color.WHITE, .15f))
		}
	}

	private val blockIcon: Drawable by lazy {
		val unwrapped = ContextCompat.getDrawable(context, R.mipmap.ic_lock_black_16dp)!!
		val wrapped = DrawableCompat.wrap(unwrapped)
		// Tints a wrapped copy through DrawableCompat so the lock shows as 90% white on older
		// platform versions too.
		DrawableCompat.setTint(wrapped, ColorMapper.alpha(Color.WHITE, .9f))
		wrapped
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not reach the adapter. An
	 * empty list leaves no rows. Every row is redrawn rather than only the changed ones.
	 */
	fun setItems(items: List<BundleAccount>) {
		this.items.clear()
		this.items.addAll(items)
		notifyDataSetChanged()
	}

	private fun inflate(@LayoutRes layout: Int): View = viewContext.viewInflater.inflate(layout)

	inner class ViewHolder(itemView: View, private val rootLayout: ViewGroup, private val avatarImageView: ProfileImageView, private val nameTextView: AppCompatTextView) : RecyclerView.ViewHolder(itemView) {
		var data: BundleAccount? = null

		init {
			itemView.setOnClickListener {
				// A position of -1 means the holder has no adapter position, as when its row is
				// being removed, so the tap is ignored.
				if(adapterPosition == -1 || data == null) {
					return@setOnClickListener
				}
				// The local copy gives a stable non-null value to pass to onClick.
				val data = this.data
				if(data != null) {
					onClick(data)
				}
			}
			itemView.setOnLongClickListener {
				// Returns false without a position so the press is not consumed; otherwise returns
				// true even when no data is bound.
				if(adapterPosition == -1) {
					return@setOnLongClickListener false
				}
				val data = this.data
				if(data != null) {
					onLongClick(data)
				}
				return@setOnLongClickListener true
			}
		}

		fun bind(data: BundleAccount) {
			this.data = data
			// For example, a shortLink of "demo" gives the label "@demo" and the initials "D".
			nameTextView.text = "@${data.shortLink}"
			// The stub colour follows the row position, so the same account can get a different
			// colour after the list changes.
			avatarImageView.setProfileStubColorIndex(adapterPosition)
			avatarImageView.profileInitials = "${ data.shortLink[0].toUpperCase() }"
			// Cancels any load still pending for this recycled view, so an earlier account's
			// avatar cannot land on this row.
			Glide.with(context).clear(avatarImageView)
			Glide.with(context)
					.load(data.avatarURL)
					.transition(DrawableTransitionOptions.withCrossFade())
					.apply(
						RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
								.circleCrop()
					)
					.into(avatarImageView)
		}
	}

	companion object {
		private val AVATAR_CORNER_RADIUS: Int by lazy {
			// Ten density-independent pixels, truncated to an integer: at a density of 2.75 this
			// gives 27.5, which becomes 27.
			ContextProvider.context.resources.displayMetrics.density.times(10).toInt()
		}
	}

	private val avatarPlaceholderDrawable = GradientDrawable().apply {
		setColor(ColorUtils.setAlphaComponent(Color.WHITE, .3f.of255()))
		cornerRadius = AVATAR_CORNER_RADIUS.toFloat()
	}
}
