/*
 * Collects a short link that identifies a user to add as a favourite and passes it to an
 * AddFaveUserModel obtained through viewModelProvider for the host activity. onCreate checks once
 * whether the account component exists, and that flag decides whether a view is inflated and
 * whether the model is set. onViewCreated wires the text field, clear button, next button and
 * toolbar to the model. onStart then watches the model's userProgress, locking the form and
 * showing a progress bar while a load runs. Entered text survives recreation through the
 * saved-state bundle.
 */
package com.braririx.app.activities.addFaveUser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import com.dorteza.android.utils.inflate
import com.torbelia.materialviews.RippleDrawableFactory
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.utils.bind
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.rx.textChanges
import com.braririx.core.mvvm.viewModelProvider
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class EnterFaveUserLinkFragment : Fragment() {
    // The fragment only does its work while an account component exists
    private var isAlive: Boolean = false
    /**
     * Assigned only when isAlive is true, so reading it in any other case throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: AddFaveUserModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentsManager.exists(AccountComponent::class.java).let {
            isAlive = it
            if(it) {
                model = viewModelProvider(activity!!).get(AddFaveUserModel::class.java)
            }
        }
    }

    /**
     * Returning null means onViewCreated never runs and view stays null. That is why onViewCreated
     * can use model without an isAlive check, while onStart and onSaveInstanceState must check it
     * before touching model or view!!.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        if(isAlive) inflate(R.layout.frg_enter_fave_user_link)
        else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The link typed before recreation is put back, under the key written by
        // onSaveInstanceState.
        savedInstanceState?.let {
            if(it.containsKey(SHORT_LINK_BUNDLE_KEY)) {
                view.findViewById<TextInputEditText>(R.id.short_link_edit_text)
                    .setText(it.getString(SHORT_LINK_BUNDLE_KEY))
            }
        }

        // The field is read at click time, so the model always gets the current text.
        view.findViewById<FloatingActionButton>(R.id.next_floating_button).setOnClickListener {
            model.loadUser(view.findViewById<TextInputEditText>(R.id.short_link_edit_text).text.toString())
        }

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            model.onBackPressed()
        }

        view.findViewById<ImageButton>(R.id.clear_image_button).apply {
            setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
        }.setOnClickListener {
            view.findViewById<TextInputEditText>(R.id.short_link_edit_text).setText("")
        }

        view.findViewById<TextInputEditText>(R.id.short_link_edit_text).requestFocus()

        // Disposal is tied to ON_DESTROY through bind. The two checks differ on purpose: for "
        // ", isNotBlank is false, so the next button hides, but isNotEmpty is true, so the clear
        // button stays enabled to wipe the whitespace.
        view.findViewById<TextInputEditText>(R.id.short_link_edit_text)
            .textChanges()
            .subscribe {
                setFloatingActionButtonVisibility(it.isNotBlank())
                setClearImageButtonEnabled(it.isNotEmpty())
            }
            .bind(this, Lifecycle.Event.ON_DESTROY)
    }

    override fun onStart() {
        super.onStart()
        if(isAlive) {
            // Subscribed in onStart and bound to ON_STOP, so each start/stop cycle owns exactly
            // one subscription and a restart does not stack duplicates.
            model.userProgress
                .subscribe {
                    if(it) {
                        view!!.findViewById<FloatingActionButton>(R.id.next_floating_button).let {
                            it.isEnabled = false
                            // The arrow icon is removed while loading and restored in the false
                            // branch.
                            it.setImageDrawable(null)
                        }
                        view!!.findViewById<TextInputEditText>(R.id.short_link_edit_text).let {
                            it.isEnabled = false
                        }
                        setClearImageButtonEnabled(false)
                        showProgressBar()
                    } else {
                        view!!.findViewById<FloatingActionButton>(R.id.next_floating_button).let {
                            it.isEnabled = true
                            it.setImageResource(R.drawable.ic_arrow_forward_white_24dp)
                        }
                        view!!.findViewById<TextInputEditText>(R.id.short_link_edit_text).let {
                            it.isEnabled = true
                        }
                        setClearImageButtonEnabled(true)
                        hideProgressBar()
                    }
                }
                .bind(this, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if(isAlive) {
            // Only non-blank text is saved, so a whitespace-only entry is not restored.
            view!!.findViewById<TextInputEditText>(R.id.short_link_edit_text)?.text?.toString()?.let {
                if(it.isNotBlank()) {
                    outState.putString(SHORT_LINK_BUNDLE_KEY, it)
                }
            }
        }
    }

    /**
     * The clearing calls stop any view Animation first. The bar then grows to full scale and
     * opacity in 120 ms. hideProgressBar mirrors this, shrinking it to 0 with an accelerating
     * interpolator.
     */
    private fun showProgressBar() {
        view!!.findViewById<MaterialProgressBar>(R.id.material_progress_bar).let {
            it.animation?.cancel()
            it.clearAnimation()
            it.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(120)
                .setInterpolator(FastOutSlowInInterpolator())
                .start()
        }
    }

    private fun hideProgressBar() {
        view!!.findViewById<MaterialProgressBar>(R.id.material_progress_bar).let {
            it.animation?.cancel()
            it.clearAnimation()
            it.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setDuration(120)
                .setInterpolator(FastOutLinearInInterpolator())
                .start()
        }
    }

    /**
     * When disabled, the button is dimmed to 30% opacity rather than hidden, so it keeps its place
     * in the layout.
     */
    private fun setClearImageButtonEnabled(enabled: Boolean) {
        if(enabled) {
            view!!.findViewById<ImageButton>(R.id.clear_image_button).let {
                it.isEnabled = true
                it.alpha = 1f
            }
        } else {
            view!!.findViewById<ImageButton>(R.id.clear_image_button).let {
                it.isEnabled = false
                it.alpha = .3f
            }
        }
    }

    /**
     * Shows or hides by scale and alpha only, animated over 120 ms, and never changes the view's
     * visibility or enabled state.
     */
    private fun setFloatingActionButtonVisibility(visible: Boolean) {
        if(visible) {
            view!!.findViewById<FloatingActionButton>(R.id.next_floating_button).let {
                it.animation?.cancel()
                it.clearAnimation()
                it.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(120)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .start()
            }
        } else {
            view!!.findViewById<FloatingActionButton>(R.id.next_floating_button).let {
                it.animation?.cancel()
                it.clearAnimation()
                it.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .alpha(0f)
                    .setDuration(120)
                    .setInterpolator(FastOutLinearInInterpolator())
                    .start()
            }
        }
    }

    companion object {
        private const val TAG = "EnterFaveUserLinkFragment"
        /**
         * Shared by onSaveInstanceState and onViewCreated, and holds the last non-blank link.
         */
        private const val SHORT_LINK_BUNDLE_KEY = "short_link"
    }
}
