package com.torbelia.smartmenudrawer

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.smartmenudrawer.model.ManageAccountsMenuItemConfig
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.ProfileViewProperties
import com.torbelia.smartmenudrawer.utils.inDp
import com.torbelia.smartmenudrawer.views.MenuItemFrameLayout

/**
 * The profile list of the drawer: one row per profile (avatar, "@shortLink" and, once known, its
 * crystals), the selected one marked, and the "Manage accounts" item under them.
 */
class MenuDrawerProfilesSubview(
    private val activity: Activity,
    private val manageAccountsClickListener: OnManageAccountsClickListener,
    private val manageAccountsMenuItemConfig: ManageAccountsMenuItemConfig?,
    private val profileClickListener: OnProfileClickListener,
    private val profileViewProperties: ProfileViewProperties?
) {
    private val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    /**
     * The rows sit in a ScrollView, so a long profile list scrolls.
     */
    val view: View = ScrollView(activity).apply { addView(list) }

    private val profiles = ArrayList<Profile>()
    private val points = HashMap<Long, Int>()
    private var selectedProfileId: Long? = null
    /**
     * Built once, so the config is read only at construction; render() detaches this same view and
     * adds it again last.
     */
    private val manageAccountsView = buildManageAccountsView()

    /**
     * Must stay below the properties render() reads: Kotlin initializes in declaration order, so
     * moving it up would find them null.
     */
    init {
        render()
    }

    fun setProfiles(profiles: List<Profile>) {
        this.profiles.clear()
        this.profiles.addAll(profiles)
        render()
    }

    /**
     * Only the id is kept, so the mark survives setProfiles swapping the Profile objects; an id
     * not in the list marks no row.
     */
    fun setSelectedProfile(profile: Profile) {
        selectedProfileId = profile.id
        render()
    }

    fun setProfilePoints(profileId: Long, points: Int) {
        this.points[profileId] = points
        render()
    }

    /**
     * Merges: profiles missing from map keep their current count.
     */
    fun setProfilePoints(map: Map<Long, Int>) {
        points.putAll(map)
        render()
    }

    /**
     * Rows drop their count line until counts are set again.
     */
    fun resetProfilePoints() {
        points.clear()
        render()
    }

    /**
     * Every setter ends here, so any change rebuilds all rows and starts a new avatar load for
     * each.
     */
    private fun render() {
        list.removeAllViews()
        profiles.forEach { list.addView(buildProfileView(it)) }
        list.addView(manageAccountsView)
    }

    private fun buildProfileView(profile: Profile): View {
        val avatar = ProfileImageView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(36f.inDp.toInt(), 36f.inDp.toInt())
            setProfileStubEnabled(true)
            setProfileStubColorIndex(Math.abs(profile.shortLink.hashCode()))
            // The stub color and initial come from shortLink alone, so they stay the same across
            // renders. An empty shortLink gives empty initials.
            profileInitials = profile.shortLink.take(1).uppercase()
        }
        Glide.with(activity).load(profile.avatarURL).apply(RequestOptions.circleCropTransform()).into(avatar)

        val name = TextView(activity).apply {
            text = "@${profile.shortLink}"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            profileViewProperties?.profileNameTypeface?.let { typeface = it }
        }
        val texts = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(16f.inDp.toInt(), 0, 0, 0)
            addView(name)
        }
        // Only a missing entry skips the count line; a count of 0 is shown.
        points[profile.id]?.let { profilePoints ->
            texts.addView(TextView(activity).apply {
                text = profilePoints.toString()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                val color = profileViewProperties?.checkCrystalsColor ?: Color.WHITE
                // The alpha fraction becomes 0..255: the default 1f gives 255, and 0.5f gives 127
                // (truncated).
                setTextColor(ColorUtils.setAlphaComponent(color, (255 * (profileViewProperties?.checkCrystalsAlpha ?: 1f)).toInt()))
                profileViewProperties?.crystalsTypeface?.let { typeface = it }
                profileViewProperties?.checkCrystalsIcon?.let {
                    setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                    compoundDrawablePadding = 4f.inDp.toInt()
                }
            })
        }

        return MenuItemFrameLayout(activity).apply {
            addView(LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(16f.inDp.toInt(), 8f.inDp.toInt(), 16f.inDp.toInt(), 8f.inDp.toInt())
                addView(avatar)
                addView(texts)
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            active = profile.id == selectedProfileId
            setOnClickListener { profileClickListener.onClick(profile) }
        }
    }

    private fun buildManageAccountsView(): View {
        val config = manageAccountsMenuItemConfig
        return TextView(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(16f.inDp.toInt(), 12f.inDp.toInt(), 16f.inDp.toInt(), 12f.inDp.toInt())
            setTextColor(Color.WHITE)
            // Each direct value wins over its resource, which is used only when the direct value
            // is null.
            config?.text?.let { text = it } ?: config?.textRes?.let { setText(it) }
            config?.textColor?.let { setTextColor(it) }
                ?: config?.textColorRes?.let { setTextColor(ContextCompat.getColor(activity, it)) }
            config?.textSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
                ?: config?.textSizeRes?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(it)) }
            config?.textTypeface?.let { typeface = it }
            val icon = config?.icon ?: config?.iconRes?.let { ContextCompat.getDrawable(activity, it) }
            icon?.let { setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
            (config?.iconPadding ?: config?.iconPaddingRes?.let { activity.resources.getDimensionPixelSize(it) })
                ?.let { compoundDrawablePadding = it }
            setOnClickListener { manageAccountsClickListener.onClick() }
        }
    }
}
