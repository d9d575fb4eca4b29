package com.torbelia.scout

import android.os.Looper
import androidx.lifecycle.LiveData
import com.torbelia.scout.model.FileInfo
import com.torbelia.scout.model.LogInfo
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScoutTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { if (done(it)) return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value")
    }

    @Test
    fun fileLogsAndCrashesAreListedAndReadBackWithTheirLevels() {
        Scout.init(app)
        Scout.withFileTree(app, "app")
        Scout.e("Net", "boom")
        Scout.crash(app, IllegalStateException("kaboom"))
        val dir = java.io.File(app.getExternalFilesDir(null), "__logs__")
        repeat(200) { if (dir.listFiles()?.count { it.length() > 0 } != 2) Thread.sleep(25) }

        val files = FilesFragment.FilesModel(app).filesLiveData.await { it.size == 2 }
        assertEquals(setOf(FileInfo.Type.LOGS, FileInfo.Type.CRASH), files.map { it.type }.toSet())

        val logs = LogsFragment.LogsFileModel(app)
        logs.init(files.first { it.type == FileInfo.Type.LOGS })
        val records = logs.logsLiveData.await { it.isNotEmpty() }
        assertEquals(LogInfo.Level.ERROR, records.single().level)
        assertTrue(records.single().text.endsWith("ERROR/Net: boom"))
        logs.isRefreshing.await { !it }

        logs.init(files.first { it.type == FileInfo.Type.CRASH })
        val crash = logs.logsLiveData.await { it.isNotEmpty() && it.first().text.contains("kaboom") }
        assertEquals(LogInfo.Level.ERROR, crash.first().level)
        Scout.uprootAll()
    }

    @Test
    fun theViewerListsTheLogFilesAndOpensTheOneTapped() {
        Scout.init(app)
        Scout.crash(app, IllegalStateException("kaboom"))
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        repeat(200) { if (list.adapter!!.itemCount == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)

        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val logs = activity.supportFragmentManager.fragments.single() as LogsFragment
        assertTrue(logs.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.startsWith("Crash"))
    }

    @Test
    fun theViewerComesBackWithItsListAfterTheActivityIsRecreated() {
        Scout.init(app)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().recreate().get()
        assertTrue(activity.supportFragmentManager.fragments.single().requireView().isAttachedToWindow)
    }
}
