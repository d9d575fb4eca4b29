/*
 * Shows one manual view task at a time: the owner's avatar, name and short link, a preview image,
 * the user's karma and an action button whose look and click target follow the presenter. The
 * presenter comes from the component of a view model that onAttach fetches for the host activity,
 * so onAttach must run before providePresenter, onCreate and createView. When that model is not
 * alive, the fragment inflates a bare View and skips all setup. After that the presenter drives
 * the screen through setTask, setActionButtonState and the visibility setters, and clicks go back
 * to reloadTask, confirmTask or performTask.
 */
package com.braririx.app.activities.viewsTasks.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.theme
import com.dorteza.android.utils.inflate
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_005
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._28dpf
import com.braririx.app._2dp
import com.braririx.app._8dp
import com.braririx.app._8dpf
import com.braririx.app.activities.viewsTasks.mvvm.ManualViewTasksFeatureViewModel
import com.braririx.app.base.UserMvpBaseFragment
import com.braririx.app.model.views.ManualViewTask
import com.braririx.app.utils.visible
import com.braririx.core.mvvm.viewModelProvider
import com.braririx.ui.setBackgroundCompat

import kotlinx.android.synthetic.main.frag_view_tasks.view.*

import utils.text.transform

import kotlin.math.absoluteValue

class ManualViewTasksFragment : UserMvpBaseFragment(), MvpManualViewTasksView {
    /**
     * Set in onAttach and read by providePresenter and every lifecycle method below, so any
     * earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var model: ManualViewTasksFeatureViewModel
    /**
     * Filled in by the presenters binder, which gets the instance from providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: MvpManualViewTasksPresenter
    /**
     * Builds a new presenter from the view model's component, so it needs model to be set already.
     */
    @ProvidePresenter
    fun providePresenter(): MvpManualViewTasksPresenter {
        return model.component.newMvpManualViewTasksPresenter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is passed in, so the view model is scoped by that activity rather than
        // by this fragment; activity!! throws if the fragment has no activity at this point.
        model = viewModelProvider(activity!!, null).get(ManualViewTasksFeatureViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createView and onViewCreated make the same check, so a dead model leaves an empty screen
        // with no logging and no listeners.
        if (!model.isAlive) return
        model.component.analitica.log("open_manual_view_tasks_screen")
    }

    override fun createView(): View {
        // The setters below look up layout children through requireView(), so they need the
        // inflated layout and not this fallback.
        return if (model.isAlive) inflate(R.layout.frag_view_tasks) else View(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!model.isAlive) return
        // Clicking the toolbar acts as the back button.
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", requireView().toolbar)
        requireView().toolbar.setOnClickListener { activity!!.onBackPressed() }
        // The "..." placeholders stay until setTask supplies real owner data.
        requireView().avatar_image_view.profileInitials = "..."
        requireView().avatar_image_view.setProfileStubTextSize(18f)
        requireView().avatar_image_view.setProfileStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
        requireView().avatar_image_view.setProfileStubTextColor(Color.WHITE)
        requireView().avatar_image_view.setProfileStubEnabled(true)
        requireView().avatar_image_view.setBorderDisabled(true)
        requireView().name_text_view.text = "..."
        requireView().short_link_text_view.text = "..."
        // The white 2dp ring is the bottom layer and the oval ripple is drawn over it, so the
        // touch feedback covers the ring.
        requireView().skip_image_button.setBackgroundCompat(
                LayerDrawable(
                        arrayOf<Drawable?>(
                                GradientDrawable().apply {
                                    shape = GradientDrawable.OVAL
                                    setStroke(_2dp, Color.WHITE)
                                },
                                RippleDrawableFactory.getOvalLightDefault()
                        )
                )
        )
        requireView().skip_image_button.setOnClickListener { presenter.reloadTask() }
        // Three layers, all with 8dp corners: a 2dp WHITE_ALPHA_030 border, a primary_dark fill,
        // and a WHITE_ALPHA_005 tint on top of that fill.
        requireView().video_background_view.setBackgroundCompat(
                LayerDrawable(
                        arrayOf<Drawable?>(
                                GradientDrawable().apply {
                                    cornerRadius = _8dpf
                                    setStroke(_2dp, WHITE_ALPHA_030)
                                },
                                GradientDrawable().apply {
                                    cornerRadius = _8dpf
                                    setColor(Res.color(R.color.primary_dark))
                                },
                                GradientDrawable().apply {
                                    cornerRadius = _8dpf
                                    setColor(WHITE_ALPHA_005)
                                }
                        )
                ).apply {
                    // Insetting layers 1 and 2 by the stroke width keeps both fills inside the
                    // border of layer 0, so the border is not painted over.
                    setLayerInset(1, _2dp, _2dp, _2dp, _2dp)
                    setLayerInset(2, _2dp, _2dp, _2dp, _2dp)
                }
        )
        // This first listener confirms the task. setActionButtonState replaces it for RETRY, VIEW
        // and REWARD, and leaves it in place for NONE, PROGRESS and CONFIRMING, which disable the
        // button instead.
        requireView().action_button.setOnClickListener { presenter.confirmTask() }
    }

    override fun setUserKarma(amount: Int) {
        requireView().points_text_view.text = "$amount"
    }

    /**
     * A null task resets the card to its placeholders with an "N" stub avatar.
     */
    override fun setTask(task: ManualViewTask?) {
        if (task != null) {
            // Requires a non-empty shortLink, because index 0 is read directly.
            requireView().avatar_image_view.profileInitials =
                    task.owner.shortLink[0].toUpperCase().toString()
            // The stub colour index comes from the hash, so the same shortLink always gets the
            // same colour; for example, "ab" hashes to 97*31+98 = 3105.
            requireView().avatar_image_view.setProfileStubColorIndex(task.owner.shortLink.hashCode().absoluteValue)
            // Clearing first cancels any load still running for the previous task, so an older
            // image cannot land after the new one.
            Glide.with(this).clear(requireView().avatar_image_view)
            // The avatar is circle-cropped and fades in, and Glide caches it on disk with ALL.
            Glide.with(this)
                    .load(task.owner.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(
                            RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(requireView().avatar_image_view)
            // The preview is not written to the disk cache; it is centre-cropped and then given
            // 8dp rounded corners to match the frame drawn in onViewCreated.
            Glide.with(this).clear(requireView().video_image_view)
            Glide.with(this)
                    .load(task.post.displayURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(
                            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                                    .transforms(CenterCrop(), RoundedCorners(_8dp))
                    )
                    .into(requireView().video_image_view)
            requireView().name_text_view.text = task.owner.name
            requireView().short_link_text_view.text = "@${task.owner.shortLink}"
        } else {
            requireView().name_text_view.text = "..."
            requireView().short_link_text_view.text = "..."
            // Removes the previous owner's image and resets the stub initials and stub colour.
            requireView().avatar_image_view.setImageDrawable(null)
            requireView().avatar_image_view.profileInitials = "N"
            requireView().avatar_image_view.setProfileStubColor(Color.parseColor("#929395"))
        }
    }

    override fun setActionButtonState(state: MvpManualViewTasksView.ActionButtonState) {
        // Each branch sets the background, enabled flag, alpha and text. NONE and PROGRESS look
        // the same (disabled at 0.3 alpha) and differ only in their text.
        when (state) {
            is MvpManualViewTasksView.ActionButtonState.NONE -> {
                requireView().action_button.setBackgroundCompat(
                        GradientDrawable().apply {
                            cornerRadius = _28dpf
                            setColor(Color.parseColor("#929395"))
                        }
                )
                requireView().action_button.isEnabled = false
                requireView().action_button.alpha = 0.3f
                requireView().action_button.text = getString(R.string.frg_manual_view_tasks_action_none)
            }
            is MvpManualViewTasksView.ActionButtonState.PROGRESS -> {
                requireView().action_button.setBackgroundCompat(
                        GradientDrawable().apply {
                            cornerRadius = _28dpf
                            setColor(Color.parseColor("#929395"))
                        }
                )
                requireView().action_button.isEnabled = false
                requireView().action_button.alpha = 0.3f
                requireView().action_button.text = getString(R.string.frg_manual_view_tasks_action_progress)
            }
            is MvpManualViewTasksView.ActionButtonState.RETRY -> {
                // The ripple is layered over the 28dp fill, so this is the only shown state with
                // touch feedback.
                requireView().action_button.setBackgroundCompat(
                        LayerDrawable(arrayOf(
                                GradientDrawable().apply {
                                    cornerRadius = _28dpf
                                    setColor(Color.parseColor("#929395"))
                                },
                                RippleDrawableFactory.getLightDefault(_28dpf)
                        ))
                )
                requireView().action_button.isEnabled = true
                requireView().action_button.alpha = 1.0f
                requireView().action_button.text =
                        getString(R.string.frg_manual_view_tasks_action_retry).toUpperCase()
                // From now on the button reloads the task instead of confirming it.
                requireView().action_button.setOnClickListener {
                    presenter.reloadTask()
                }
            }
            is MvpManualViewTasksView.ActionButtonState.CONFIRMING -> {
                // The button is disabled but kept at full alpha, and the listener left from the
                // previous state stays attached.
                requireView().action_button.setBackgroundCompat(
                        GradientDrawable().apply {
                            cornerRadius = _28dpf
                            setColor(Color.parseColor("#10d48e"))
                        }
                )
                requireView().action_button.setText(R.string.frg_manual_view_tasks_action_confirming)
                requireView().action_button.isEnabled = false
                requireView().action_button.alpha = 1.0f
            }
            is MvpManualViewTasksView.ActionButtonState.VIEW -> {
                requireView().action_button.setBackgroundCompat(
                        GradientDrawable().apply {
                            cornerRadius = _28dpf
                            setColor(Res.color(R.color.blue_500))
                        }
                )
                // The whole string is uppercased first, so the placeholders are uppercased too in
                // order to match. With karma 5, "[AMOUNT]" becomes "5" and "[ICON]" becomes the
                // 16dp karma drawable.
                requireView().action_button.text = getString(R.string.frg_manual_view_tasks_action_view)
                        .toUpperCase()
                        .transform()
                        .replace(
                                "[amount]".toUpperCase(),
                                "${state.karma}"
                        )
                        .image(
                                "[icon]".toUpperCase(),
                                VectorDrawableCompat.create(
                                        resources, R.drawable.ic_karma_simple_white_16dp, theme
                                )!!
                        )
                        .get()
                requireView().action_button.isEnabled = true
                requireView().action_button.alpha = 1.0f
                // In this state a click performs the task; REWARD later switches the click to
                // confirmTask.
                requireView().action_button.setOnClickListener { presenter.performTask() }
            }
            is MvpManualViewTasksView.ActionButtonState.REWARD -> {
                requireView().action_button.setBackgroundCompat(
                        GradientDrawable().apply {
                            cornerRadius = _28dpf
                            setColor(Color.parseColor("#10d48e"))
                        }
                )
                // Built the same way as VIEW, but with the 14dp icon.
                requireView().action_button.text = getString(R.string.frg_manual_view_tasks_action_reward)
                        .toUpperCase()
                        .transform()
                        .replace(
                                "[amount]".toUpperCase(),
                                "${state.karma}"
                        )
                        .image(
                                "[icon]".toUpperCase(),
                                VectorDrawableCompat.create(
                                        resources, R.drawable.ic_karma_simple_white_14dp, theme
                                )!!
                        )
                        .get()
                requireView().action_button.isEnabled = true
                requireView().action_button.alpha = 1.0f
                requireView().action_button.setOnClickListener { presenter.confirmTask() }
            }
        }
    }

    /**
     * The progress, content and retry groups are toggled on their own; the presenter decides which
     * of them are shown together.
     */
    override fun setProgressVisible(visible: Boolean) {
        requireView().progress_group.visible(visible)
    }

    override fun setContentVisible(visible: Boolean) {
        requireView().content_group.visible(visible)
    }


    override fun setRetryVisible(visible: Boolean) {
        requireView().retry_group.visible(visible)
    }

    /**
     * Uses the same 0.3 alpha as the disabled action button, so both look disabled in the same
     * way.
     */
    override fun setSkipButtonEnabled(enabled: Boolean) {
        requireView().skip_image_button.isEnabled = enabled
        requireView().skip_image_button.alpha = if (enabled) 1.0f else 0.3f
    }


}
