/*
 * Turns a user's daily aggregated karma transactions into the points, labels and axis bounds of a
 * seven-day chart. The constructor keeps at most seven days and adds their karma to the given
 * energy. That total matters only for its sign, which seeds `prepareData`. `prepareData` puts each
 * day on a log scale and builds the running line. It pads short histories and rounds the bounds
 * outward, then returns everything in one `PreparedData`.
 */
package com.braririx.app.fragments.karma

import android.util.SparseArray
import com.braririx.app.model.user.energy.AggregatedKarmaTransaction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ln

class ChartTools(
        transactions: List<AggregatedKarmaTransaction>,
        energy: Int
) {
    companion object {
        private val MONTH_FORMATTER = SimpleDateFormat("MMM", Locale.getDefault())
        /**
         * Number of chart points, used both for the days kept and for the padding target.
         */
        const val DAYS_COUNT: Int = 7
    }

    /**
     * Sorted ascending by date before the cut, so with more than seven entries the earliest seven
     * are kept.
     */
    private val aggregatedTransactions = transactions
            .sortedBy { it.date }
            .subList(0, minOf(transactions.size, DAYS_COUNT))

    /**
     * Initial energy plus the summed karma of the kept days; `prepareData` uses only its sign.
     */
    private val energy: Double

    init {
        val initEnergyDouble = energy.toDouble()
        val transactionsEnergyDouble = aggregatedTransactions
                .fold(0.toDouble()) { sum, aggregatedTransaction ->
                    sum + aggregatedTransaction
                            .transactions
                            .fold(0.toDouble()) { sumByDay, transaction ->
                                sumByDay + transaction.karma
                            }
                }
        val energyDouble = initEnergyDouble + transactionsEnergyDouble
        this.energy = energyDouble
    }

    /**
     * Each karma is truncated to Int before summing, so two transactions of 1.7 give 2, not 3.
     */
    fun energyDelta(): Int {
        return aggregatedTransactions
                .fold(0) { sum, aggregatedTransaction ->
                    sum + aggregatedTransaction
                            .transactions
                            .fold(0) { sumByDay, transaction ->
                                sumByDay + transaction.karma.toInt()
                            }
                }
    }

    fun prepareData(): PreparedData {
        val energyValues = SparseArray<Int>()
        val values = ArrayList<Float>()
        val labels = ArrayList<String>()
        var maxValue: Int
        var minValue: Int

        //<editor-fold desc="Fill charts">
        if(aggregatedTransactions.isEmpty()) {
            // With no history, seven flat points of 2 are drawn on a 0..3 axis, labelled from
            // today back six days.
            val now = GregorianCalendar()
            now.timeInMillis = System.currentTimeMillis()
            for(i in 0 until DAYS_COUNT) {
                values.add(2.toFloat())
                labels.add(formatDay(now))
                now.timeInMillis -= TimeUnit.DAYS.toMillis(1)
            }
            // Labels were built newest first, so they are reversed to read oldest to newest.
            labels.reverse()
            maxValue = 3
            minValue = 0
        } else {
            var isPositiveEnergy = energy >= 0

            var previousValue = 0.toDouble()
            GregorianCalendar().apply {
                aggregatedTransactions
                        .forEach { (date, transactions) ->
                            var valueTemp = 0.toDouble()
                            for(transaction in transactions) {

                                // Guards ln(0), which would be negative infinity.
                                val absRawValue = if(transaction.karma == 0.toDouble())
                                    transaction.karma
                                else
                                    ln(abs(transaction.karma))

                                // Karma between -1 and 1 adds nothing; larger magnitudes add or
                                // subtract their natural log, e.g. karma -20 gives about -3.0.
                                when {
                                    transaction.karma > 1 -> {
                                        valueTemp += absRawValue
                                    }
                                    transaction.karma < -1 -> {
                                        valueTemp -= absRawValue
                                    }
                                }
                            }

                            val totalValue = previousValue + valueTemp
                            val isPositiveTotalValue = totalValue >= 0

                            // Accumulate while the sign holds; when it flips, restart from the day's own value
                            if(isPositiveEnergy == isPositiveTotalValue) valueTemp = totalValue
                            // Example: running 2, day -5, total -3; the sign flips, so the point
                            // is -5 and the tracked sign becomes negative.
                            isPositiveEnergy = isPositiveTotalValue

                            // `date` is used as epoch milliseconds for the label.
                            timeInMillis = date
                            // Keyed by the truncated plotted value; days sharing that integer
                            // overwrite each other.
                            energyValues.put(valueTemp.toInt(), totalValue.toInt())

                            values.add(valueTemp.toFloat())
                            labels.add(formatDay(this))

                            previousValue = valueTemp
                        }
            }

            // Both bounds start at 0, so the axis always includes zero.
            var maxValueInCharts: Float = 0.toFloat()
            var minValueInCharts : Float = 0.toFloat()
            values.forEach {
                if(minValueInCharts > it) minValueInCharts = it
                if(maxValueInCharts < it) maxValueInCharts = it
            }

            var defaultValue = (minValueInCharts + maxValueInCharts) / 2
            if(labels.size < DAYS_COUNT) {
                // Here size is 1..6, so the modulo leaves the count unchanged; 4 days get 3
                // leading "..." points at the midpoint value.
                val addedValuesCount = (DAYS_COUNT - labels.size) % DAYS_COUNT
                for(i in 0 until addedValuesCount) {
                    values.add(0, defaultValue)
                    labels.add(0, "...")
                }
            }

            // `toInt` truncates toward zero, so these steps round outward: 2.3 becomes 3 and -1.5
            // becomes -2.
            maxValue = maxValueInCharts.toInt()
            if(maxValue < maxValueInCharts) { maxValue++ }
            minValue = minValueInCharts.toInt()
            if(minValue > minValueInCharts) { minValue-- }
        }
        //</editor-fold>

        return PreparedData(
                values.toFloatArray(),
                labels.toTypedArray(),
                maxValue, minValue,
                energyValues
        )
    }

    private fun formatDay(calendar: GregorianCalendar): String {
        // Produces e.g. "5 Mar", with the month name in the default locale read when the class
        // loads.
        return "${calendar.get(Calendar.DAY_OF_MONTH)} ${MONTH_FORMATTER.format(calendar.timeInMillis)}"
    }


    data class PreparedData(
            val values: FloatArray,
            val labels: Array<String>,
            val maxValue: Int,
            val minValue: Int,
            val energyValues: SparseArray<Int>
    ) {

        /**
         * Replaces data-class equality with identity comparison from `Any`, since array fields
         * would otherwise compare by reference anyway.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

    }
}
