/*
 * Shows the log and crash files found in the logs directory as a list, with pull-to-refresh and
 * toolbar actions that delete all or some of them. FilesModel is scoped to the activity. It scans
 * the directory on a background coroutine and posts the result, a busy flag and user messages
 * through LiveData. The fragment subscribes to those in onStart and pushes the list into
 * FilesAdapter, which shows it newest first. Every delete action removes files off the main
 * thread, posts a success message, then switches to the main thread to call refresh. All model
 * coroutines share one Job that is cancelled when the model is cleared.
 */
package com.torbelia.scout

import android.app.Application
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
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
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.scout.tools.getHumanReadableDate
import com.torbelia.scout.tools.getHumanReadableSize
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class FilesFragment : Fragment() {

    companion object {
        private const val TAG = "FilesFragment"
    }

    // --------------------------------------------------
    // Override Functions
    //
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through the activity's inflater with a null parent, so layout_* attributes on
        // the layout's root are ignored; activity!! throws if the fragment is not attached.
        return activity!!.layoutInflater.inflate(R.layout.frg_files, null)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Placeholder count shown until the first list arrives from the model in onStart.
        requireView().findViewById<Toolbar>(R.id.toolbar).subtitle = "0 ${getString(R.string.files).toLowerCase()}"
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnClickListener { activity?.onBackPressed() }

        // The item ids 0, 1 and 2 given to menu.add must match the branches of the when below, or
        // a menu entry silently does nothing.
        requireView().findViewById<Toolbar>(R.id.toolbar).also { toolbar ->
            toolbar.menu.add(0, 0, 0, getString(R.string.files_toolbar_menu_item_delete_all))
            toolbar.menu.add(0, 1, 0, getString(R.string.files_toolbar_menu_item_delete_all_latest_one_day))
            toolbar.menu.add(0, 2, 0, getString(R.string.files_toolbar_menu_item_delete_all_latest_one_week))
            // The listener returns true for every item, so all menu clicks count as handled. It
            // reads model, which is only assigned in onStart, so it relies on the user clicking
            // after that point.
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    0 -> model.deleteAll()
                    1 -> model.deleteLatestOneDay()
                    2 -> model.deleteLatestOneWeek()
                } ; true
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(Color.BLACK)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { model.refresh() }

        adapter = FilesAdapter()
        // Leaves a 1dp gap under each row and, before the rows are drawn, fills each visible
        // child's bounds with white at 10% alpha (255 * 0.1 = 25.5, truncated to 25). The single
        // RectF is reused on every frame instead of being allocated per child.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(object : RecyclerView.ItemDecoration() {
            val density = this@FilesFragment.resources.displayMetrics.density
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ColorUtils.setAlphaComponent(Color.WHITE, (255 * 0.1f).toInt())
                style = Paint.Style.FILL
            }
            val rectf = RectF()
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Converts 1dp to whole pixels by truncation, so a density of 2.75 gives a 2px
                // gap.
                outRect.bottom = (1 * density).toInt()
            }
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val children = (0 until parent.childCount).map { parent.getChildAt(it) }
                for (child in children) {
                    rectf.top = child.top.toFloat()
                    rectf.left = child.left.toFloat()
                    rectf.right = child.right.toFloat()
                    rectf.bottom = child.bottom.toFloat()
                    c.drawRect(rectf, paint)
                }
            }
        })
        // Item and layout animations are switched off, so setItems' full reload redraws the list
        // without any animation.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutAnimation = null
        // A grid with a span count of 1 lays the rows out as a single vertical list.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(context, 1)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun onStart() {
        super.onStart()

        // Taking the model from the activity lets it outlive this fragment, so the scan started in
        // the model's init runs once per activity model, not once per fragment.
        model = ViewModelProviders.of(requireActivity()).get(FilesModel::class.java)
        // onStart can run many times with the same lifecycle owner, so old observers are removed
        // first to keep each LiveData from holding duplicate observers.
        model.filesLiveData.removeObservers(this)
        model.isRefreshing.removeObservers(this)
        model.messages.removeObservers(this)
        model.filesLiveData.observe(this, Observer {
            // A null or empty list hides the list and shows the stub layout; otherwise the list is
            // shown and the subtitle shows the count, for example "3 files".
            if (it == null || it.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.stub_layout).visibility = View.VISIBLE
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).visibility = View.GONE
                adapter.setItems(emptyList())
                requireView().findViewById<Toolbar>(R.id.toolbar).subtitle = "0 ${getString(R.string.files).toLowerCase()}"
            }
            else {
                requireView().findViewById<LinearLayout>(R.id.stub_layout).visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).visibility = View.VISIBLE
                adapter.setItems(it)
                requireView().findViewById<Toolbar>(R.id.toolbar).subtitle = "${it.size} ${getString(R.string.files).toLowerCase()}"
            }
        })
        model.isRefreshing.observe(this, Observer {
            // A null value is treated as not refreshing.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = it ?: false
        })
        model.messages.observe(this, Observer {
            // Null messages are skipped; the model sets null in init and in onCleared.
            if (it != null) Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout), it, Snackbar.LENGTH_SHORT).show()
        })
    }

    // --------------------------------------------------
    // Private Variables
    //
    private lateinit var adapter: FilesAdapter
    private lateinit var model: FilesModel

    // --------------------------------------------------
    // Inner Classes
    //
    inner class FilesAdapter : RecyclerView.Adapter<FilesAdapter.ViewHolder>() {

        init {
            // Stable ids come from FileInfo.id, which the model keeps fixed per file path.
            setHasStableIds(true)
        }

        /**
         * Holds the files in the model's order, oldest modification time first.
         */
        private val items = ArrayList<FileInfo>()
        fun setItems(items: List<FileInfo>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        /**
         * Reverses the index so the newest file is on top: with 3 items, position 0 reads index 2
         * and position 2 reads index 0.
         */
        override fun getItemId(position: Int) = items.get(items.size - 1 - position).id
        override fun getItemCount() = items.count()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(View.inflate(parent.context, R.layout.view_item_log_file, null))
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items.get(items.size - 1 - position)
            val viewHolder = holder as ViewHolder
            viewHolder.bindTo(item)
        }
        /**
         * Returning true lets RecyclerView reuse the holder even when its view still has transient
         * state.
         */
        override fun onFailedToRecycleView(holder: FilesAdapter.ViewHolder) = true

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var data: FileInfo? = null

            fun bindTo(data: FileInfo) {
                // Skips touching the views when the holder already shows an equal FileInfo, as
                // judged by FileInfo's equals.
                if (this.data != data) {
                    this.data = data

                    itemView.findViewById<ImageView>(R.id.icon_image_view).setImageResource(
                        when (data.type) {
                            FileInfo.Type.CRASH -> R.drawable.img_crash_icon
                            FileInfo.Type.LOGS -> R.drawable.img_logs_icon
                        }
                    )

                    itemView.findViewById<TextView>(R.id.title_text_view).text = data.name
                    // The subtitle joins the human-readable size and date, size first.
                    itemView.findViewById<TextView>(R.id.subtitle_text_view).text = data.size + ", " + data.date
                }
            }

            init {
                // The ripple uses white at 30% alpha (255 * 0.3 = 76.5, truncated to 76).
                ViewCompat.setBackground(itemView, RippleDrawableFactory.get(ColorUtils.setAlphaComponent(Color.WHITE, (255 * 0.3f).toInt())))
                // A click opens FileOptionsFragment with the bound FileInfo under "file_info".
                // Nothing happens if no data is bound yet or the fragment has no activity.
                itemView.setOnClickListener {
                    data?.let {
                        activity?.let { activity ->
                            FileOptionsFragment().apply {
                                arguments = Bundle().apply {
                                    putSerializable("file_info", it)
                                }
                            }.also {
                                it.show(activity.supportFragmentManager, FileOptionsFragment::class.java.name)
                            }
                        }
                    }
                }
            }
        }
    }

    class FilesModel(application: Application) : AndroidViewModel(application) {
        // --------------------------------------------------
        // Live Data
        //
        private val _filesLiveData: MutableLiveData<List<FileInfo>> by lazy { MutableLiveData<List<FileInfo>>() }
        private val _isRefreshing: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
        /**
         * Internal rather than private, so other code in the module can post messages through it
         * directly.
         */
        internal val _messages: OneShotLiveData<CharSequence> by lazy { OneShotLiveData<CharSequence>() }
        // --------------------------------------------------
        // Public Live Data
        //
        val filesLiveData: LiveData<List<FileInfo>> get() = _filesLiveData
        val isRefreshing: LiveData<Boolean> get() = _isRefreshing
        val messages: LiveData<CharSequence> get() = _messages
        // --------------------------------------------------
        // Override Functions
        //
        override fun onCleared() {
            super.onCleared()
            // Cancelling the shared Job stops any scan or delete still running. The reset values
            // that follow use setValue, which needs the main thread that onCleared runs on.
            job.cancel()
            _messages.value = null
            _filesLiveData.value = emptyList()
            _isRefreshing.value = false
        }
        // --------------------------------------------------
        // Public Functions
        //
        fun delete(file: FileInfo) {
            // GlobalScope with job as the context runs the removal on the default background
            // dispatcher. The message must therefore use postValue, and refresh is moved to Main
            // because it reads and writes _isRefreshing.value directly.
            GlobalScope.launch(job) {
                Scout.FileTree.removeLog(file.path)
                _messages.postValue(getApplication<Application>().getString(R.string.msg_success))
                withContext(Dispatchers.Main) { refresh() }
            }
        }
        fun deleteAll() {
            GlobalScope.launch(job) {
                Scout.FileTree.removeLogs(getApplication())
                _messages.postValue(getApplication<Application>().getString(R.string.msg_success))
                withContext(Dispatchers.Main) { refresh() }
            }
        }
        fun deleteLatestOneWeek() {
            GlobalScope.launch(job) {
                // Passes 7 DAYS to removeLogs; deleteLatestOneDay passes 1 DAY through the same
                // call.
                Scout.FileTree.removeLogs(getApplication(), 7, TimeUnit.DAYS)
                _messages.postValue(getApplication<Application>().getString(R.string.msg_success))
                withContext(Dispatchers.Main) { refresh() }
            }
        }
        fun deleteLatestOneDay() {
            GlobalScope.launch(job) {
                Scout.FileTree.removeLogs(getApplication(), 1, TimeUnit.DAYS)
                _messages.postValue(getApplication<Application>().getString(R.string.msg_success))
                withContext(Dispatchers.Main) { refresh() }
            }
        }
        /**
         * Must be called on the main thread because it uses setValue. The flag check drops a call
         * made while a scan is running, so a swipe during a scan does not start a second one.
         */
        fun refresh() {
            // If already refreshing, just return
            if (_isRefreshing.value == true) return
            // First set isRefreshing to true
            _isRefreshing.value = true
            // Launch new coroutine
            GlobalScope.launch(job) {
                try {
                    val context = getApplication<Application>()
                    // Check that the logs dir exists and is a directory
                    File(Scout.FileTree.getRootDirPathOrThrow(context) + "/__logs__").let {
                        // Gives cancellation a chance to stop the coroutine before any file system
                        // work.
                        yield()
                        // A missing logs directory, or a path that is not a directory, triggers
                        // removeLogs for the context and publishes an empty list.
                        if (!it.exists() || !it.isDirectory) {
                            Scout.FileTree.removeLogs(context)
                            _filesLiveData.postValue(emptyList())
                        } else {
                            // Sorts oldest first, which the adapter reverses. A null result from
                            // listFiles gives an empty list. An id is handed out the first time a
                            // path is seen, equal to the map's size at that moment: paths a then b
                            // get 0 then 1. Entries are never removed, so ids are not reused. A
                            // name starting with "crash" in any case gives the CRASH type and a
                            // crash title followed by the raw lastModified millis.
                            val files = it.listFiles()?.sortedBy { it.lastModified() }?.map {
                                FileInfo(
                                    ids.getOrPut(it.path) { ids.count().toLong() },
                                    it.path,
                                    if (it.name.startsWith("crash", ignoreCase = true)) context.getString(R.string.crash) + " #${it.lastModified()}" else context.getString(R.string.logs) + " #${it.lastModified()}",
                                    it.getHumanReadableDate(),
                                    it.getHumanReadableSize(),
                                    if (it.name.startsWith("crash", ignoreCase = true)) FileInfo.Type.CRASH else FileInfo.Type.LOGS
                                )
                            } ?: emptyList()
                            yield()
                            // postValue is required because this runs off the main thread.
                            _filesLiveData.postValue(files)
                        }
                    }
                } catch (error: Throwable) { }
                // Runs after both success and a caught error, so the spinner always clears. Errors
                // produce no message and leave the previous list in place.
                _isRefreshing.postValue(false)
            }
        }
        // --------------------------------------------------
        // Private Variables
        //
        private val job = Job()
        /**
         * Maps file path to list id; it only grows and is read and written from background
         * coroutines.
         */
        private val ids = HashMap<String, Long>()
        // --------------------------------------------------
        // Init Block
        //
        init {
            // The init block must stay below job and ids: property initializers and init blocks
            // run in source order, and refresh would otherwise see them uninitialized.
            _isRefreshing.value = false
            _filesLiveData.value = emptyList()
            _messages.value = null
            // Starts the first scan as soon as the model is created, before any fragment observes
            // it.
            refresh()
        }
    }

}
