package com.braririx.app

import android.content.Context
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Properties

@RunWith(RobolectricTestRunner::class)
class ManifestTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun launcherIsSplashAndApplicationIsApp() {
        val pm = context.packageManager
        assertEquals("com.braririx.app.activities.splash.SplashActivity",
            pm.getLaunchIntentForPackage(context.packageName)!!.component!!.className)
        // Tests run on a plain Application until App joins the build (robolectric.properties), and
        // Robolectric reports that one; the package itself, as aapt built it, names App.
        val config = Properties().apply {
            ManifestTest::class.java.getResourceAsStream("/com/android/tools/test_config.properties").use { load(it) }
        }
        val apk = pm.getPackageArchiveInfo(config.getProperty("android_resource_apk"), 0)!!
        assertEquals("com.braririx.app.application.App", apk.applicationInfo!!.className)
    }

    @Test
    fun rmloggerSharesItsLogFilesThroughItsFileProvider() {
        // RMFilesActivity shares files of getExternalCacheDir()/log_files under packageName + ".rmlog"
        val file = File(context.externalCacheDir, "log_files/log_1.txt")
        val uri = FileProvider.getUriForFile(context, context.packageName + ".rmlog", file)
        assertEquals("content://com.braririx.app.rmlog/log_files/log_1.txt", uri.toString())
    }
}
