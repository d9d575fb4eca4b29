/*
 * Shows one log file as a scrollable list, with text search, pull-to-refresh and
 * copy-on-long-press. The fragment's arguments carry a FileInfo, which onCreate hands to
 * LogsFileModel. The model's refresh parses the file on a background coroutine into LogInfo
 * entries and posts them to logsLiveData. Observers registered in onCreate push each new list into
 * LogsAdapter and update the toolbar subtitle, while isRefreshing drives the swipe spinner. The
 * adapter keeps the full list and a filtered copy, and its ViewHolder colours each entry by level
 * and turns URLs into clickable links.
 */
package com.torbelia.scout

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torbelia.scout.model.FileInfo
import com.torbelia.scout.model.LogInfo
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.scout.tools.alpha
import com.torbelia.scout.tools.clickableSpan
import com.torbelia.scout.tools.putClip
import com.google.android.material.snackbar.Snackbar
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class LogsFragment : Fragment() {
    /**
     * Comes from ViewModelProviders, so it outlives configuration changes and a finished or
     * running parse is reused rather than repeated.
     */
    private lateinit var model: LogsFileModel
    /**
     * Created in onViewCreated, after the observers in onCreate are registered. LiveData delivers
     * values only once the fragment is started, which is after the view exists, so the observers
     * never reach it uninitialised.
     */
    private lateinit var adapter: LogsAdapter


    /**
     * Read from the arguments on every access; throws if the fragment has no arguments holding a
     * FileInfo under LOG_FILE_ARGUMENT.
     */
    @Suppress("PLUGIN_WARNING")
    private val fileInfo: FileInfo
        get() = arguments!!.getSerializable(LOG_FILE_ARGUMENT) as FileInfo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View.inflate(activity!!, R.layout.frg_logs, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = LogsAdapter()
        // Fills the new adapter at once from the model's current list instead of waiting for the
        // next emission.
        model.logsLiveData.value?.let { adapter.setItems(it) }

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }


        view.findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(Color.WHITE)
        view.findViewById<Toolbar>(R.id.toolbar).setSubtitleTextColor(Color.WHITE.alpha(0.5F))
        view.findViewById<Toolbar>(R.id.toolbar).title = fileInfo.name
        // Shows the count right away, using 0 when the model has no value yet.
        setLogsAmount(model.logsLiveData.value?.size ?: 0)

        view.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.logs_menu)
        view.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.search -> {
                }
                R.id.refresh -> {
                    model.refresh()
                }
                R.id.share -> {
                    model.share()
                }
            }
            true
        }

        // Casts the action view of the first item in logs_menu to SearchView, so that item must
        // carry one.
        val searchView = view.findViewById<Toolbar>(R.id.toolbar).menu.getItem(0).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Both submit and every keystroke re-filter; returning false leaves the SearchView's
            // default handling in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                adapter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter(newText)
                return false
            }
        })

        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(Color.BLACK)
        // Same call as the toolbar refresh item; the model ignores it while a parse is running.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            model.refresh()
        }


        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // Animations are off because every update goes through notifyDataSetChanged.
            itemAnimator = null
            layoutAnimation = null
            // One column with reverseLayout, so adapter position 0 is drawn at the bottom.
            // Combined with the adapter's reversed indexing, three entries at positions 0, 1 and 2
            // show items 2, 1 and 0, so items[0] sits at the top and the list reads in file order.
            layoutManager = GridLayoutManager(this@LogsFragment.context!!, 1, RecyclerView.VERTICAL, true)
            adapter = this@LogsFragment.adapter

        }
    }

    /**
     * Subtitle has the form "count /date /size"; requireView means this may only run while the
     * view exists.
     */
    fun setLogsAmount(amount: Int) {
        requireView().findViewById<Toolbar>(R.id.toolbar).subtitle = "$amount /${fileInfo.date} /${fileInfo.size}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        model = ViewModelProviders.of(this).get(LogsFileModel::class.java)
        // Only the first call for a given FileInfo starts a parse; recreating the fragment with an
        // equal file keeps the existing result.
        model.init(fileInfo)
        model.logsLiveData.observe(this, Observer { it ->
            if (it == null || it.isEmpty()) {
                adapter.setItems(emptyList())
                setLogsAmount(0)
            } else {
                adapter.setItems(it)
                setLogsAmount(it.size)
            }
        })
        model.isRefreshing.observe(this, Observer {
            // A null Boolean is treated as not refreshing.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = it ?: false
        })




    }

    /**
     * Parses the log file and exposes the result and a busy flag as read-only LiveData.
     */
    class LogsFileModel(application: Application) : AndroidViewModel(application) {

        private val _logsLiveData = MutableLiveData<List<LogInfo>>()
        private val _isRefreshing = MutableLiveData<Boolean>()
        /**
         * Parent of every refresh coroutine, so cancelling it in onCleared stops a parse when the
         * model is discarded.
         */
        private val job = Job()

        private var fileInfo: FileInfo? = null
        val logsLiveData: LiveData<List<LogInfo>>
            get() = _logsLiveData

        val isRefreshing: LiveData<Boolean>
            get() = _isRefreshing

        init {
            _logsLiveData.value = emptyList()
            _isRefreshing.value = false
        }

        /**
         * Keeps growing across refreshes and is never reset, so entries from different parses
         * never share an id; the adapter's stable ids depend on this.
         */
        var id: Long = 0F.toLong() //Unique id for each log entry.


        fun init(fileInfo: FileInfo) {
            // Equality of FileInfo decides whether to re-parse; passing an equal FileInfo does
            // nothing.
            if (this.fileInfo != fileInfo) {
                this.fileInfo = fileInfo
                refresh()
            }
        }

        override fun onCleared() {
            super.onCleared()
            job.cancel()

        }

        fun share() {
        }

        fun refresh() {
            // Prevents overlapping parses. The flag is set with value rather than postValue, which
            // takes effect immediately but requires the main thread, so a second call made right
            // after sees it.
            if (isRefreshing.value == true) return
            _isRefreshing.value = true

            GlobalScope.launch(job) {
                val fileInfo = try {
                    // When the model has no FileInfo, the coroutine only clears the busy flag and
                    // ends without touching the list.
                    this@LogsFileModel.fileInfo ?: error("Model is not initialized!")
                } catch (t: Throwable) {
                    _isRefreshing.postValue(false)
                    return@launch
                }

                try {
                    yield()
                    val logFile = File(fileInfo.path)
                    // A missing, non-regular or unreadable file yields an empty list rather than
                    // an error.
                    if (!logFile.exists() || !logFile.isFile || !logFile.canRead()) {
                        _logsLiveData.postValue(emptyList())
                        _isRefreshing.postValue(false)
                        return@launch
                    }

                    // buffer holds the entry begun by the last marker line, with bufferedLevel as
                    // its level. buffer2 collects lines that arrive while buffer is empty, such as
                    // text before the first marker.
                    val logs = ArrayList<LogInfo>()
                    val buffer = StringBuilder()
                    val buffer2 = StringBuilder()
                    var bufferedLevel = LogInfo.Level.NONE

                    logFile.forEachLine { line ->
                        if (!isActive) coroutineContext.cancel()
                        // A marker line is the 11-character "<[[START]]>", then a one-letter level
                        // at index 11, then the message from index 12. For example,
                        // "<[[START]]>Wboom" becomes a WARN entry with text "boom". Both pending
                        // buffers are flushed first, buffer's entry before buffer2's.
                        if (line.startsWith("<[[START]]>")) {
                            if (buffer.isNotBlank()) logs.add(LogInfo(id++, buffer.toString(), bufferedLevel))
                            if (buffer2.isNotBlank()) {
                                // Unmarked text counts as ERROR in crash files and as NONE
                                // otherwise.
                                logs.add(LogInfo(id++, buffer2.toString(), if (fileInfo.type == FileInfo.Type.CRASH) LogInfo.Level.ERROR else LogInfo.Level.NONE))
                                buffer2.setLength(0)
                            }
                            // A marker line with nothing after the marker has no index 11 and
                            // throws. The catch below then abandons the whole parse, and the
                            // previous list stays.
                            bufferedLevel = when (line[11]) {
                                'S' -> LogInfo.Level.ERROR
                                'A' -> LogInfo.Level.ASSERT
                                'W' -> LogInfo.Level.WARN
                                'V' -> LogInfo.Level.VERBOSE
                                'I' -> LogInfo.Level.INFO
                                'D' -> LogInfo.Level.DEBUG
                                else -> LogInfo.Level.NONE
                            }
                            buffer.setLength(0)
                            buffer.append(line.substring(12, line.length))
                        } else {
                            // forEachLine strips line endings, so continuation lines are joined
                            // with no separator. If a marker line had no message, buffer is still
                            // empty and the following lines go to buffer2, which turns them into a
                            // separate entry.
                            if (buffer.isEmpty()) buffer2.append(line) else buffer.append(line)
                        }
                    }



                    // Final flush after the last line; here buffer2's entry is added before
                    // buffer's.
                    if (buffer2.isNotBlank()) logs.add(LogInfo(id++, buffer2.toString(), if (fileInfo.type == FileInfo.Type.CRASH) LogInfo.Level.ERROR else LogInfo.Level.NONE))
                    if (buffer.isNotBlank()) logs.add(LogInfo(id++, buffer.toString(), bufferedLevel))

                    // Uses postValue because this runs off the main thread; the new list replaces
                    // the old one entirely.
                    _logsLiveData.postValue(logs)
                } catch (t: Throwable) {
                }

                // Reached after success and after a swallowed failure alike, so the busy flag
                // resets either way.
                _isRefreshing.postValue(false)
            }
        }
    }

    /**
     * itemsOriginal holds the full list and items the subset currently shown. query remembers the
     * last search so that new data is filtered the same way.
     */
    inner class LogsAdapter : RecyclerView.Adapter<LogsAdapter.ViewHolder>() {
        val itemsOriginal = ArrayList<LogInfo>()
        val items = ArrayList<LogInfo>()
        private var job: Job? = null
        private var query: String? = null

        init {
            // Ids come from LogInfo.id, which the model keeps unique.
            setHasStableIds(true)
        }

        fun setItems(items: List<LogInfo>) {
            itemsOriginal.clear()
            itemsOriginal.addAll(items)
            // Reapplies the last query so that a refresh does not drop an active search.
            filter(query)
        }

        fun filter(query: String?) {
            this.query = query
            if (query == null || query.isEmpty()) {
                // Cancelling the pending job stops a slower earlier search from overwriting the
                // unfiltered list.
                job?.cancel()
                job = null

                items.clear()
                items.addAll(itemsOriginal)
                notifyDataSetChanged()

                return
            }

            job?.cancel()
            // Filters a snapshot on Default and applies the result on Main. withContext checks for
            // cancellation when it returns, so a job cancelled by a newer query never applies its
            // stale result.
            job = GlobalScope.launch(Dispatchers.Main) {
                val logs = itemsOriginal.toList()
                val items = withContext(Dispatchers.Default) { filterByQuery(logs, query) }
                this@LogsAdapter.items.clear()
                this@LogsAdapter.items.addAll(items)
                notifyDataSetChanged()
            }
        }

        /**
         * A query of "rgx " followed by a pattern runs a case-sensitive regex search; any other
         * query is a case-insensitive substring search. For example, "rgx ^E.*timeout" matches
         * entries that start with E and contain timeout, while "rgx " alone searches for the
         * literal text. An invalid pattern throws, and the search falls back to a substring match
         * on the whole query, prefix included.
         */
        fun filterByQuery(logs: List<LogInfo>, query: String): List<LogInfo> {
            return when {
                query.isEmpty() -> logs.toList()
                else -> {
                    try {
                        if ((query.startsWith("rgx ")) && query.length != 4) {
                            val regex = Regex(query.substring(4, query.length))
                            logs.filter { regex.containsMatchIn(it.text) }
                        } else {
                            logs.filter { it.text.contains(query, true) }
                        }
                    } catch (e: Throwable) {
                        logs.filter { it.text.contains(query, true) }
                    }

                }
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Pixels per dp; at a density of 2.0 the 8dp padding below becomes 16 pixels.
            val dp = parent.context.resources.displayMetrics.density
            val textView = AppCompatTextView(parent.context).apply {
                //Removes extra font padding
                includeFontPadding = false

                setTextColor(Color.WHITE)
                textSize = 12F
                val padding = (dp * 8).toInt()
                setPadding(padding, 0, padding, 0)
            }

            return ViewHolder(textView)
        }

        /**
         * Uses the same reversed index as onBindViewHolder, so each id belongs to the entry shown
         * at that position.
         */
        override fun getItemId(position: Int): Long =
            items[(items.size - 1) - position].id


        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) =
            holder.bindTo(items[(items.size - 1) - position])

        /**
         * Returning true tells RecyclerView to reuse the view even when it reports transient
         * state.
         */
        override fun onFailedToRecycleView(holder: ViewHolder): Boolean = true

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val textView = itemView as TextView
            /**
             * Each holder has one builder, which every format call clears and refills.
             */
            private val spannable = SpannableStringBuilder()
            var data: LogInfo? = null

            init {
                ViewCompat.setBackground(itemView, RippleDrawableFactory.get(Color.WHITE.alpha(0.57F)))
                // Copies the entry text to the clipboard under the label "log_" plus its id, and
                // shows a snackbar when putClip reports true. Returning true consumes the long
                // press.
                itemView.setOnLongClickListener {

                    val data = this.data
                    if (data != null) {
                        when (itemView.context.putClip("log_${data.id}", data.text)) {
                            true -> {
                                Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout), R.string.copied, Snackbar.LENGTH_SHORT).show()
                            }
                            false -> {
                                /*ignore*/
                            }
                        }
                    }
                    true
                }

                textView.setLinksClickable(true)
                // Without LinkMovementMethod the clickable URL spans would not respond to taps.
                textView.movementMethod = LinkMovementMethod.getInstance()
            }


            /**
             * Optionally highlights the prefix up to the first ':' with colorForeground as
             * background and black (dark) or white text. Then it wraps each distinct URL in a span
             * that opens it.
             */
            fun format(str: String, colorForeground: Int, dark: Boolean = false, colorize: Boolean = true): CharSequence {
                //Creating unique urls
                val allGroups = URL_REGEX.findAll(str)
                // Stored as a set, so a repeated URL is handled once, and indexOf below links only
                // its first occurrence.
                val urls = allGroups.map { it.value }.toHashSet()

                spannable.clear()
                spannable.append(str)

                if (colorize) {
                    //Highlight the line prefix up to the first ':'
                    val mindex = min(str.length, 53)
                    var index = 18
                    while (index < mindex) {
                        if (str[index] == ':') {
                            spannable.setSpan(BackgroundColorSpan(colorForeground), 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            if (dark) {
                                spannable.setSpan(ForegroundColorSpan(Color.BLACK), 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                spannable.setSpan(ForegroundColorSpan(Color.WHITE), 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            break
                        }
                        index++
                    }
                }

                for (url in urls) {
                    val urlStart = str.indexOf(url)
                    if (urlStart < 0) continue
                    val urlFinish = urlStart + url.length
                    spannable.setSpan(
                        clickableSpan {
                            try {
                                // Any failure while opening the link, such as no app handling the
                                // URI, is swallowed.
                                val activity = activity
                                if (activity != null) {
                                    activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                                        data = Uri.parse(url)
                                    })
                                }
                            } catch (t: Throwable) {
                            }
                        },
                        urlStart,
                        urlFinish,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                return spannable
            }


            fun bindTo(data: LogInfo) {
                // Skips rebinding when the holder already shows an equal entry.
                if (this.data == data) return
                this.data = data

                when (data.level) {
                    // INFO and VERBOSE share one colour and pass dark=true, so their highlighted
                    // prefix gets black text.
                    LogInfo.Level.INFO, LogInfo.Level.VERBOSE -> {
                        textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_verbose))
                        textView.text = format(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_verbose), true)
                    }
                    LogInfo.Level.ERROR -> {
                        textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_error))
                        textView.text = null
                        textView.text = format(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_error))
                    }
                    LogInfo.Level.DEBUG -> {
                        textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_debug))
                        textView.text = null
                        textView.text = format(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_debug))
                    }
                    LogInfo.Level.ASSERT -> {
                        textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_error))
                        textView.text = null
                        textView.text = format(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_error))
                    }
                    LogInfo.Level.WARN -> {
                        textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_warn))
                        textView.text = null
                        textView.text = format(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_warn))
                    }
                    LogInfo.Level.NONE -> {
                        textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_none))
                        // NONE entries get no prefix highlight, only link spans.
                        textView.text = format(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_none), true, false)
                    }
                }


            }

        }

    }


    companion object {
        const val TAG = "LogsFragment"
        /**
         * Key for the Serializable FileInfo in the fragment's arguments, read by the fileInfo
         * property.
         */
        const val LOG_FILE_ARGUMENT = "log_file_path"
        /**
         * Matches http, https or ftp URLs whose host has at least one dot, with an optional path
         * that cannot end in '.', ',' or ':'.
         */
        private val URL_REGEX = "(http|ftp|https)://([\\w_-]+(?:(?:\\.[\\w_-]+)+))([\\w.,@?^=%&:/~+#-]*[\\w@?^=%&/~+#-])?".toRegex()
    }
}
