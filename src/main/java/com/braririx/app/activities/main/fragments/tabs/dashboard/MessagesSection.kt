/*
 * A section adapter that shows private messages as swipeable cards, each with an icon, a title, a
 * rich body, a timestamp and a delete button. A delete tap calls the onDelete callback with the
 * bound message. Callers then call delete to drop the row, and rollback to put it back if needed,
 * which keeps the list sorted newest first. Each holder remembers the message it shows so it can
 * skip redundant rebinds.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorteza.android.utils.Res
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.R
import com.braririx.app._4dpf
import com.braririx.app.managers.setRichText
import com.braririx.app.model.user.feed.Message
import com.braririx.app.utils.getString
import com.braririx.app.utils.isToday
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.views.SwipeRevealLayout
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Items are held in display order, and their positions are indexes within this section.
 */
class MessagesSection(private val onDelete: (message: Message) -> Unit) : SectionAdapter<MessagesSection.MessageViewHolder>() {
    private val items = ArrayList<Message>()

    override fun itemsCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // The view is inflated with no parent, so layout_ attributes on the layout's root are not
        // applied.
        return MessageViewHolder(View.inflate(parent.context, R.layout.view_item_message, null), onDelete)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = items[position]

        holder.bind(data)
    }

    /**
     * Copies the given list and refreshes the whole section. An empty list clears it.
     */
    fun setItems(items: List<Message>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }


    /**
     * Removes the first row whose id matches. Nothing happens if the id is not present.
     */
    fun delete(message: Message) {
        val index = items.indexOfFirst { it.id == message.id }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Re-adds only a message that is missing, then sorts by creationTime descending and notifies
     * its new index. For example, with times [30, 10], rolling back a message at 20 gives [30, 10,
     * 20], then [30, 20, 10], and index 1 is notified.
     */
    fun rollback(message: Message) {
        val index = items.indexOfFirst { it.id == message.id }
        if (index < 0) {
            items.add(message)
            if (items.size > 1) {
                items.sortByDescending { it.creationTime }
            }

            notifyItemInserted(items.indexOfFirst { it.id == message.id })
        }
    }

    class MessageViewHolder(
            itemView: View,
            onDelete: (message: Message) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The last bound message, read by the delete click and by bind to skip a message equal to
         * the one already shown.
         */
        private var data: Message? = null

        init {
            // Closing without animation makes a new card start with its delete area hidden.
            itemView.findViewById<SwipeRevealLayout>(R.id.swipe_reveal_layout).close(false)
            // Lets links in the HTML title respond to taps.
            itemView.findViewById<TextView>(R.id.title_text_view)
                    .movementMethod = LinkMovementMethod.getInstance()


            itemView.findViewById<ImageButton>(R.id.delete_image_button)
                    .setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            itemView.findViewById<ImageButton>(R.id.delete_image_button)
                    .setOnClickListener {
                        // A position of -1 means the row is no longer bound to an adapter item, so
                        // the tap is ignored.
                        if (adapterPosition == -1) return@setOnClickListener
                        val message = data ?: return@setOnClickListener

                        onDelete.invoke(message)
                    }

            itemView.findViewById<FrameLayout>(R.id.remove_layout).setBackgroundCompat(GradientDrawable().apply {
                setColor(Res.color(R.color.red_400))
                // Eight values, an x and y radius for each corner, all set to _4dpf.
                cornerRadii = floatArrayOf(
                        _4dpf, _4dpf, //Top left radius in px
                        _4dpf, _4dpf, //Top right radius in px
                        _4dpf, _4dpf, //Bottom right radius in px
                        _4dpf, _4dpf  //Bottom left radius in px
                )
            })

            itemView.findViewById<ConstraintLayout>(R.id.constraint_layout).setBackgroundCompat(GradientDrawable().apply {
                cornerRadius = _4dpf
                setColor(Color.parseColor("#4E5053"))
            })
        }

        fun bind(data: Message) {
            // The check uses Message equals, so an equal message keeps the current views
            // untouched.
            if (this.data == data) return
            this.data = data
            // A rebound, recycled card is closed so it does not show the previous row's revealed
            // state.
            itemView.findViewById<SwipeRevealLayout>(R.id.swipe_reveal_layout).close(false)
            itemView.findViewById<TextView>(R.id.title_text_view)
                    .text = Html.fromHtml(data.subject)

            itemView.findViewById<DortezaTextView>(R.id.message_text_view)
                    .setRichText(data.body)

            itemView.findViewById<ImageView>(R.id.icon_image_view)
                    .setImageResource(
                            when (MessageType.parse(data.type)) {
                                MessageType.SIMPLE -> R.drawable.ic_private_message_type_default
                                MessageType.ALERT -> R.drawable.ic_private_message_type_warning
                            }
                    )

            itemView.findViewById<TextView>(R.id.time_text_view)
                    .text = if (data.isToday()) {
                getString(R.string.frg_dashboard_private_message_today_time_pattern)
                        .replace("[time]", DATE_FORMAT_TODAY.format(data.creationTime))
            } else {
                DATE_FORMAT.format(data.creationTime)
            }
        }

        private fun Message.isToday(): Boolean = creationTime.isToday()

        enum class MessageType(private val id: Int) {
            SIMPLE(0),
            ALERT(1);

            companion object {
                @JvmStatic
                fun parse(type: Int): MessageType {
                    // Searches the values linearly. Any unknown id, such as 7, falls back to
                    // SIMPLE.
                    return MessageType.values()
                            .find { it.id == type }
                            ?: MessageType.SIMPLE
                }
            }
        }

        companion object {
            /**
             * The locale is read once when the companion loads, and these formatters are shared by
             * every holder.
             */
            private val DATE_FORMAT = SimpleDateFormat("d MMM yyyy ", Locale.getDefault())
            private val DATE_FORMAT_TODAY = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
    }
}
