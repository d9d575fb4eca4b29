/*
 * Runs the referral-code step of authentication: the fragment parses the code field into a
 * ReferralCode, enables the confirm button only while the text parses, and forwards confirm, skip
 * and back actions to the presenter. The presenter drives onSpecifyInviterStart and
 * onSpecifyInviterFinish, which swap the button label for a progress bar while a request runs.
 * _onViewCreated wires listeners, styles the buttons, resets the loading state and starts the
 * entry animation. The text subscription lives in disposables, which is cleared before each
 * resubscribe and in onDestroy.
 */
package com.braririx.app.activities.authentication.fragments.specifyInviter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.BLACK_ALPHA_030
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._48dpf
import com.braririx.app._4dpf
import com.braririx.app._60dpf
import com.braririx.app.activities.authentication.fragments.AuthenticationChildFragment
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.rx.textChanges
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.setSpannable
import com.braririx.app.utils.visible
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.frag_specify_inviter.view.*
import utils.text.TextMapper

class SpecifyInviterFragment : AuthenticationChildFragment(), MvpSpecifyInviterView {
	companion object {
		private const val TAG = "SpecifyInviterFragment"
	}

	@InjectPresenter
	lateinit var presenter: MvpSpecifyInviterPresenter

	/**
	 * Cleared rather than disposed, so the same container can take a new subscription when the
	 * view is recreated.
	 */
	private val disposables = CompositeDisposable()

	@ProvidePresenter
	@Suppress("unused")
	fun providePresenter(): MvpSpecifyInviterPresenter = component.newMvpSpecifyInviterPresenter()

	/**
	 * Needs a live view because of view!!; returns null whenever the text does not parse as a
	 * code.
	 */
	private fun getReferralCode(): MvpSpecifyInviterView.ReferralCode? {
		val text = view!!.findViewById<EditText>(R.id.code_edit_text).text.toString()

		return extractReferralCode(text)
	}

	override fun createView(): View {
		return inflate(R.layout.frag_specify_inviter)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Keeps this instance, with disposables and presenter, across configuration changes.
		retainInstance = true
	}

	override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
		super._onViewCreated(view, savedInstanceState)

		this.view!!.findViewById<EditText>(R.id.code_edit_text).apply {
			typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
		}

		val editTextObservable = this.view!!.findViewById<EditText>(R.id.code_edit_text).textChanges()
				.map { extractReferralCode(it.toString()) != null }

		// Drops a subscription left from an earlier view so only the current button follows the
		// text.
		disposables.clear()
		disposables.add(editTextObservable
				.subscribe(this.view!!.findViewById<DortezaButton>(R.id.confirm_button)::setEnabled))

		// Keyboard Done hides the soft keyboard, then confirms like the button; returning true
		// consumes it, and other actions return false for default handling.
		this.view!!.findViewById<EditText>(R.id.code_edit_text).setOnEditorActionListener{ _, actionId, _ ->
			when (actionId) {
				EditorInfo.IME_ACTION_DONE -> {
					(activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
							.hideSoftInputFromWindow(activity!!.currentFocus?.windowToken, 0)

					val referralCode = getReferralCode()

					// An unparsable code is ignored, though the keyboard has already been hidden.
					if (referralCode != null) {
						presenter.confirm(referralCode)
					}

					true
				}
				else -> false
			}
		}

		this.view!!.findViewById<DortezaButton>(R.id.confirm_button).setBackgroundCompat(DrawableFactory.buttonBackground(
				Res.color(R.color.accent),
				WHITE_ALPHA_050,
				_4dpf,
				BLACK_ALPHA_030))

		this.view!!.findViewById<DortezaButton>(R.id.confirm_button).setOnClickListener {
			val referralCode = getReferralCode()

			if (referralCode != null) {
				presenter.confirm(referralCode)
			}
		}

		this.view!!.findViewById<DortezaTextView>(R.id.skip_button).setSpannable(
				TextMapper.underline(getString(R.string.frg_specify_inviter_btn_skip)))

		this.view!!.findViewById<DortezaTextView>(R.id.skip_button).setBackgroundCompat(
				RippleDrawableFactory.getDarkDefault(_48dpf))

		this.view!!.findViewById<DortezaTextView>(R.id.skip_button).setOnClickListener {
			presenter.onSkip()
		}

		// Starts in the idle state that onSpecifyInviterFinish also restores: progress bar hidden,
		// confirm button shown.
		this.view!!.progress_bar.visibility = View.GONE
		this.view!!.progress_bar.isEnabled = false
		this.view!!.confirm_button.visibility = View.VISIBLE

		animateOnScreenIn()
	}

	/**
	 * Takes a case-insensitive FR or TR prefix followed by text toLongOrNull accepts: "fr123"
	 * gives Common(123), "TR42" gives Telegram(42), "FR-5" gives Common(-5), while "FR", "FR1x" or
	 * an "AB" prefix give null.
	 */
	private fun extractReferralCode(code: String): MvpSpecifyInviterView.ReferralCode? = when {
		code.startsWith("FR", ignoreCase = true) -> runCatching {
			code.substring(2, code.length).toLongOrNull()?.let { result ->
				MvpSpecifyInviterView.ReferralCode.Common(result)
			}
		}.getOrNull()
		code.startsWith("TR", ignoreCase = true) -> runCatching {
			code.substring(2, code.length).toLongOrNull()?.let { result ->
				MvpSpecifyInviterView.ReferralCode.Telegram(result)
			}
		}.getOrNull()
		else -> null
	}

	/**
	 * Always consumes the back press and leaves navigation to the presenter.
	 */
	override fun onBackPressed(): Boolean {
		presenter.onBackPressed()

		return true
	}

	/**
	 * Empties and disables the button so the progress bar stands in its place.
	 */
	override fun onSpecifyInviterStart() {
		view!!.confirm_button.isEnabled = false
		view!!.confirm_button.text = ""
		view!!.progress_bar.visible(true)
	}

	override fun animateOnScreenOut() {
	}

	override fun onSpecifyInviterFinish() {
		view!!.confirm_button.isEnabled = true
		view!!.confirm_button.setText(R.string.frg_specify_inviter_btn_action)
		view!!.progress_bar.visible(false)
	}

	private fun animateOnScreenIn() {
		// Offsets scale by density into dp: on a density 2 screen the header starts 200 px up and
		// the field 80 px down.
		view!!.header_linear_layout.translationY = ContextProvider.context.resources.displayMetrics.density * -100f

		view!!.code_edit_text.translationY = ContextProvider.context.resources.displayMetrics.density * 40f
		view!!.code_edit_text.alpha = 0f

		// Swallows clicks on the caption
		view!!.caption_text_view.setOnClickListener { }
		view!!.caption_text_view.translationY = ContextProvider.context.resources.displayMetrics.density * 40f
		view!!.caption_text_view.alpha = 0f

		view!!.skip_button.translationY = ContextProvider.context.resources.displayMetrics.density * 40f
		view!!.skip_button.alpha = 0f

		view!!.frameLayout.translationY = _60dpf
		view!!.frameLayout.alpha = 0.3f

		// Staggered entry: header and field start at once, caption at 100 ms, skip at 140 ms,
		// frame at 180 ms; the header runs 250 ms, the others 300 ms.
		view!!.header_linear_layout.animate()
				.translationY(0f)
				.alpha(1f)
				.setDuration(250)
				.setInterpolator(DecelerateInterpolator())
				.start()

		animateEditTextIn(view!!.code_edit_text)
		animateCaptionIn(view!!.caption_text_view)

		view!!.frameLayout.animate()
				.setStartDelay(180)
				.setDuration(300)
				.alpha(1f)
				.translationY(0f)
				.setInterpolator(DecelerateInterpolator())
				.start()

		view!!.skip_button.animate()
				.setStartDelay(140)
				.setDuration(300)
				.alpha(1f)
				.translationY(0f)
				.setInterpolator(DecelerateInterpolator())
				.start()
	}

	/**
	 * Brings the field from its offset back to rest and full opacity.
	 */
	private fun animateEditTextIn(view: View) {
		view.animate()
				.setDuration(300)
				.setInterpolator(DecelerateInterpolator())
				.alpha(1f)
				.translationY(0f)
				.start()
	}

	/**
	 * Like animateEditTextIn, but 100 ms later so the caption follows the field.
	 */
	private fun animateCaptionIn(view: View) {
		view.animate()
				.setStartDelay(100)
				.setDuration(300)
				.setInterpolator(DecelerateInterpolator())
				.alpha(1f)
				.translationY(0f)
				.start()
	}

	/**
	 * Clears only when the fragment itself is destroyed, which with retainInstance does not happen
	 * on rotation.
	 */
	override fun onDestroy() {
		super.onDestroy()

		disposables.clear()
	}
}
