/*
 * Shows one card in a sectioned list where the user steps through price options and enters the TOP
 * for a target user. EnterTopSection holds the target user and the price list and calls
 * notifyDataSetChanged when either changes. Its bind passes both to the ViewHolder, which renders
 * them. The ViewHolder owns the selected price index: the arrow buttons step it, each refresh
 * clamps it, and the duration, summary and action button text are redrawn from it. Clicks on the
 * language, target user and action views go to the three callbacks given to the section, and each
 * ViewHolder may start a tap-target tutorial when it is created.
 */
package com.braririx.app.activities.main.fragments.tabs.top.sections

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_075
import com.braririx.app._2dp
import com.braririx.app._4dpf
import com.braririx.app.di.ComponentsManager
import com.braririx.app.model.top.TOPPrice
import com.braririx.app.model.top.TOPTargetUser
import com.braririx.app.utils.getContext
import com.braririx.app.utils.getString
import com.braririx.app.utils.onLaidOut
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.tinted
import com.braririx.app.utils.emoji.emojiString

import kotlinx.android.synthetic.main.view_item_enter_top.view.*

import utils.text.TextMapper
import utils.text.transform

/**
 * The three callbacks are only stored here and handed to each ViewHolder that create builds, where
 * the click listeners call them.
 */
class EnterTopSection(
        private val enterTOP: (price: TOPPrice) -> Unit,
        private val selectLanguage: () -> Unit,
        private val selectTargetUser: () -> Unit
): SingleItemSectionAdapter<EnterTopSection.ViewHolder>() {
    /**
     * The setter compares with the current value first, so assigning an equal user does not
     * trigger a rebind.
     */
    var user: TOPTargetUser? = null
        set(value) {
            if(field != value) {
                field = value
                notifyDataSetChanged()
            }
        }
    
    /**
     * Equality is checked the same way as for user, so setting an equal list of prices does not
     * rebind.
     */
    var prices: List<TOPPrice> = emptyList()
        set(value) {
            if(field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun create(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent.context, enterTOP, selectLanguage, selectTargetUser)
    }

    /**
     * With no user the holder's clear is called, and it has an empty body, so the views keep
     * whatever they showed last.
     */
    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        user?.run {
            holder.bindTo(this, prices)
        } ?: holder.clear()
    }

    /**
     * Answers true for every holder.
     */
    override fun onFailedToRecycleView(holder: ViewHolder) = true

    /**
     * Keeps its own copies of user and prices so that bindTo can skip a rebind when neither has
     * changed.
     */
    class ViewHolder: RecyclerView.ViewHolder {
        private var user: TOPTargetUser? = null
        private var prices: List<TOPPrice> = emptyList()
        /**
         * Index into prices of the option shown. It is clamped only while prices is non-empty, so
         * it can point past the end of an empty list.
         */
        private var pricePosition = 0

        /**
         * Set when a tutorial sequence starts and cleared when it finishes or is cancelled.
         */
        private var tutorialShowed = false

        /**
         * The arrow and action buttons start disabled and only invalidatePriceState enables them,
         * so they stay inert until a non-empty price list is bound.
         */
        constructor(
            context: Context,
            enterTOP: (price: TOPPrice) -> Unit,
            selectLanguage: () -> Unit,
            selectTargetUser: () -> Unit
        ): super(View.inflate(context, R.layout.view_item_enter_top, null)) {

            /*      CARD START      */

            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = _4dpf
                // With the dash width and gap both set to _4dpf, GradientDrawable draws the card
                // border as a dashed 2dp outline.
                setStroke(_2dp, WHITE_ALPHA_030, _4dpf, _4dpf)
            }.run {
                itemView.setBackgroundCompat(this)
            }

            (itemView.time_text_view).text = ("\u2026")

            /*      CARD END      */

            /*      SELECT TIME START      */

            (itemView.next_image_button).isEnabled = false
            (itemView.next_image_button).setBackgroundCompat(
                    RippleDrawableFactory.getOvalDark(.3f)
            )
            (itemView.next_image_button).setOnClickListener {
                // Moves one option forward. Going past the last index is clamped in
                // invalidatePriceState, so it is harmless.
                shiftPricePosition(+1)
            }

            (itemView.prev_image_button).isEnabled = false
            (itemView.prev_image_button).setBackgroundCompat(
                    RippleDrawableFactory.getOvalDark(.3f)
            )
            (itemView.prev_image_button).setOnClickListener {
                shiftPricePosition(-1)
            }

            /*      SELECT TIME END      */

            /*      LOCATION START      */

            itemView.language_text_view.text = ("\u2026")

            // The label shows the user's language key in upper case after bindTo, and an ellipsis
            // before that.
            itemView.language_text_view.setBackgroundCompat(
                    RippleDrawableFactory.get(WHITE_ALPHA_030, _4dpf)
            )

            // This is the gap between the text and the location icon set as the right-hand
            // compound drawable below.
            itemView.language_text_view.compoundDrawablePadding = _2dp

            (itemView.language_text_view).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    VectorDrawableCompat.create(context.resources, R.drawable.ic_location_accent_18dp, context.theme),
                    null
            )

            (itemView.language_text_view).setOnClickListener {
                // The click is logged to analytics before the callback runs.
                ComponentsManager.appComponent().analitica().log("click_change_language_in_top")
                selectLanguage()
            }

            /*      LOCATION END      */

            /*      ACTION BUTTON START      */

            (itemView.action_button).isEnabled = false
            (itemView.action_button).setBackgroundCompat(
                    RippleDrawableFactory.getLight(.5f, floatArrayOf(
                            0f, 0f,
                            0f, 0f,
                            _4dpf, _4dpf,
                            _4dpf, _4dpf
                    ))
            )
            itemView.action_button.setOnClickListener {
                // Reads selectedPrice when the click happens, so it uses whichever option the
                // arrows last selected.
                enterTOP(selectedPrice)
            }

            /*      ACTION BUTTON END      */

            /*      SELECT TOP USER START      */

            (itemView.bookmarks_image_button).setBackgroundCompat(
                    RippleDrawableFactory.get(WHITE_ALPHA_030, _4dpf)
            )
            (itemView.bookmarks_image_button).setOnClickListener {
                // The icon and the summary text both call selectTargetUser, but they log different
                // analytics events, so the two entry points can be told apart.
                ComponentsManager.appComponent().analitica().log("click_icon_change_target_user_in_top")
                selectTargetUser()
            }

            (itemView.summary_text_view).text = ("\u2026")

            (itemView.summary_text_view).setOnClickListener {
                ComponentsManager.appComponent().analitica().log("click_text_change_target_user_in_top")
                selectTargetUser()
            }

            (itemView.summary_text_view).setBackgroundCompat(
                    RippleDrawableFactory.get(WHITE_ALPHA_030, _4dpf)
            )

            /*      SELECT TOP USER END      */

            /*      TUTORIAL START      */

            // The tutorial is offered at most twice before it is marked as shown
            if(!tutorialShowed && !ComponentsManager.appComponent().appPreferencesManager().getBoolean("top_tutorial_showed")) {
                // The stored counter gates the tutorial. For example, at 0 it becomes 1 and the
                // tutorial is scheduled, at 1 it becomes 2 and it is scheduled again, and at 2 the
                // else branch sets the shown flag instead.
                if(ComponentsManager.appComponent().appPreferencesManager().getInt("top_tutorial_count", 0) < 2) {
                    // The counter goes up when the tutorial is scheduled, before it is known to
                    // appear.
                    ComponentsManager.appComponent().appPreferencesManager().setInt("top_tutorial_count", ComponentsManager.appComponent().appPreferencesManager().getInt("top_tutorial_count", 0) + 1)

                    // Runs through onLaidOut on the item view instead of straight away in the
                    // constructor.
                    itemView.onLaidOut {
                        // Without a current activity nothing is shown, but the counter has already
                        // gone up.
                        ComponentsManager.appComponent().activityRouter().currentActivity()?.let {
                            showTutorial(it)
                        }
                    }
                }
                else Unit.apply {
                    // Once this flag is true the outer check skips the whole block for every later
                    // holder.
                    ComponentsManager.appComponent().appPreferencesManager().setBoolean("top_tutorial_showed", true)
                }
            }

            /*      TUTORIAL END      */
        }

        /**
         * Indexes prices directly, so it relies on the list being non-empty and pricePosition
         * having been clamped.
         */
        private val selectedPrice: TOPPrice
            get() = prices[pricePosition]

        /**
         * The local target builder styles all four targets the same way. They are shown in this
         * order: language, target user icon, duration, then action button.
         */
        private fun showTutorial(activity: Activity){
            fun target(view: View, title: String, description: String) =
                TapTarget.forView(view, title, description)
                    .id(view.id)
                    .outerCircleColor(R.color.primary_dark)
                    .targetCircleColorInt(WHITE_ALPHA_050)
                    .titleTextSize(24)
                    .descriptionTextSize(14)
                    .textColorInt(Color.WHITE)
                    .textTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"))
                    .descriptionTextColorInt(WHITE_ALPHA_075)
                    .drawShadow(true)
                    .cancelable(true)
                    .tintTarget(false)
                    .transparentTarget(true)

            // A cancelable sequence. Only finishing it sets the shown preference, so a cancelled
            // tutorial can appear again while the counter is below 2.
            TapTargetSequence(activity)
                .targets(mutableListOf(
                    target(
                        itemView.language_text_view,
                        itemView.context.getString(R.string.scr_top_tutorial_audience_title),
                        itemView.context.emojiString(R.string.scr_top_tutorial_audience_description)
                    ),
                    target(
                        itemView.bookmarks_image_button,
                        itemView.context.getString(R.string.scr_top_tutorial_bookmarks_title),
                        itemView.context.emojiString(R.string.scr_top_tutorial_bookmarks_description)
                    ),
                    target(
                        itemView.time_text_view,
                        itemView.context.getString(R.string.scr_top_tutorial_time_title),
                        itemView.context.emojiString(R.string.scr_top_tutorial_time_description)
                    ),
                    target(
                        itemView.action_button,
                        itemView.context.getString(R.string.scr_top_tutorial_action_title),
                        itemView.context.emojiString(R.string.scr_top_tutorial_action_description)
                    )
                ))
                .listener(object: TapTargetSequence.Listener {
                    override fun onSequenceCanceled(lastTarget: TapTarget?) {
                        // Cancelling only resets the in-memory flag and does not set the
                        // preference.
                        tutorialShowed = false
                    }

                    override fun onSequenceFinish() {
                        tutorialShowed = false
                        // Finishing the whole sequence marks the tutorial as shown for good,
                        // whatever the counter says.
                        ComponentsManager.appComponent().appPreferencesManager().setBoolean("top_tutorial_showed", true)
                    }

                    override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {}
                })
                .start()

            tutorialShowed = true
        }

        private fun shiftPricePosition(value: Int){
            // Passes the unclamped target, for example 0 - 1 = -1, and invalidatePriceState clamps
            // it back into the list range.
            invalidatePriceState(pricePosition + value)
        }

        private fun invalidatePriceState(position: Int){
            // Only lists with two or more prices show the arrow buttons.
            val hasSeveral = prices.size < 0 || prices.size > 1

            when {
                hasSeveral -> Unit.apply {
                    (itemView.next_image_button).visibility = View.VISIBLE
                    (itemView.prev_image_button).visibility = View.VISIBLE
                }
                else -> Unit.apply {
                    (itemView.next_image_button).visibility = View.GONE
                    (itemView.prev_image_button).visibility = View.GONE
                }
            }

            if(prices.isNotEmpty()) {
                // For example, with three prices a request for -1 becomes 0 and a request for 5
                // becomes 2.
                val patchedPosition = position.coerceIn(0 .. prices.lastIndex)

                // With one price the arrows are hidden and their enabled state and alpha are left
                // as they were.
                if(hasSeveral) {
                    when(patchedPosition) {
                        // At the first option the back arrow is disabled and dimmed to 0.3 alpha.
                        0 -> Unit.apply {
                            (itemView.prev_image_button).isEnabled = false
                            (itemView.prev_image_button).alpha = .3f
                        }
                        else -> Unit.apply {
                            (itemView.prev_image_button).isEnabled = true
                            (itemView.prev_image_button).alpha = 1f
                        }
                    }

                    when(patchedPosition) {
                        // At the last index the forward arrow is disabled. With three prices,
                        // index 2 dims next while prev stays enabled.
                        prices.lastIndex -> Unit.apply {
                            (itemView.next_image_button).isEnabled = false
                            (itemView.next_image_button).alpha = .3f
                        }
                        else -> Unit.apply {
                            (itemView.next_image_button).isEnabled = true
                            (itemView.next_image_button).alpha = 1f
                        }
                    }
                }

                (itemView.time_text_view).text = prices[patchedPosition].durationType.amount.toString()

                // Stored only after clamping, so pricePosition is a valid index whenever prices is
                // non-empty.
                pricePosition = patchedPosition
            } else {
                (itemView.time_text_view).text = "\u2026"
            }

            // The action button price depends on the selected option, so it is refreshed after
            // each move.
            invalidateActionButtonText(user)
        }

        fun bindTo(user: TOPTargetUser, prices: List<TOPPrice>) {
            // If neither the user nor the prices changed, the holder skips all view updates.
            if(this.user == user && this.prices == prices) return

            this.user = user

            // Price state is recomputed only when the list changes. The old index is kept and then
            // clamped against the new list.
            if(this.prices != prices) {
                this.prices = prices
                invalidatePriceState(pricePosition)
            }

            (itemView.language_text_view).text = user.languageKey.toUpperCase()

            // Runs even when only the user changed, because the self and other text and the price
            // field depend on the user.
            invalidateActionButtonText(this.user)

            // The [time] placeholder gets an ellipsis when there are no prices, and otherwise the
            // unit name of the selected option.
            if (prices.isEmpty())
                (itemView.summary_text_view).text = TextMapper
                    .of(getString(R.string.src_top_enter_top_target))
                    .replace("[time]", "\u2026")
                    .replace("[short_link]", TextMapper
                        .of("@${user.shortLink}")
                        .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"))
                        .color(if (user.self) Color.WHITE else Res.color(R.color.accent))
                        .get())
                    .get()
            else (itemView.summary_text_view).text = TextMapper
                .of(getString(R.string.src_top_enter_top_target))
                .replace("[time]", prices[pricePosition].durationType.let {
                    // This when is used as a value, so these four cases must cover every
                    // DurationType.
                    when(it) {
                        is TOPPrice.DurationType.SECONDS -> itemView.context.getString(R.string.seconds)
                        is TOPPrice.DurationType.MINUTES -> itemView.context.getString(R.string.minutes)
                        is TOPPrice.DurationType.HOURS -> itemView.context.getString(R.string.hours)
                        is TOPPrice.DurationType.DAYS -> itemView.context.getString(R.string.days)
                    }
                })
                .replace("[short_link]", TextMapper
                        .of("@${user.shortLink}")
                        .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"))
                        .color(if (user.self) Color.WHITE else Res.color(R.color.accent))
                        .get())
                .get()
        }

        fun clear() {
        }

        /**
         * Uses the self wording with crystalsPrice when user.self is true. In every other case,
         * including a null user, it uses the other wording with crystalsPriceForOther.
         */
        private fun invalidateActionButtonText(user: TOPTargetUser?) {
            // Both branches put an accent-coloured bold price into [PRICE] and a tinted crystal
            // icon into [ICON]. The price becomes an ellipsis while no value is available.
            val text: SpannableStringBuilder =
                if (user?.self == true) TextMapper.of(getString(R.string.src_top_enter_top_action_self).toUpperCase())
                        .replace(
                                "[PRICE]",
    
                                TextMapper.of(
                                        if (prices.isNotEmpty()) "${prices[pricePosition].crystalsPrice}"
                                        else "\u2026"
                                )
                                        .color(ContextCompat.getColor(getContext(), R.color.accent))
                                        .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"))
                                        .get()
                        )
                        .replace(
                                "[ICON]",
                                TextMapper.spannable(
                                        VectorDrawableCompat.create(getContext().resources,
                                                R.drawable.ic_crystal_simple_white_16dp, getContext().theme)!!
                                                .tinted(ContextCompat.getColor(getContext(), R.color.accent))
                                )
                        )
                        .get()
                else TextMapper.of(getString(R.string.src_top_enter_top_action_another).toUpperCase())
                        .replace(
                                "[PRICE]",
    
                                TextMapper.of(
                                        if (prices.isNotEmpty() && user != null) "${prices[pricePosition].crystalsPriceForOther}"
                                        else "\u2026"
                                )
                                        .color(ContextCompat.getColor(getContext(), R.color.accent))
                                        .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"))
                                        .get()
                        )
                        .replace(
                                "[ICON]",
                                TextMapper.spannable(
                                        VectorDrawableCompat.create(getContext().resources,
                                                R.drawable.ic_crystal_simple_white_16dp, getContext().theme)!!
                                                .tinted(ContextCompat.getColor(getContext(), R.color.accent))
                                )
                        )
                        .get()

            (itemView.action_button).text = text

            (itemView.action_button).isEnabled = prices.isNotEmpty() || user == null
        }
    }
}
