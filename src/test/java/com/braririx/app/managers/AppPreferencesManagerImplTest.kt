package com.braririx.app.managers

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesManagerImplTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private fun manager(): AppPreferencesManager = AppPreferencesManagerImpl_Factory.create { context }.get()

    @Test
    fun termsAcceptedIsKeptInAppPreferencesForTheNextManager() {
        assertFalse(manager().getBoolean(AppPreferencesManager.BOOL_TERMS_OF_SERVICE_ACCEPTED))

        manager().setBoolean(AppPreferencesManager.BOOL_TERMS_OF_SERVICE_ACCEPTED, true)

        assertTrue(manager().getBoolean(AppPreferencesManager.BOOL_TERMS_OF_SERVICE_ACCEPTED))
        assertTrue(context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .getBoolean("terms_of_service_accepted", false))
    }
}
