package com.braririx.app.interactors

import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.interactors.ReportDeceiversInteractor.Status
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.repositories.SuspectsRepository
import com.braririx.app.repositories.SuspectsRepository.ReportSuspectResult
import com.braririx.app.utils.rx.SchedulersProviderTest
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ReportDeceiversInteractorImplTest {
    private val reported = mutableListOf<List<Long>>()
    private val told = mutableListOf<Any?>()
    /**
     * By default this throws, so a test that sets no answer fails.
     */
    private var server: (List<SuspectEntity>) -> SuspectsRepository.ReportSuspectsResult = { error("no answer") }

    private inline fun <reified T> fake(crossinline call: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> call(m.name, args ?: arrayOf()) } as T

    /**
     * Only reportSuspectsBlocking is answered; every other repository call gets null.
     */
    @Suppress("UNCHECKED_CAST")
    private val interactor = ReportDeceiversInteractorImpl(
        fake { name, args ->
            if (name == "reportSuspectsBlocking") (args[0] as List<SuspectEntity>).let { batch ->
                reported += batch.map { it.serverId }
                server(batch)
            } else null
        },
        object : CoroutinesPoolsProvider {
            // Unconfined runs each coroutine on the calling thread until it suspends, so the
            // report has run by the time punishOnUI returns, as the asserts right after it need.
            override val io = Dispatchers.Unconfined
            override val cm = Dispatchers.Unconfined
            override val suspects = Dispatchers.Unconfined
            override val ui = Dispatchers.Unconfined
        },
        fake { name, args -> if (name == "send") told += args[1]; null },
        fake(),
        StateHolderFactory_Factory.create { SchedulersProviderTest() }.get())

    /**
     * Five suspects, ids 1 to 5.
     */
    private fun punishFive() = (1L..5L).forEach {
        interactor.punishOnUI(SuspectEntity(it, it, "", "user$it", "", 0, true, false, 0, 0, "", "h$it", false, "$it", 0))
    }

    @Test
    fun fiveSuspectsGoAsOneReportAndOnlyTheAcceptedOnesArePunished() {
        server = { batch -> SuspectsRepository.ReportSuspectsResult(
            batch.associate { it.serverId to if (it.serverId == 5L) ReportSuspectResult.NOT_FOUND else ReportSuspectResult.OK(3) }, 12) }
        punishFive()

        // All five go in one call, in order.
        assertEquals(listOf(listOf(1L, 2L, 3L, 4L, 5L)), reported)
        val state = interactor.currentState()
        // OK(3) becomes PUNISHED(3), while the NOT_FOUND suspect is put back to NOTHING.
        assertEquals(Status.PUNISHED(3), state[1])
        assertEquals(Status.NOTHING, state[5])
        // The sum is the server's 12, not 4 x 3.
        assertEquals(12, state.karmaRewardSum)
    }

    @Test
    fun aFailedReportPutsTheWholeBatchBackAndTellsTheUser() {
        val failure = IllegalStateException("the server is down")
        server = { throw failure }
        punishFive()

        // A failure returns every suspect in the batch to NOTHING.
        assertTrue((1L..5L).all { interactor.currentState().isNothing(it) })
        assertSame(failure, told.single())
    }
}
