package com.braririx.app

import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.dorteza.android.ContextProvider
import com.dorteza.android.utils.IdentifierTools
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import stubs.backend.BackendServer

/**
 * What the tests share: one in-process stand-in backend for the JVM, which the app's setting points at,
 * and the start that App.onCreate gives an install that passes the checks.
 */
object AppUnderTest {
    val server: BackendServer = BackendServer.start(0).also {
        System.setProperty("braririx.server.url", it.baseUrl())
        Runtime.getRuntime().addShutdownHook(Thread { it.stop() })
    }

    fun startComponents(): App {
        val app = App.instance
        Paper.init(app)
        IdentifierTools.init(app)
        ContextProvider.init(app)
        ComponentsManager.init(app)
        runBlocking(Dispatchers.IO) { ComponentsManager.appComponent().accountDataManager().init() }
        return app
    }
}
