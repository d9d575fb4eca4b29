/*
 * Gives read and write access to migrationSection on the ProfileFragment passed in, as a property
 * reference bound to that instance. Both accessors cast the receiver to ProfileFragment. Assigning
 * null or a non-MigrationSection value throws. The name and JVM getter signature are what
 * reflection reports for this reference.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import com.braririx.app.activities.main.fragments.tabs.posts.sections.MigrationSection

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnStartMigrationSectionRef2(fragment: ProfileFragment) :
    MutablePropertyReference0(fragment) {

    override fun get(): Any? = (receiver as ProfileFragment).migrationSection
    override fun set(value: Any?) {
        (receiver as ProfileFragment).migrationSection = value as MigrationSection
    }

    override fun getName(): String = "migrationSection"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ProfileFragment::class.java)

    override fun getSignature(): String =
        "getMigrationSection()Lcom/braririx/app/activities/main/fragments/tabs/posts/sections/MigrationSection;"
}
