/*
 * Stores the latest raw values together with a normalised copy produced by ChartTools.normalize
 * against normalizeLimit. Observers are told only when update receives different contents. Before
 * the first update, preparedValues returns the shared empty VALUES_STUB.
 */
package com.torbelia.wavechart

class MemoryDataHolder(private val normalizeLimit: Float = NORMALIZE_LIMIT) : DataHolder {

    companion object {
        /**
         * The default limit is read when each holder is constructed, so changing it affects only
         * holders created afterwards.
         */
        @JvmField
        var NORMALIZE_LIMIT = 100f

        @JvmField
        val VALUES_STUB = FloatArray(0)
    }

    private var values: FloatArray? = null
    private var preparedValues: FloatArray? = null
    private val observers = ArrayList<DataObserver>()

    override fun update(new: FloatArray) {
        val currentValues = this.values
        // Comparing by content means an equal array passed as a new instance causes no
        // renormalisation or notification. Storing a copy means later edits to the caller's array
        // do not change what is compared.
        if (currentValues == null || !currentValues.contentEquals(new)) {
            this.values = new.copyOf()

            val preparedValues = FloatArray(new.size)
            ChartTools.normalize(new, preparedValues, normalizeLimit)
            this.preparedValues = preparedValues

            notifyChanged()
        }
    }

    private fun notifyChanged() = observers.forEach { it.onChanged() }

    override fun preparedValues() = this.preparedValues ?: VALUES_STUB

    override fun registerDataObserver(observer: DataObserver) {
        observers.add(observer)
    }

    override fun unregisterDataObserver(observer: DataObserver) {
        observers.remove(observer)
    }
}
