package com.braririx.app.repositories.common.valueStorage

import io.paperdb.Paper
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValuePersistentDatabaseImplTest {
    private val executor = Executors.newSingleThreadExecutor()

    private fun open(version: Int = 1) = ValuePersistentDatabaseImpl<String>("settings", version, executor)

    @Test
    fun valueKeptInPaperIsReadByTheNextInstanceUntilClearedOrVersionChanges() {
        Paper.init(RuntimeEnvironment.getApplication())
        val first = open()
        first.set("a").get()
        first.set("b").get()

        assertEquals("b", open().get())

        open().clear().get()
        assertNull(open().get())

        open().set("c").get()
        assertNull(open(version = 2).get())
    }
}
