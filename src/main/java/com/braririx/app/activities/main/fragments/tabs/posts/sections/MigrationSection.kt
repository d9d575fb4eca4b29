package com.braririx.app.activities.main.fragments.tabs.posts.sections

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.DP
import com.braririx.app.Roboto
import com.braririx.app.WHITE_ALPHA
import com.braririx.app.di.ComponentsManager
import com.braririx.ui.frameParams
import com.braririx.ui.gradientDrawable
import com.braririx.ui.linearParams
import com.braririx.ui.setBackgroundCompat

/**
 * Row at the top of the profile that asks the user to migrate the account; its action opens the
 * account migration. Hidden while it has no data.
 */
class MigrationSection : SingleItemSectionAdapter<MigrationSection.ViewHolder>() {

    data class Data(val message: String, val action: String)

    private var data: Data? = null

    init {
        // Starts hidden, because there is nothing to show until setData hands over data.
        setVisible(false)
    }

    fun setData(data: Data?) {
        // Data is a data class, so equal message and action skip the rebind and the notify.
        if (this.data != data) {
            this.data = data
            // Visibility follows the data: null hides the row, anything else shows it.
            setVisible(data != null)
            notifyDataSetChanged()
        }
    }

    override fun create(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val messageTextView = TextView(context).apply {
            typeface = Roboto.regular
            textSize = 14f
            setTextColor(WHITE_ALPHA[0.87f])
            layoutParams = linearParams(MATCH_PARENT, WRAP_CONTENT)
        }
        val actionButton = Button(context).apply {
            typeface = Roboto.medium
            textSize = 14f
            setTextColor(WHITE_ALPHA[0.87f])
            setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA[0.3f]))
            layoutParams = linearParams(WRAP_CONTENT, WRAP_CONTENT) {
                gravity = Gravity.END
                topMargin = DP[8]
            }
            setOnClickListener {
                ComponentsManager.appComponent().activityRouter().navigateToAccountMigration()
            }
        }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(DP[16], DP[16], DP[16], DP[8])
            setBackgroundCompat(gradientDrawable {
                cornerRadius = DP[8f]
                setColor(WHITE_ALPHA[0.15f])
            })
            layoutParams = frameParams(MATCH_PARENT, WRAP_CONTENT)
            addView(messageTextView)
            addView(actionButton)
        }
        return ViewHolder(layout, messageTextView, actionButton)
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // With no data the holder keeps whatever text it had before.
        data?.also { holder.bind(it) }
    }

    class ViewHolder(
        itemView: LinearLayout,
        private val messageTextView: TextView,
        private val actionButton: Button
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: Data) {
            messageTextView.text = data.message
            actionButton.text = data.action
        }
    }
}
