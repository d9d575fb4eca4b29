package com.braririx.app.activities

import android.view.View
import com.braririx.app.AppUnderTest
import com.braririx.app.R
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.braririx.app.host.HostProcess
import com.braririx.app.host.SignedPackageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start and sign-in screens (jobs 3-7), opened as the program opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [SignedPackageManager::class, HostProcess::class])
class StartScreensTest {

    @Before
    fun start() {
        AppUnderTest.startComponents()
    }

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun signInThroughTheWebViewStepStoresTheAccountAndOpensTheMainScreen() {
        AppUnderTest.signIn("alice")

        assertTrue(ComponentsManager.hasAccounts())
        assertEquals("alice", ComponentsManager.accountComponentElseThrow().account().shortLink)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.findViewById<View>(R.id.toolbar_view).isShown)
    }
}
