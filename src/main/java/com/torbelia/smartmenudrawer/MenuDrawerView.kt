/*
 * Builds the drawer's root view from a layout and fills its header with the selected profile's
 * name and avatar. A content frame below the header shows one of two reused subviews: the panel
 * buttons or the profiles list. Tapping the header calls toggleState, which calls applyState to
 * swap the frame's child and rotate the toggle arrow, then records the new state. The refresh
 * button asks refreshListener first and spins only if it answers true; setRefreshing(false) lets
 * the current turn finish before the spin stops. Most of the remaining setters pass straight
 * through to one of the two subviews.
 */
package com.torbelia.smartmenudrawer

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.torbelia.materialviews.PremiumStyle
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.model.ManageAccountsMenuItemConfig
import com.torbelia.smartmenudrawer.model.PremiumAvatarStyle
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.ProfileViewProperties
import com.torbelia.smartmenudrawer.model.Section1MenuItem
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig
import com.torbelia.smartmenudrawer.model.SelectedProfileStyle
import com.torbelia.smartmenudrawer.model.SwipeRefreshLayoutConfig
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.utils.find
import com.torbelia.smartmenudrawer.utils.inDp
import com.torbelia.smartmenudrawer.utils.inflate
import com.torbelia.smartmenudrawer.views.DrawerLinearLayout
import com.torbelia.smartmenudrawer.views.PanelButtonStyle
import com.torbelia.smartmenudrawer.views.PanelButtonTitles

/**
 * Takes every style and listener as a constructor argument; each nullable one leaves the inflated
 * layout's default in place when null.
 */
@Suppress("DEPRECATION")
class MenuDrawerView(
		private val activity: Activity,
		private val theme: Theme,
		private val headerProfileNameTextSize: Float?,
		private val headerProfileNameTextColor: Int?,
		private val headerProfileNameTextTypeface: Typeface?,
		private val headerToggleButtonAnimationDuration: Long?,
		private val headerToggleButtonDrawable: Drawable?,
		private val menuHeaderTypeface: Typeface,
		private val menuItemTypeface: Typeface,
		private val panelButtonTitleTypeface: Typeface,
		private val panelButtonSubtitleTypeface: Typeface,
		private val firstSectionItems: List<Section1MenuItem>,
		private val thirdSectionItems: List<ThirdSectionMenuItem>,
		private val fifthSectionItems: List<FifthSectionMenuItem>,
		private val refreshListener: OnRefreshListener,
		private val firstSectionItemClickListener: OnFirstItemClickListener,
		private val thirdSectionItemClickListener: OnThirdItemClickListener,
		private val fifthSectionItemClickListener: OnFifthItemClickListener,
		private val manageAccountsClickListener: OnManageAccountsClickListener,
		private val firstSectionMenuItemsConfig: Section1MenuItemConfig?,
		private val thirdSectionMenuItemsConfig: ThirdSectionMenuItemsConfig?,
		private val fifthSectionMenuItemsConfig: FifthSectionMenuItemsConfig?,
		private val swipeRefreshLayoutConfig: SwipeRefreshLayoutConfig?,
		private val profileClickListener: OnProfileClickListener,
		private val termsOfServiceText: CharSequence?,
		private val termsOfServiceTextTypeface: Typeface?,
		private val termsOfServiceTextSize: Float?,
		private val termsOfServiceTextColor: Int?,
		private val termsOfServiceClickListener: () -> Unit,
		private val profileViewProperties: ProfileViewProperties?,
		private val backgroundColor: Int,
		private val premiumAvatarStyle: PremiumAvatarStyle,
		private val width: Int,
		private val panelButtonsClickListener: ((position: Int) -> Unit)?,
		private val manageAccountsMenuItemConfig: ManageAccountsMenuItemConfig?
) {

	// Inflated first, because the header, frame and refresh button below are all looked up inside
	// it in declaration order.
	private val view: DrawerLinearLayout = activity.inflate(R.layout.menu_drawer_view) as DrawerLinearLayout
	private val headerLayout: ViewGroup = view.find(R.id.header_profile_layout)
	private val headerProfileNameTextView: TextView = headerLayout.find(R.id.header_profile_name_text_view)
	private val headerProfileAvatarImageView: ProfileImageView = headerLayout.find(R.id.header_profile_avatar_image_view)
	private val headerProfileToggleImageView: ImageView = headerLayout.find(R.id.header_profile_toggle_view)
	private val contentFrameLayout: FrameLayout = view.find(R.id.content_frame_layout)
	// Both subviews are built once and kept for the view's whole lifetime; applyState only
	// detaches and reattaches them, so their contents survive toggling.
	private val menuDrawerProfilesSubview = MenuDrawerProfilesSubview(
			activity,
			manageAccountsClickListener,
			manageAccountsMenuItemConfig,
			profileClickListener,
			profileViewProperties
	)
	private val panelButtonsSubview = PanelButtonsSubview(
			activity,
			theme,
			firstSectionItemClickListener,
			thirdSectionItemClickListener,
			fifthSectionItemClickListener,
			termsOfServiceClickListener,
			menuHeaderTypeface,
			menuItemTypeface,
			panelButtonsClickListener,
			firstSectionItems,
			thirdSectionItems,
			fifthSectionItems,
			firstSectionMenuItemsConfig,
			thirdSectionMenuItemsConfig,
			fifthSectionMenuItemsConfig,
			termsOfServiceText,
			termsOfServiceTextTypeface,
			termsOfServiceTextSize,
			termsOfServiceTextColor
	)

	// Whole-pixel sizes for 1, 2 and 3 dp, set in init by truncating density times dp; at density
	// 1.5 they come out as 1, 3 and 4.
	private val _1dp: Int
	private val _2dp: Int
	private val _3dp: Int

	// Stays zero until init finishes, so the first applyState call made in init rotates the arrow
	// with no visible animation.
	private var toggleButtonAnimationDuration = 0L

	// Names the subview the frame shows; only init and toggleState write it, because applyState
	// leaves it unchanged.
	var state: State = State.ITEMS
		private set

	private val refresh_image_button: ImageButton
	// Makes repeated setRefreshing calls with the same value do nothing, and the animator reads it
	// on each repeat to decide whether to stop.
	private var refreshing: Boolean = false
	private var refreshAnimator: Animator? = null

	init {
		// Match the content frame so that each subview fills it whenever it is attached.
		menuDrawerProfilesSubview.apply {
			view.layoutParams = FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT
			)
		}
		panelButtonsSubview.apply {
			view.layoutParams = FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT
			)
		}
		// Width is in pixels as given. START gravity makes DrawerLayout treat this as the
		// start-edge drawer, the one that MenuDrawerImpl opens and closes.
		view.layoutParams = DrawerLayout.LayoutParams(
				width,
				ViewGroup.LayoutParams.MATCH_PARENT
		).apply {
			gravity = Gravity.START
		}
		view.setBackgroundColor(backgroundColor)
		view.fitsSystemWindows = true
		// setTextSize(Float) reads the value in scaled-pixel units.
		headerProfileNameTextSize?.let {
			headerProfileNameTextView.setTextSize(it)
		}
		headerProfileNameTextColor?.let {
			headerProfileNameTextView.setTextColor(it)
		}
		headerProfileNameTextTypeface?.let {
			headerProfileNameTextView.typeface = it
		}
		headerToggleButtonDrawable?.let {
			headerProfileToggleImageView.setImageDrawable(it)
		}

		val density = view.context.resources.displayMetrics.density
		_1dp = (1f * density).toInt()
		_2dp = (2f * density).toInt()
		_3dp = (density * 3f).toInt()

		headerProfileAvatarImageView.setProfileStubEnabled(true)
		headerProfileAvatarImageView.setBorderDisabled(true)
		headerProfileAvatarImageView.setBorderWidth(2)
		headerProfileAvatarImageView.setPadding(3, 3, 3, 3)

		// Runs while the duration is still 0, so the arrow snaps to 0 degrees and the panel
		// buttons appear at once; the real duration is stored only afterwards, and it is 120 ms
		// when none was given.
		applyState(State.ITEMS)
				.also {
					toggleButtonAnimationDuration = headerToggleButtonAnimationDuration ?: TOGGLE_BUTTON_ANIMATION_DURATION
					this.state = State.ITEMS
				}

		refresh_image_button = headerLayout.find(R.id.refresh_image_button)

		// The ripple is white at alpha 128 of 255, about half opacity.
		refresh_image_button.setBackgroundDrawable(RippleDrawableFactory.get(ColorUtils.setAlphaComponent(Color.WHITE, 128), 36f.inDp))

		refresh_image_button.setOnClickListener {
			// Spinning starts only when the listener returns true, and it keeps going until
			// something calls setRefreshing(false).
			if(refreshListener.refresh()) {
				setRefreshing(true)
			}
		}

		// Each tap on the header flips the content between the profiles list and the items.
		headerLayout.setOnClickListener {
			toggleState()
		}

	}

	fun getView(): DrawerLinearLayout = view

	// Passed to the profiles subview; the header changes only through setSelectedProfile.
	fun setProfiles(profiles: List<Profile>) {
		menuDrawerProfilesSubview.setProfiles(profiles)
	}

	// A null field in style leaves the avatar's current initials setting as it is.
	fun setSelectedProfileStyle(style: SelectedProfileStyle) {
		style.initialsTextTypeface?.let {
			headerProfileAvatarImageView.setProfileStubTextTypeface(it)
		}
		style.initialsTextColor?.let {
			headerProfileAvatarImageView.setProfileStubTextColor(it)
		}
		style.initialsTextSize?.let {
			headerProfileAvatarImageView.setProfileStubTextSize(it)
		}
	}

	fun setSelectedProfile(profile: Profile) {
		// Clearing first cancels any pending load for this avatar, so an earlier profile's image
		// cannot land after the new one; the new image cross-fades in, is disk-cached with
		// DiskCacheStrategy.ALL and is cropped to a circle.
		Glide.with(activity).clear(headerProfileAvatarImageView)
		Glide.with(activity).load(profile.avatarURL)
				.transition(DrawableTransitionOptions.withCrossFade())
				.apply(
						RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop()
				).into(headerProfileAvatarImageView)
		// The stub colour comes from the shortLink hash, so the same shortLink always gets the
		// same colour. shortLink must not be empty, because its first character becomes the
		// initial: for abc the avatar shows A and the name reads @abc.
		headerProfileAvatarImageView.setProfileStubColorIndex(Math.abs(profile.shortLink.hashCode()))
		headerProfileAvatarImageView.profileInitials = profile.shortLink[0].uppercaseChar().toString()
		headerProfileNameTextView.text = "@${profile.shortLink}"
		menuDrawerProfilesSubview.setSelectedProfile(profile)
	}

	// Starting builds a linear 0 to 360 degree spin that takes 300 ms per turn and restarts
	// forever. Stopping only clears the flag, and the onAnimationRepeat check below cancels the
	// animator at the end of the turn in progress.
	fun setRefreshing(refreshing: Boolean) {
		if(this.refreshing != refreshing) {
			this.refreshing = refreshing
			if(refreshing) {
				val animator = ObjectAnimator.ofFloat(0f, 360f)
				animator.interpolator = LinearInterpolator()
				animator.addUpdateListener {
					refresh_image_button.rotation = it.animatedValue as Float
				}
				animator.addListener(object : Animator.AnimatorListener {
					override fun onAnimationRepeat(animation: Animator) {
						// stop spinning once refreshing has been switched off
						if(!this@MenuDrawerView.refreshing) {
							animation.cancel()
						}
					}

					override fun onAnimationCancel(animation: Animator?) {
					}

					override fun onAnimationEnd(animation: Animator?) {

					}

					override fun onAnimationStart(animation: Animator?) {
					}
				})
				animator.duration = 300L
				animator.repeatMode = ObjectAnimator.RESTART
				animator.repeatCount = ObjectAnimator.INFINITE
				animator.start()
				Log.i("MenuDrawer", "start animation")
				refreshAnimator = animator
			}
		}
	}

	fun restoreInstanceState(state: Bundle) {
	}

	fun saveInstanceState(state: Bundle) {
	}

	// Writes state after applyState, so a toggle made here leaves state naming the subview now in
	// the frame.
	fun toggleState() {
		if (state == State.ITEMS) {
			applyState(State.PROFILES)
			this.state = State.PROFILES
		} else {
			applyState(State.ITEMS)
			this.state = State.ITEMS
		}
	}

	// rotation() animates to an absolute angle, so repeated calls settle on 0 for items and 180
	// for profiles and never add extra turns.
	fun applyState(state: State) {
		var nextView: View? = null
		if (state == State.ITEMS) {
			headerProfileToggleImageView.animate()
					.rotation(0f)
					.setInterpolator(LinearInterpolator())
					.setDuration(toggleButtonAnimationDuration)
					.start()
			nextView = panelButtonsSubview.view
		} else {
			headerProfileToggleImageView.animate()
					.rotation(180f)
					.setInterpolator(LinearInterpolator())
					.setDuration(toggleButtonAnimationDuration)
					.start()
			nextView = menuDrawerProfilesSubview.view
		}
		// The frame holds exactly one child. Removing first is required because addView throws if
		// the subview still has a parent, which happens when the subview already shown is added
		// again.
		contentFrameLayout.removeAllViews()
		contentFrameLayout.addView(nextView)
	}

	fun resetProfilePoints() {
		menuDrawerProfilesSubview.resetProfilePoints()
	}

	fun setPremium(flag: Boolean) {
		// The gradient style is set before the premium flag is turned on; turning the flag off
		// sets no style at all.
		if (flag) {
			headerProfileAvatarImageView.setPremiumStyle(
					PremiumStyle(
							premiumAvatarStyle.gradientTopColor,
							premiumAvatarStyle.gradientBottomColor,
							null
					)
			)
			headerProfileAvatarImageView.setPremium(true)
		} else {
			headerProfileAvatarImageView.setPremium(false)
		}
	}

	fun setPanelButtonStyle(index: Int, style: PanelButtonStyle) {
		panelButtonsSubview.setPanelButtonStyle(index, style)
	}

	fun setPanelButtonTitles(index: Int, titles: PanelButtonTitles) {
		panelButtonsSubview.setPanelButtonTitles(index, titles)
	}

	// Updates one profile's points by id; the map overload updates several profiles at once.
	fun setProfilePoints(profileId: Long, points: Int) {
		menuDrawerProfilesSubview.setProfilePoints(profileId, points)
	}

	fun setProfilePoints(map: Map<Long, Int>) {
		menuDrawerProfilesSubview.setProfilePoints(map)
	}

	// ITEMS shows the panel buttons and PROFILES shows the profiles list.
	enum class State {
		ITEMS, PROFILES
	}

	companion object {
		/**
		 * Default arrow rotation time in milliseconds, used when no header duration is given.
		 */
		private const val TOGGLE_BUTTON_ANIMATION_DURATION = 120L
	}
}
