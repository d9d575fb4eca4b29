package com.braririx.app.interactors

import com.braririx.app.interactors.ReauthInteractor.AccountStatus
import com.braririx.app.model.account.AccountInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ReauthInteractorStateTest {
    private val alice = AccountInfo(1, "11", "", "alice", "Alice", 1)
    private val bob = AccountInfo(2, "22", "", "bob", "Bob", 2)

    @Test
    fun allSuccessOnlyOnceEveryStoredAccountIsBackAndAFailureClearsIt() {
        // With 2 as the second argument, one account back is not all; bob's success below
        // completes it.
        val half = ReauthInteractor.State.STUB.onProgress(alice).onSuccess(alice, 2)
        assertFalse(half.allSuccess)
        assertTrue(half.hasReauthenticatedAccounts())

        val all = half.onSuccess(bob, 2)
        assertTrue(all.allSuccess)

        // A later failure of one account clears allSuccess.
        val failed = all.onFailure(bob)
        assertFalse(failed.allSuccess)
        assertEquals(AccountStatus.FAILURE, failed.get(bob))
        // An account that was never reported reads as NOTHING.
        assertEquals(AccountStatus.NOTHING, ReauthInteractor.State.STUB.get(alice))
    }
}
