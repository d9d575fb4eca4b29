/*
 * Pairs a total slot count with a free count; STUB sets both to -1.
 */
package com.braririx.app.activities.products.fragments.slots.sections

data class SlotsStatus(val allSlots: Int, val freeSlots: Int) {
    companion object {
        @JvmField
        val STUB = SlotsStatus(-1, -1)
    }
}
