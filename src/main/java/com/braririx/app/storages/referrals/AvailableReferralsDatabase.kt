/*
 * Room database holding only the referrals table. Factory returns a database for each namespace
 * and builds one with buildDatabase when needed. Each namespace gets its own database file.
 */
package com.braririx.app.storages.referrals

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.braririx.app.repositories.common.utils.AbstractCachingFactory

@Database(
    entities = [
        (AvailableReferralEntity::class)
    ],
    version = 1,
    exportSchema = false
)
abstract class AvailableReferralsDatabase: RoomDatabase() {

    abstract fun availableReferralsDAO(): AvailableReferralsDAO

    companion object {

        val factory = Factory

        object Factory : AbstractCachingFactory<AvailableReferralsDatabase, String>() {

            /**
             * The lambda passed to get(namespace) builds the database for that namespace.
             */
            fun get(
                context: Context,
                namespace: String
            ): AvailableReferralsDatabase = get(namespace) {
                buildDatabase(
                    context = context,
                    namespace = namespace
                )
            }
        }

        /**
         * applicationContext is used so the database does not hold a reference to an Activity.
         * Destructive fallback drops and recreates the table when the version changes without a
         * migration, so stored referrals are lost.
         */
        private fun buildDatabase(
            context: Context,
            namespace: String
        ): AvailableReferralsDatabase = Room.databaseBuilder(
            context.applicationContext,
            AvailableReferralsDatabase::class.java,
            "referrals_$namespace.db")
            .fallbackToDestructiveMigration()
            .build()

    }

}
