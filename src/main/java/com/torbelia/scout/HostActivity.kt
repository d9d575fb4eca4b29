package com.torbelia.scout

import android.os.Bundle
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.torbelia.scout.model.FileInfo

/**
 * The log viewer that [Scout.open] starts: the list of log files, and the records of one file
 * over it (back returns to the list).
 */
class HostActivity : AppCompatActivity() {

    private val containerId = R.id.fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragments bring their own toolbars.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = containerId })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(containerId, FilesFragment())
                .commit()
        }
    }

    fun openLogs(fileInfo: FileInfo) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, LogsFragment().apply {
                arguments = Bundle().apply { putSerializable(LogsFragment.LOG_FILE_ARGUMENT, fileInfo) }
            })
            .addToBackStack(null)
            .commit()
    }
}
