package com.braririx.app

import com.braririx.app.application.App
import com.braririx.app.host.HostProcess
import com.braririx.app.host.SignedPackageManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A test of the program as it runs on the host: the manifest's App, with the host's certificate and process
 * id, and each test begun by the tests' shared start (a new process on a phone with no data).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [SignedPackageManager::class, HostProcess::class])
abstract class AppTestCase {

    @Before
    fun startTheProgram() {
        // Resets the objects Robolectric keeps between tests, then starts this test's backend and
        // components.
        AppUnderTest.startComponents()
    }

    @After
    fun stopTheProgram() {
        // Koin's global context outlives the test. Stopping it lets the next test start a new one.
        stopKoin()
    }
}
