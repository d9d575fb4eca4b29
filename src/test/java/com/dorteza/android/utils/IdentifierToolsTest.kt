package com.dorteza.android.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IdentifierToolsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun theInstallIdentifierIsMadeOnceAndATamperedCopyIsRefused() {
        val identifier = IdentifierTools.init(context)
        assertTrue(identifier.matches(Regex("[A-Za-z0-9]{64}")))
        assertEquals(identifier, IdentifierTools.init(context))

        val preferences = context.getSharedPreferences("dasfnjadftysvfnvasvfnshbvhjadsff_v3", Context.MODE_PRIVATE)
        val other = "b".repeat(64)
        preferences.edit().putString("bhjefbewfbrckythjwfhjrbf_v3", java.util.Base64.getUrlEncoder().encodeToString(other.toByteArray())).commit()
        val refused = runCatching { IdentifierTools.init(context) }.exceptionOrNull()
        assertTrue(refused is Error)
    }
}
