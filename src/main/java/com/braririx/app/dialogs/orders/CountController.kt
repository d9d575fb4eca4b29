/*
 * Keeps an integer amount between minAmount and maxAmount and stores it in private shared
 * preferences. It pushes the amount, a price of amount × coefficient and the enabled state of the
 * increment, decrement and create-order buttons to the abstract apply hooks. The constructor logs
 * the bounds and clamps the stored value. init() does a full refresh once, and invalidate()
 * repeats it on every call. increment and decrement check the step against the bounds, then go
 * through onChanged, which clamps, stores and recomputes price and buttons.
 */
package com.braririx.app.dialogs.orders

import android.content.Context

import com.dorteza.android.ContextProvider
import com.dorteza.android.delegates.SharedPreferencesDelegates
import com.braririx.AppLogs

abstract class CountController(
    private val minAmount: Int,
    private val maxAmount: Int,
    private val coefficient: Int,
    tag: String,
    preferencesName: String
) {
    /**
     * Set by the first init() call so later calls return at once.
     */
    private var initiated = false

    private val preferences = ContextProvider.applicationContext
        .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    /**
     * Persisted under the key "amount", with minAmount as the default when nothing is stored. The
     * change callback rechecks both step buttons against the new value. The private setter leaves
     * onChanged and the init block as the only writers.
     */
    var amount: Int by SharedPreferencesDelegates.forInt(
        preferences,
        "amount",
        minAmount
    ) { _, new: Int ->
        checkIncrementButtonState(new)
        checkDecrementButtonState(new)
    }
        private set

    init {
        AppLogs.i(tag, "min amount: $minAmount, max amount: $maxAmount")

        // Repairs a stored value left outside the current bounds. For example, with min 1, max 10
        // and 15 stored, amount becomes 10.
        if (amount < minAmount) {
            amount = minAmount
        } else if (amount > maxAmount) {
            amount = maxAmount
        }
    }

    fun init() {
        if (initiated) return
        initiated = true

        applyAmount(amount)
        applyPrice(amount * coefficient)
        checkIncrementButtonState()
        checkDecrementButtonState()
        checkActionButtonState()
    }

    /**
     * Same refresh as init() but without the once-only guard.
     */
    fun invalidate() {
        applyAmount(amount)
        applyPrice(amount * coefficient)
        checkIncrementButtonState()
        checkDecrementButtonState()
        checkActionButtonState()
    }

    /**
     * The create-order button is enabled only for amounts within the inclusive range.
     */
    private fun checkActionButtonState() {
        when {
            amount < minAmount -> {
                applyCreateOrderButtonEnabled(false)
            }

            amount > maxAmount -> {
                applyCreateOrderButtonEnabled(false)
            }

            else -> {
                applyCreateOrderButtonEnabled(true)
            }
        }
    }

    private fun checkIncrementButtonState() {
        checkIncrementButtonState(amount)
    }

    private fun checkDecrementButtonState() {
        checkDecrementButtonState(amount)
    }

    private fun checkIncrementButtonState(value: Int) {
        // Uses a step of 1. With max 10 and value 10, 10 + 1 > 10, so the button is disabled.
        val enabled = incrementable(value, 1)
        applyIncrementButtonEnabled(enabled)
    }

    private fun checkDecrementButtonState(value: Int) {
        val enabled = decrementable(value, 1)
        applyDecrementButtonEnabled(enabled)
    }

    /**
     * Clamps value into range, stores it and applies its price. An out-of-range value also
     * disables create-order: with min 1, coefficient 5 and value 0, amount becomes 1, price 5, and
     * the button is off. applyAmount is not called here.
     */
    fun onChanged(value: Int) {
        when {
            value < minAmount -> {
                amount = minAmount
                applyPrice(minAmount * coefficient)
                applyCreateOrderButtonEnabled(false)
            }
            value > maxAmount -> {
                amount = maxAmount
                applyPrice(maxAmount * coefficient)
                applyCreateOrderButtonEnabled(false)
            }
            else -> {
                amount = value
                applyPrice(value * coefficient)
                applyCreateOrderButtonEnabled(true)
            }
        }

        checkIncrementButtonState()
        checkDecrementButtonState()
    }

    /**
     * Returns false and changes nothing when the step passes maxAmount. For example, amount 8, max
     * 10, step 3 gives 11 > 10.
     */
    fun increment(incrementValue: Int): Boolean {
        val incrementable = incrementable(amount, incrementValue)
        if (incrementable) {
            applyAmount(amount + incrementValue)
            onChanged(amount + incrementValue)
        }
        return incrementable
    }

    fun decrement(decrementValue: Int): Boolean {
        val decrementable = decrementable(amount, decrementValue)
        if (decrementable) {
            applyAmount(amount - decrementValue)
            onChanged(amount - decrementValue)
        }
        return decrementable
    }

    /**
     * Both bounds are inclusive; amount + step may equal maxAmount.
     */
    private fun incrementable(value: Int, incrementValue: Int): Boolean {
        return value + incrementValue <= maxAmount
    }

    private fun decrementable(value: Int, decrementValue: Int): Boolean {
        return value - decrementValue >= minAmount
    }

    abstract fun applyAmount(amount: Int)
    abstract fun applyIncrementButtonEnabled(enabled: Boolean)
    abstract fun applyDecrementButtonEnabled(enabled: Boolean)
    abstract fun applyCreateOrderButtonEnabled(enabled: Boolean)
    abstract fun applyPrice(price: Int)
}
