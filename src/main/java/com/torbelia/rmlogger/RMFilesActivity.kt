/*
 * Lists the log files in RMLogManager.getDirFile() and lets the user open, share or delete them.
 * Each time the screen starts, update launches a DirReaderThread. Its callback toggles the refresh
 * spinner and isUpdating, and hands the file list to the Adapter, which replaces its rows. onStop
 * and onDestroy cancel that reader. Pull-to-refresh and the clear-all menu item trigger the same
 * update, but only when no read is running. Each row opens RMLogsActivity with the file path or,
 * when RMLogManager.emailInfo is set, offers the file as an email attachment through FileProvider.
 */
package com.torbelia.rmlogger

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torbelia.rmlogger.filesAdapter.DirReaderThread
import com.torbelia.rmlogger.filesAdapter.RMLogFile

import kotlinx.android.synthetic.main.activity_files.*

import java.io.File
import java.io.IOException
import java.util.ArrayList

class RMFilesActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, before onStart can call update, whose onResult writes into it.
     */
    private lateinit var adapter: Adapter
    /**
     * Current directory reader; cancelUpdate cancels it and drops the reference.
     */
    private var thread: DirReaderThread? = null
    /**
     * Set and cleared by the reader callback's onStart and onStop, and reset by cancelUpdate; it
     * keeps refreshes from overlapping.
     */
    private var isUpdating = false
    /**
     * True only between onStart and onStop, so the clear-all callback does not start a read while
     * the screen is not visible.
     */
    private var isStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_files)

        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(color(R.color.rm_primary_dark))
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        setTitle(R.string.rm_act_files_title)

        // statusBarColor exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color(R.color.rm_primary_dark)
        }
        window.setBackgroundDrawable(ColorDrawable(color(R.color.rm_primary)))

        swipeRefreshLayout.setColorSchemeColors(color(R.color.rm_primary))
        // A pull while a read is running is ignored; the spinner itself is driven by the reader
        // callback.
        swipeRefreshLayout.setOnRefreshListener {
            if (!isUpdating) {
                update()
            }
        }

        adapter = Adapter()
        // A grid with a span count of 1 lays the rows out as a single column.
        recyclerView.layoutManager = GridLayoutManager(this, 1)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Each row except the first is pushed down 1dp to leave room for the divider drawn
            // above it.
            private val TOP = 1.d2p(applicationContext)
            private val DIVIDER_HEIGHT = 1.d2p(applicationContext)
            // Divider colour is rm_light at 19% alpha, which is 48 of 255.
            private val divider = ColorDrawable(applyColorAlpha(resources.getColor(R.color.rm_light), 0.19f))

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = TOP
                }
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val left = parent.getPaddingLeft()
                val right = parent.getWidth() - parent.getPaddingRight()

                val childCount = parent.getChildCount()
                // Draws a strip DIVIDER_HEIGHT tall under every visible child, including the last.
                // It starts at the child's bottom plus its bottom margin and spans the width
                // inside the padding.
                for (i in 0..childCount - 1) {
                    val child = parent.getChildAt(i)

                    val rp = child.layoutParams as RecyclerView.LayoutParams
                    val top = child.bottom + rp.bottomMargin
                    val bottom = top + DIVIDER_HEIGHT

                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
            }
        })
        recyclerView.adapter = adapter
    }

    /**
     * Builds a new reader over the log directory with this callback and the application context,
     * runs it at maximum thread priority, and keeps it in thread so it can be cancelled.
     */
    private fun update() {
        thread = DirReaderThread(object : WorkThread.Callback<List<RMLogFile>> {

            // The whole list is replaced; rows are not merged.
            override fun onResult(result: List<RMLogFile>) {
                adapter.setItems(result)
            }

            override fun onStart() {
                isUpdating = true
                swipeRefreshLayout.isRefreshing = true
            }

            override fun onStop() {
                isUpdating = false
                swipeRefreshLayout.isRefreshing = false
            }

            override fun onError(thr: Throwable) {
                // An interruption shows nothing; every other error shows the same generic toast.
                if (thr is InterruptedException) {
                    //ok
                } else if (thr is IOException) {
                    toast(R.string.rm_msg_smth_went_wrong)
                } else {
                    toast(R.string.rm_msg_smth_went_wrong)
                }
            }

        },
                applicationContext,
                RMLogManager.getDirFile()
        ).apply {
            priority = Thread.MAX_PRIORITY
            start()
        }
    }

    /**
     * Clears isUpdating directly, so the next update is not blocked by a flag left set from the
     * cancelled read.
     */
    private fun cancelUpdate() {
        thread?.apply {
            cancel()
            thread = null
        }
        isUpdating = false
    }

    /**
     * Reloads the list every time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        update()
        isStarted = true
    }

    /**
     * Stops reading as soon as the screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        cancelUpdate()
        isStarted = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.file_logger_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.clear_all) {
            // After the logs are removed, the list is refreshed only if the screen is visible and
            // no read is running.
            RMLogManager.removeAllLogs(object : Callback<Unit> {
                override fun call(param: Unit) {
                    if (!isUpdating && isStarted) {
                        update()
                    }
                }
            })
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After an earlier cancelUpdate has cleared thread, this call only resets isUpdating.
        cancelUpdate()
    }

    /**
     * Keeps its own list of RMLogFile entries and binds each one to a file row.
     */
    internal inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

        private val items: ArrayList<RMLogFile>
        private val inflater: LayoutInflater

        init {
            this.items = ArrayList<RMLogFile>()
            this.inflater = layoutInflater
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflating with a null parent means the row root's XML layout params are not applied.
            val view = inflater.inflate(R.layout.view_item_file, null)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not reach it, then redraws every row.
         */
        internal fun setItems(items: List<RMLogFile>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        inner class ViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

            private val iconImageView: ImageView
            private val nameTextView: TextView
            private val sizeTextView: TextView
            private val shareImageButton: ImageButton

            /**
             * Set by bind; the click listeners read it at click time, so a recycled holder acts on
             * the file it currently shows.
             */
            var logFile: RMLogFile? = null

            init {
                val context = itemView.context
                iconImageView = rootView.findViewById(R.id.iconImageView)
                nameTextView = rootView.findViewById(R.id.nameTextView)
                sizeTextView = rootView.findViewById(R.id.sizeTextView)
                shareImageButton = rootView.findViewById(R.id.shareImageButton)

                itemView.apply {
                    // Padding is given in dp and converted to pixels for this device.
                    setPadding(16.d2p(context), 8.d2p(context), 10.d2p(context), 8.d2p(context))
                    setOnClickListener {
                        // Before the first bind logFile is null, so a click does nothing.
                        logFile?.apply {
                            val intent = Intent(this@RMFilesActivity, RMLogsActivity::class.java)
                            // The file is identified to RMLogsActivity only by its path, under the
                            // "path" extra.
                            intent.putExtra("path", path)
                            startActivity(intent)
                        }
                    }
                }

                nameTextView.apply {
                    textSize = 16f
                    setTextColor(context.color(R.color.rm_light))
                }
                sizeTextView.apply {
                    textSize = 12f
                    setTextColor(context.color(R.color.rm_light, 0.5f))
                }
                shareImageButton.apply {
                    setOnClickListener {
                        // Sharing works only when RMLogManager.emailInfo is set; otherwise the
                        // button does nothing.
                        RMLogManager.emailInfo?.apply {
                            logFile?.let {
                                // FileProvider requires this authority to match a provider
                                // declared for the app, and the file must lie in one of that
                                // provider's configured paths. Otherwise getUriForFile throws.
                                val authority = context.packageName + ".rmlog"
                                val file = File(it.path)
                                val attachment = FileProvider.getUriForFile(context, authority, file)

                                val builder = ShareCompat.IntentBuilder.from(this@RMFilesActivity)
                                builder.setType("application/txt")
                                        .setEmailTo(arrayOf(email))
                                        .setSubject(topic)
                                        .setText(text)
                                        .setStream(attachment)
                                // The chooser runs in a new task and grants read access to the
                                // attachment URI, so the receiving app can open the file.
                                val intent = builder.setChooserTitle(context.getString(R.string.rm_act_files_send_file_via))
                                        .createChooserIntent()
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                if (RMLogManager.isDebug()) {
                                    RMLog.i(TAG, "intent: " + intent)
                                }
                                // If the chooser cannot be started, the user sees a generic toast
                                // and the error is logged only in debug mode.
                                try {
                                    startActivity(intent)
                                } catch (thr: Throwable) {
                                    context.toast(R.string.rm_msg_smth_went_wrong)
                                    if (RMLogManager.isDebug()) {
                                        Log.e(TAG, "", thr)
                                    }
                                }
                            }
                        }

                    }
                }
            }

            /**
             * Shows the file's date as the title and its size as the subtitle. Rows alternate
             * backgrounds: even positions get none, and odd positions get rm_light at 4% alpha,
             * which is 10 of 255.
             */
            fun bind(logFile: RMLogFile) {
                this.logFile = logFile
                nameTextView.text = logFile.date
                sizeTextView.text = logFile.size

                if (adapterPosition % 2 == 0) {
                    ViewCompat.setBackground(rootView, null)
                } else {
                    rootView.setBackgroundColor(applyColorAlpha(resources.getColor(R.color.rm_light), 0.04f))
                }

                // Only names starting with "crash" get the crash icon; every other name, whether
                // or not it starts with "log", gets the default icon.
                if (logFile.name.startsWith("log")) {
                    iconImageView.setImageResource(R.mipmap.default_log)
                } else if (logFile.name.startsWith("crash")) {
                    iconImageView.setImageResource(R.mipmap.crash_log)
                } else {
                    iconImageView.setImageResource(R.mipmap.default_log)
                }
            }
        }
    }

    companion object {
        /**
         * Exposed as a plain static field, so Java code can read TAG without a getter.
         */
        @JvmField
        var TAG = "LogFilesActivity"
    }

}
