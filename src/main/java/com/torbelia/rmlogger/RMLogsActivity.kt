package com.torbelia.rmlogger

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torbelia.rmlogger.logsAdapter.RMLogsAdapter
import java.io.File

/**
 * Shows the records of one log file (intent extra "path"), at most RMLogManager's amount of logs;
 * pull to reload.
 */
class RMLogsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra("path") ?: run { finish(); return }
        title = File(path).name
        window.setBackgroundDrawable(ColorDrawable(color(R.color.rm_primary)))

        val swipeRefreshLayout = SwipeRefreshLayout(this)
        val adapter = object : RMLogsAdapter(path, RMLogManager.showAmountOfLogs) {
            override fun setIsCrash(isCrash: Boolean) {
                title = (if (isCrash) "crash: " else "") + File(path).name
            }

            override fun onStartUpdate() {
                swipeRefreshLayout.isRefreshing = true
            }

            override fun onFinishUpdate() {
                swipeRefreshLayout.isRefreshing = false
            }
        }
        val recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@RMLogsActivity)
            setPadding(8.d2p(context), 0, 8.d2p(context), 0)
            this.adapter = adapter
        }
        swipeRefreshLayout.addView(recyclerView)
        swipeRefreshLayout.setColorSchemeColors(color(R.color.rm_primary))
        swipeRefreshLayout.setOnRefreshListener { adapter.update() }
        setContentView(swipeRefreshLayout)
    }
}
