package com.braririx.app

import android.content.Context
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ManifestTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun launcherIsSplashApplicationIsAppAndTheConfigsProviderIsFound() {
        val pm = context.packageManager
        // The launcher activity as the package manager resolves it.
        assertEquals("com.braririx.app.activities.splash.SplashActivity",
            pm.getLaunchIntentForPackage(context.packageName)!!.component!!.className)
        // App.onCreate queries this authority first thing
        assertEquals("com.braririx.app.application.AppConfigsContentProvider",
            pm.resolveContentProvider("com.braririx.app.application.AppConfigsContentProvider", 0)!!.name)
        // This test runs on the plain Application (robolectric.properties), which the package manager
        // reports, so the application's name is read from the compiled manifest.
        val parser = context.assets.openXmlResourceParser("AndroidManifest.xml")
        var application: String? = null
        // Every tag is read; if several application tags appeared, the last one's name would win.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "application")
                // The android namespace URI, because a compiled manifest's attributes are
                // namespaced.
                application = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
        }
        assertEquals("com.braririx.app.application.App",
            if (application!!.startsWith(".")) context.packageName + application else application)
    }

    @Test
    fun rmloggerSharesItsLogFilesThroughItsFileProvider() {
        // RMFilesActivity shares files of getExternalCacheDir()/log_files under packageName + ".rmlog"
        val file = File(context.externalCacheDir, "log_files/log_1.txt")
        val uri = FileProvider.getUriForFile(context, context.packageName + ".rmlog", file)
        // Fails unless the provider maps log_files under the external cache dir to this path under
        // that authority.
        assertEquals("content://com.braririx.app.rmlog/log_files/log_1.txt", uri.toString())
    }
}
