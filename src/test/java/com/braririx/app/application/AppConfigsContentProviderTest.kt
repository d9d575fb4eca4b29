package com.braririx.app.application

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.braririx.app.application.AppConfigsContentProvider.ServerVersion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppConfigsContentProviderTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver
    private val info = AppConfigsContentProvider.INFO_URI.toString()

    // What App.onCreate and AppConfigsRepositoryImpl read
    private fun configs() = resolver.query(Uri.parse("$info/app_configs"), null, null, null, null)!!
        .use { it.moveToFirst(); AppConfigsContentProvider.parse(it) }

    /**
     * Returns the number of rows changed.
     */
    private fun update(field: String, value: String) =
        resolver.update(Uri.parse("$info/$field"), ContentValues().apply { put(field, value) }, null, null)

    @Test
    fun customAppAndServerVersionsAreStoredUntilDeletedAndTheStartValuesStay() {
        val start = configs()
        assertEquals("a_i:4.2.0-436", start.appVersion)
        assertEquals(ServerVersion.RELEASE, start.serverVersion)

        // DevActivity / AppConfigsRepositoryImpl.setCustomAppVersion and setServerVersion
        assertEquals(1, update("app_version", "a_i:9.9.9-1"))
        // Writing the value already stored changes nothing and returns 0.
        assertEquals(0, update("app_version", "a_i:9.9.9-1"))
        assertEquals(1, update("server_version", "debug"))
        configs().let {
            assertEquals("a_i:9.9.9-1", it.appVersion)
            assertEquals(ServerVersion.DEBUG, it.serverVersion)
            // The default stays the start version while a custom one is set.
            assertEquals("a_i:4.2.0-436", it.defaultAppVersion)
            // the snapshot taken when the provider was created
            assertEquals("a_i:4.2.0-436", it.initialAppVersion)
            assertEquals(ServerVersion.RELEASE, it.initiatedServerVersion)
        }
        // The custom version is kept in this preferences file, so it survives a restart.
        assertEquals("a_i:9.9.9-1", RuntimeEnvironment.getApplication()
            .getSharedPreferences("app_content_provider_preferences_v1", Context.MODE_PRIVATE)
            .getString("custom_app_version", null))

        // setDefaultAppVersion / setDefaultServerVersion
        assertEquals(1, resolver.delete(Uri.parse("$info/app_version"), null, null))
        assertEquals(1, resolver.delete(Uri.parse("$info/server_version"), null, null))
        // A second delete finds nothing to remove and returns 0.
        assertEquals(0, resolver.delete(Uri.parse("$info/app_version"), null, null))
        configs().let {
            assertEquals("a_i:4.2.0-436", it.appVersion)
            assertEquals(ServerVersion.RELEASE, it.serverVersion)
        }
    }
}
