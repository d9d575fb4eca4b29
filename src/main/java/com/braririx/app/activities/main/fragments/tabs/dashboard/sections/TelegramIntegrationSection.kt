/*
 * Renders a single dashboard card whose title, button and gradient background follow a
 * TelegramIntegrationViewModel.State held by the adapter. Callers push new states through
 * updateState, which triggers a rebind only when the state differs. bind then passes the current
 * state to the ViewHolder, which reads state.status and state.actionProgress to choose the texts,
 * whether the button is enabled, and the colours. The button's click listener is wired once at
 * inflation and forwards to the openTelegramBot callback, so per-state binding only has to toggle
 * whether the button is enabled.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard.sections

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.google.android.material.button.MaterialButton
import com.braririx.app.DP
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA
import com.braririx.app.activities.main.fragments.tabs.dashboard.TelegramIntegrationViewModel
import com.braririx.ui.setBackgroundCompat

import utils.text.TextMapper
import utils.text.spannable

class TelegramIntegrationSection(
    private val openTelegramBot: () -> Unit
) : SingleItemSectionAdapter<TelegramIntegrationSection.ViewHolder>() {
    /**
     * Starts as STUB so the card can be bound before any real state has been delivered.
     */
    private var state = TelegramIntegrationViewModel.State.STUB

    fun updateState(state: TelegramIntegrationViewModel.State) {
        // The comparison uses equals, so pushing an equal state again causes no rebind.
        if (this.state != state) {
            this.state = state
            notifyDataSetChanged()
        }
    }

    override fun create(parent: ViewGroup): ViewHolder {
        return ViewHolder(
                View.inflate(parent.context, R.layout.view_item_link_telegram, null).apply {
                    // The listener is set once per created holder rather than in bindTo. A
                    // disabled MaterialButton delivers no clicks, so setting isEnabled to false in
                    // the loading states is enough to keep the callback from running.
                    findViewById<MaterialButton>(R.id.open_telegram_button)
                            .setOnClickListener {
                                openTelegramBot()
                            }
                }
        )
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.bindTo(state)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindTo(state: TelegramIntegrationViewModel.State) {
            // Every branch sets the title, the button and the background, so a recycled view never
            // keeps values from an earlier state.
            when (state.status) {
                is TelegramIntegrationViewModel.Status.None -> {
                    itemView.findViewById<TextView>(R.id.link_telegram_title)
                            .setText(R.string.frg_dashboard_telegram_bot_linked_title)
                    itemView.findViewById<MaterialButton>(R.id.open_telegram_button).isEnabled = false
                    itemView.findViewById<MaterialButton>(R.id.open_telegram_button).setText(R.string.loading)
                    itemView.findViewById<ConstraintLayout>(R.id.root_constraint_layout).setBackgroundCompat(
                            GradientDrawable(
                                    GradientDrawable.Orientation.BL_TR,
                                    intArrayOf(
                                            WHITE_ALPHA[0.05f],
                                            WHITE_ALPHA[0.10f]
                                    )
                            ).apply {
                                cornerRadius = DP[4f]
                            })
                }
                is TelegramIntegrationViewModel.Status.Linked -> {
                    itemView.findViewById<TextView>(R.id.link_telegram_title)
                            .setText(R.string.frg_dashboard_telegram_bot_linked_title)

                    // While actionProgress is true the button is disabled and shows loading text;
                    // once it is false the button is enabled again with the linked-action text.
                    if (state.actionProgress) {
                        itemView.findViewById<MaterialButton>(R.id.open_telegram_button).isEnabled = false
                        itemView.findViewById<MaterialButton>(R.id.open_telegram_button).setText(R.string.loading)
                    } else {
                        itemView.findViewById<MaterialButton>(R.id.open_telegram_button).isEnabled = true
                        itemView.findViewById<MaterialButton>(R.id.open_telegram_button).setText(R.string.frg_dashboard_telegram_bot_linked_action)
                    }

                    itemView.findViewById<ConstraintLayout>(R.id.root_constraint_layout).setBackgroundCompat(
                            GradientDrawable(
                                    GradientDrawable.Orientation.BL_TR,
                                    intArrayOf(
                                            Color.parseColor("#FFA1006D"),
                                            Color.parseColor("#FFF74E5C")
                                    )
                            ).apply {
                                cornerRadius = DP[4f]
                            })
                }
                is TelegramIntegrationViewModel.Status.Free -> {
                    itemView.findViewById<TextView>(R.id.link_telegram_title)
                            .setText(R.string.frg_dashboard_telegram_bot_link_title)

                    if (state.actionProgress) {
                        itemView.findViewById<MaterialButton>(R.id.open_telegram_button).isEnabled = false
                        itemView.findViewById<MaterialButton>(R.id.open_telegram_button).setText(R.string.loading)
                    } else {
                        itemView.findViewById<MaterialButton>(R.id.open_telegram_button).isEnabled = true
                        // The [amount] placeholder in the action string becomes the literal 100
                        // and [icon] becomes an inline vector drawable span, so the button shows
                        // styled text rather than the raw resource string.
                        itemView.findViewById<MaterialButton>(R.id.open_telegram_button).text =
                            TextMapper.of(itemView.context.getString(R.string.frg_dashboard_telegram_bot_link_action))
                                    .replace("[amount]", "100")
                                    .replace("[icon]",
                                        VectorDrawableCompat.create(itemView.context.resources, R.drawable.ic_crystal_simple_white_16dp, itemView.context.theme)!!.spannable()
                                    )
                                    .get()
                    }

                    itemView.findViewById<ConstraintLayout>(R.id.root_constraint_layout).setBackgroundCompat(
                            GradientDrawable(
                                    GradientDrawable.Orientation.BL_TR,
                                    intArrayOf(Color.parseColor("#FFF74E5C"), Color.parseColor("#FFA1006D"))
                            ).apply {
                                cornerRadius = DP[4f]
                            })
                }
            }
        }
    }

    companion object {
        private const val TAG = "TelegramIntegrationSection"
    }
}
