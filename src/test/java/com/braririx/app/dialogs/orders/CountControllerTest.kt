package com.braririx.app.dialogs.orders

import android.content.Context
import com.dorteza.android.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountControllerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var price = -1
    private var increment = true
    private var action = true

    @Before
    fun setUp() = ContextProvider.init(context)

    /**
     * The 3 prices each unit: the starting amount 10 shows 30, and 100 shows 300.
     */
    private fun controller(min: Int = 10, max: Int = 100) = object : CountController(min, max, 3, "test", "likes_test") {
        override fun applyAmount(amount: Int) = Unit
        override fun applyIncrementButtonEnabled(enabled: Boolean) { increment = enabled }
        override fun applyDecrementButtonEnabled(enabled: Boolean) = Unit
        override fun applyCreateOrderButtonEnabled(enabled: Boolean) { action = enabled }
        override fun applyPrice(price: Int) { this@CountControllerTest.price = price }
    }

    @Test
    fun amountIsPricedKeptBetweenDialogsAndClampedToTheBounds() {
        val first = controller().apply { init() }
        assertEquals(30, price)
        // 10 + 90 reaches the maximum 100, so the increment button is disabled and any further
        // increment is refused.
        assertTrue(first.increment(90))
        assertEquals(300, price)
        assertFalse(increment)
        assertFalse(first.increment(1))

        // The stored amount (100) is clamped to the next dialog's lower maximum.
        assertEquals(50, controller(max = 50).amount)

        // An amount below the minimum still shows the minimum's price, 30, but ordering stays
        // disabled.
        controller().onChanged(5)
        assertEquals(30, price)
        assertFalse(action)
    }
}
