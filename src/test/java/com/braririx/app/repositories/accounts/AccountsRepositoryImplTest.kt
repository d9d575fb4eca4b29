package com.braririx.app.repositories.accounts

import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.accounts.exceptions.AccountAlreadyCurrentException
import com.braririx.app.repositories.accounts.exceptions.AccountAlreadyExistsException
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountsRepositoryImplTest {
    private fun account(id: Long) = AccountInfo(id, "site$id", "", "user$id", "user$id", id)
    private fun repository() = AccountsRepositoryImpl_Factory.create { AccountsStorageImpl_Factory.create { false }.get() }.get()

    @Test
    fun theBundleHoldsEachAccountOnceWithOneCurrentAndIsRestoredByTheNextStart() {
        Paper.init(RuntimeEnvironment.getApplication())
        val (a, b) = account(1) to account(2)
        val accounts = repository()
        accounts.addCurrentBlocking(a)
        accounts.addOrReplaceBlocking(b)
        assertEquals(a, accounts.current)
        assertThrows(AccountAlreadyExistsException::class.java) { accounts.add(a) }
        assertThrows(AccountAlreadyCurrentException::class.java) { accounts.setCurrent(a) }

        accounts.setCurrentBlocking(b)

        val restored = repository()
        assertEquals(b, restored.current)
        assertEquals(listOf(a, b), restored.all)
        assertEquals(a, restored.getByNamespace("1:site1"))
    }
}
