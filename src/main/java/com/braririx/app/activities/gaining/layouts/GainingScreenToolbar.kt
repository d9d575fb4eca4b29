/*
 * Builds the gaining screen's toolbar: a circular avatar, a one-line name and an "@"-prefixed
 * short link beside it, plus an options menu. The init block places the three views in a
 * ConstraintLayout, inflates the menu, and routes menu taps to analytics, the tutorial callback,
 * the battery-optimization manager or support email. Callers fill the header afterwards through
 * setAvatarURL, setName and setShortLink, and can fetch the tutorial item's action view. Menu
 * handlers reach app services through the companion's appComponent, which asks ComponentsManager
 * on every access.
 */
package com.braririx.app.activities.gaining.layouts

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app._16dp
import com.braririx.app._1dp
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.app.AppComponent
import com.braririx.app.utils.getActionView
import com.braririx.ui.setBackgroundCompat
import com.braririx.app.utils.truncateToSize
import com.braririx.app.views.AvatarImageView
import com.braririx.ui.constraintLayout
import com.braririx.ui.constraintParams

/**
 * showTutorial runs only when the tutorial menu item is tapped, after the analytics event is
 * logged.
 */
class GainingScreenToolbar(context: Context, private val showTutorial: () -> Unit) : Toolbar(context) {

    private val avatarImageView = AvatarImageView(context)
    private val nameTextView = AppCompatTextView(context)
    private val shortLinkTextView = AppCompatTextView(context)

    init {
        fitsSystemWindows = true
        popupTheme = R.style.ToolbarMenuStyle
        setBackgroundCompat(null)
        addView(constraintLayout(context, params(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) {
            // The children's constraints name R.id.toolbar as their parent, so this id must match
            // the layout it is set on.
            id = R.id.toolbar
            avatarImageView.apply {
                id = R.id.avatarImageView
                setStubColor(Res.color(R.color.accent))
                setStubText(NAME_STUB_TEXT)
                setStubTextColor(Color.WHITE)
                setStubTextSize(18)
                setStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"))
            }
            // The avatar's dp size is scaled by screen density and truncated, e.g. 41 dp at
            // density 2.625 gives 107.6, stored as 107 px.
            val avatarSize = (AVATAR_SIZE_DP * ContextProvider.context.resources.displayMetrics.density).toInt()
            addView(avatarImageView, constraintParams(avatarSize, avatarSize) {
                topToTop = R.id.toolbar
                startToStart = R.id.toolbar
                bottomToBottom = R.id.toolbar
            })
            addView(nameTextView.apply {
                id = R.id.nameTextView
                textSize = 16f
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
                includeFontPadding = false
                setTextColor(Color.WHITE)
            }, constraintParams {
                topToTop = R.id.avatarImageView
                startToEnd = R.id.avatarImageView
                marginStart = _16dp
                // The name's bottomToTop and the short link's topToBottom link the two views into
                // one vertical chain that spans the avatar's height; CHAIN_PACKED keeps them
                // together, centred against the avatar.
                bottomToTop = R.id.shortLinkTextView
                verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            })
            addView(shortLinkTextView.apply {
                id = R.id.shortLinkTextView
                textSize = 12f
                alpha = 0.6f
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
                includeFontPadding = false
                setTextColor(Color.WHITE)
            }, constraintParams {
                // The 1 dp top margin is the only gap between the two text lines, because both
                // drop their font padding.
                topMargin = _1dp
                topToBottom = R.id.nameTextView
                startToEnd = R.id.avatarImageView
                marginStart = _16dp
                bottomToBottom = R.id.avatarImageView
                verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            })
        })
        // The base menu always loads; the second inflate merges extra items into the same menu.
        inflateMenu(R.menu.gaining_crystals)
        // The extra items appear only on API 23 and above and only while the app is not exempt
        // from battery optimization. This check runs once during construction, so granting the
        // exemption later leaves the items in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!appComponent.dozeModeManager().isIgnoringBatteryOptimization()) {
                inflateMenu(R.menu.gaining_crystals_android_m)
            }
        }
        setOnMenuItemClickListener(object: Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when(item.itemId) {
                    R.id.tutorial -> {
                        appComponent.analitica().log("show_gaining_screen_tutorial")
                        showTutorial()
                    }
                    R.id.improve_background_work -> {
                        appComponent.dozeModeManager().requestIgnoreBatteryOptimization()
                    }
                    R.id.open_white_list -> {
                        appComponent.dozeModeManager().toWhitelistSettings()
                    }
                    R.id.write_us -> {
                        appComponent.userSupportPlugin().supportEmail()
                    }
                    else -> return false
                }
                // Returning true marks every known item as handled; unknown ids return false above
                // so other click handling can run.
                return true
            }
        })
    }

    fun getTutorialActionView(): View? =
        getActionView(R.id.tutorial)

    fun setAvatarURL(url: String) {
        // The previous request on this view is cleared first, so an earlier, slower load cannot
        // finish later and overwrite the new avatar.
        Glide.with(avatarImageView).clear(avatarImageView)
        Glide.with(avatarImageView)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
            .into(avatarImageView)
    }
    fun setName(name: String) {
        nameTextView.text = name.truncateToSize(NAME_MAX_LENGTH)
    }
    fun setShortLink(shortLink: String) {
        // The "@" is added before truncation, so it counts toward the 12-character limit.
        shortLinkTextView.text = "@$shortLink".truncateToSize(SHORT_LINK_MAX_LENGTH)
    }

    /**
     * Both sizes default to WRAP_CONTENT; the only call shown passes MATCH_PARENT for both.
     */
    private fun params(w: Int = ViewGroup.LayoutParams.WRAP_CONTENT, h: Int = ViewGroup.LayoutParams.WRAP_CONTENT) =
        Toolbar.LayoutParams(w, h)

    companion object {
        private const val AVATAR_SIZE_DP = 41
        private const val NAME_STUB_TEXT = "N"
        private const val NAME_MAX_LENGTH = 16
        private const val SHORT_LINK_MAX_LENGTH = 12
        // A getter, not a stored field, so each menu action gets whatever ComponentsManager
        // returns at that moment.
        private val appComponent: AppComponent
            get() = ComponentsManager.appComponent()
    }
}
