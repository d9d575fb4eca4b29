/*
 * Bound mutable property reference to ReferralSystemFragment.recyclerView for Kotlin reflection:
 * it reports the property name, JVM getter signature and owning class, and get and set read and
 * write the property on the fragment given as receiver.
 */
package com.braririx.app.activities.referralSystem.fragments.referralSystem

import android.support.v7.widget.RecyclerView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class RecyclerViewReference(receiver: ReferralSystemFragment) : MutablePropertyReference0(receiver) {
    override fun getName(): String = "recyclerView"
    override fun getSignature(): String = "getRecyclerView()Landroid/support/v7/widget/RecyclerView;"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ReferralSystemFragment::class.java)
    override fun get(): Any? = (receiver as ReferralSystemFragment).recyclerView
    /**
     * The cast throws ClassCastException for any non-null value that is not a RecyclerView.
     */
    override fun set(value: Any?) {
        (receiver as ReferralSystemFragment).recyclerView = value as RecyclerView?
    }
}
