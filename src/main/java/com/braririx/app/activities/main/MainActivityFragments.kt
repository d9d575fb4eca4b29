/*
 * Holds two fragments' class names as static Java fields, so navigation code can refer to them by
 * string.
 */
package com.braririx.app.activities.main

import com.braririx.app.activities.main.fragments.tabs.TabsContainerFragment
import com.braririx.app.fragments.transfer.TransferCrystalsFragment

object MainActivityFragments {
    @JvmField
    val MAIN = TabsContainerFragment::class.java.name
    @JvmField
    val TRANSFER_CRYSTALS = TransferCrystalsFragment::class.java.name
}
