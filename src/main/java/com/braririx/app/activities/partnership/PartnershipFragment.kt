/*
 * Shows the partnership intro screen inside the activity's fragment container. Attaching logs an
 * analytics event, creating the view builds a layered background, and once the view exists the
 * toolbar, texts and action button are set up. The action button swaps this fragment for the
 * request fragment in the same container id, so both screens share one slot. The logo animation is
 * resumed and paused with the fragment's lifecycle.
 */
package com.braririx.app.activities.partnership

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.di.ComponentsManager
import com.braririx.app._4dpf
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.setSpannable
import com.braririx.app.utils.emoji.emojiString
import kotlinx.android.synthetic.main.frg_partnership.view.*

class PartnershipFragment: Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on each attach, including when the fragment is restored after the activity is
        // recreated, so one visit can log more than once.
        ComponentsManager.appComponent().analitica().log("open_partnership_intro")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflate(R.layout.frg_partnership)
        // Two layers drawn bottom to top: an opaque dark fill, then a partly transparent white
        // glow fading to fully transparent.
        fragmentView.setBackgroundCompat(LayerDrawable(arrayOf<Drawable>(
                ColorDrawable(Res.color(R.color.primary_dark)),
                GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0x40FFFFFF, 0x00000000)).apply {
                    // With the radial type the TL_BR orientation has no effect; the radius and
                    // center below shape the glow.
                    gradientType = GradientDrawable.RADIAL_GRADIENT
                    // Half the display height in pixels, read from the application context, e.g.
                    // 960 px on a 1920 px tall screen, so the glow scales with the device.
                    gradientRadius = ContextProvider.context.resources.displayMetrics.heightPixels * 0.5f
                    // Fractions of the view's bounds: centered horizontally and 60% of the way
                    // down.
                    setGradientCenter(0.5f, 0.6f)
                }
        )))
        return fragmentView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation icon behaves like the system back button.
        requireView().toolbar.setNavigationOnClickListener { activity!!.onBackPressed() }
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", requireView().toolbar)
        requireView().title_text_view.setSpannable(emojiString(R.string.frg_partnership_title))
        requireView().description_text_view.setSpannable(emojiString(R.string.frg_partnership_description))
        requireView().action_button.setBackgroundCompat(DrawableFactory.buttonBackground(
                Res.color(R.color.accent),
                WHITE_ALPHA_050,
                _4dpf
        ))
        requireView().action_button.setTextColor(Color.WHITE)
        requireView().action_button.setSpannable(emojiString(R.string.frg_partnership_action))
        // A replace with no addToBackStack, so pressing back on the request screen leaves the
        // activity rather than returning to this intro.
        requireView().action_button.setOnClickListener {
            activity!!.supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, PartnershipRequestFragment())
                    .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the logo animates only while this screen is in the foreground.
        requireView().logo_view.resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        requireView().logo_view.pauseAnimation()
    }
}
