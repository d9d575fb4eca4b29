/*
 * Shows the user's referral code with share and copy actions, inside a parent fragment that owns
 * the shared view models. onCreate takes the feature view model from the parent fragment and, only
 * when it is alive, builds the referral plugin and the screen view model. The view callbacks fill
 * in placeholders and click handlers. onStart subscribes to the code and the income percent, and
 * those subscriptions end at ON_STOP. Every later callback checks isAlive again because the
 * lateinit fields are never set when it is false.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralCode

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dorteza.android.utils.inflate
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.activities.main.fragments.tabs.createTrueEnterExitAnimator
import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemFeatureViewModel
import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemViewModel
import com.braririx.app.model.RichUserMessage
import com.braririx.app.plugins.ReferralCodePlugin
import com.braririx.app.utils.bind
import com.braririx.core.mvvm.BundleAwareViewModelFactory
import com.braririx.core.mvvm.viewModelProvider
import com.braririx.ui.setBackgroundCompat

class ReferralCodeFragment : Fragment() {

    private lateinit var featureModel: ReferralSystemFeatureViewModel
    private lateinit var model: ReferralSystemViewModel
    private lateinit var referralCodePlugin: ReferralCodePlugin

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? =
        createTrueEnterExitAnimator(enter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent fragment is the owner, so this fragment must be nested; a top-level instance
        // would throw here on the !! operator.
        featureModel = viewModelProvider(parentFragment!!, null)[ReferralSystemFeatureViewModel::class.java]
        if (featureModel.isAlive) {
            referralCodePlugin = object : ReferralCodePlugin(
                activity = activity as FragmentActivity,
                referralCode = featureModel.component.referralCodeRepository().get(),
                referralSystemScreenStringsRepository = featureModel.component.referralSystemScreenStringsRepository
            ) {
                // Messages go to the shared user message bus on the "referral_system" channel as
                // toasts, not snackbars, with the emotion picked from the positive flag.
                override fun snackbar(res: Int, positive: Boolean) {
                    featureModel.component.userMessageBus().post(
                        "referral_system",
                        RichUserMessage.toast(
                            message = getString(res),
                            emotion = if (positive) RichUserMessage.Emotion.POSITIVE else RichUserMessage.Emotion.NEGATIVE
                        )
                    )
                }
            }
            // Scoping to the parent fragment lets sibling fragments with the same owner share one
            // ReferralSystemViewModel; the factory runs only when the owner's store has no
            // instance yet.
            val owner = parentFragment!!
            val component = featureModel.component
            // The view model is created lazily by the component when the provider asks for it
            model = ViewModelProvider(
                owner,
                BundleAwareViewModelFactory(null, object : ViewModelProvider.Factory {
                    // The component's result is cast to whatever class is requested, so this
                    // factory only works for ReferralSystemViewModel.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        component.provideReferralSystemViewModule() as T
                })
            )[ReferralSystemViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null view means onViewCreated and the view lookups in onStart never run for a dead
        // feature.
        if (featureModel.isAlive) return inflate(R.layout.frag_referral_code)
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (featureModel.isAlive) {
            // This placeholder stays until the referralCode subscription in onStart delivers a
            // value.
            requireView().findViewById<DortezaTextView>(R.id.referral_code_text_view).text = "…"
            requireView().findViewById<ImageButton>(R.id.share_image_button).setBackgroundCompat(
                RippleDrawableFactory.getOvalLightDefault()
            )
            requireView().findViewById<ImageButton>(R.id.share_image_button).setOnClickListener {
                referralCodePlugin.share()
            }
            requireView().findViewById<ImageView>(R.id.referral_code_background_image_view).setOnClickListener {
                referralCodePlugin.copy()
                // Copying the code also gives the view model a chance to show ads.
                model.tryShowAds()
            }
            // "[amount]" is replaced with a placeholder until incomePercent emits.
            requireView().findViewById<DortezaTextView>(R.id.description_text_view).text =
                getString(R.string.frg_referral_code_description)
                    .replace("[amount]", "...%")
        }
    }

    override fun onStart() {
        super.onStart()
        if (featureModel.isAlive) {
            // Binding to ON_STOP disposes the subscription at each stop, so each onStart
            // subscribes afresh without stacking listeners.
            model.referralCode
                .subscribe(requireView().findViewById<DortezaTextView>(R.id.referral_code_text_view)::setText)
                .bind(this, Lifecycle.Event.ON_STOP)

            // For an emitted value of 5, "[amount]" in the description string becomes "5%".
            model.incomePercent
                .subscribe { requireView().findViewById<DortezaTextView>(R.id.description_text_view).text =
                    getString(R.string.frg_referral_code_description)
                        .replace("[amount]", "$it%")
                }
                .bind(this, Lifecycle.Event.ON_STOP)
        }
    }
}
