/*
 * Declares a Room database holding only the suspects table at schema version 4, with one database
 * file for each namespace. The factory hands the namespace to its inherited get together with a
 * builder lambda, and a version change with no migration wipes the stored rows.
 */
package com.braririx.app.model.suspects

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.braririx.app.repositories.common.utils.AbstractCachingFactory

@Database(entities = [SuspectEntity::class], version = 4, exportSchema = false)
abstract class SuspectsDatabase : RoomDatabase() {

    abstract fun suspectsDAO(): SuspectsDAO

    companion object {

        val factory = Factory

        object Factory : AbstractCachingFactory<SuspectsDatabase, String?>() {

            fun get(context: Context, namespace: String): SuspectsDatabase {
                return get(namespace) {
                    buildDatabase(context, namespace)
                }
            }
        }

        private fun buildDatabase(context: Context, namespace: String): SuspectsDatabase {
            // Passing the application context keeps the database from holding an Activity, and
            // namespace main gives the file followers_main.db.
            return Room.databaseBuilder(context.applicationContext,
                    SuspectsDatabase::class.java, "followers_${namespace}.db")
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
