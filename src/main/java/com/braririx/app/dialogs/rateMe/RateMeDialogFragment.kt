/*
 * Shows a rating dialog of five Lottie star animations inflated from dlg_rate_me. setupDialog
 * installs the view from createView, which collects the stars in order and passes them to
 * initStart to attach click listeners. Tapping a star resumes the animation of each star before
 * it, and tapping the last also calls openPlayMarket.
 */
package com.braririx.app.dialogs.rateMe

import android.app.Dialog
import android.view.View

import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieAnimationView
import com.dorteza.android.utils.inflate
import com.braririx.app.R

class RateMeDialogFragment : DialogFragment() {
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        dialog.setContentView(createView())
    }

    fun createView(): View {
        val view = inflate(R.layout.dlg_rate_me)

        // Array order defines which stars count as earlier ones in the click handlers.
        val views = arrayOf(
            view.findViewById<LottieAnimationView>(R.id.star_1_view),
            view.findViewById<LottieAnimationView>(R.id.star_2_view),
            view.findViewById<LottieAnimationView>(R.id.star_3_view),
            view.findViewById<LottieAnimationView>(R.id.star_4_view),
            view.findViewById<LottieAnimationView>(R.id.star_5_view)
        )

        initStart(views)

        return view
    }

    private fun initStart(views: Array<LottieAnimationView>) {
        // Any count other than five throws, with the count as the message.
        when (views.size) {
            5 -> views.forEachIndexed { index, view ->
                view.setOnClickListener {
                    // take(index) leaves out the tapped star: tapping the third (index 2) resumes
                    // only indices 0 and 1.
                    views.take(index).forEach { previousView ->
                        previousView.resumeAnimation()
                    }

                    // The last star leads to the store page
                    if (index == views.lastIndex) {
                        openPlayMarket()
                    }
                }
            }

            else -> throw IllegalStateException(views.size.toString())
        }
    }

    private fun openPlayMarket() {

    }
}
