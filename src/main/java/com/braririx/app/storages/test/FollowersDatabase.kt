/*
 * Defines the Room database that holds the follower table. Callers get one database per namespace
 * through a factory, and each namespace has its own database file.
 */
package com.braririx.app.storages.test

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.braririx.app.repositories.common.utils.AbstractCachingFactory

@Database(
        entities = [FollowerEntity::class],
        version = 3,
        exportSchema = false
)
abstract class FollowersDatabase: RoomDatabase() {
    abstract fun followersDAO(): FollowerEntityDao

    companion object {
        val factory = Factory

        object Factory: AbstractCachingFactory<FollowersDatabase, String>() {
            /**
             * Passes the namespace as the key to the inherited get, with a lambda that builds the
             * database.
             */
            fun get(context: Context, namespace: String): FollowersDatabase = get(namespace) {
                buildDatabase(context, namespace)
            }
        }

        private fun buildDatabase(context: Context, namespace: String): FollowersDatabase {
            // For example, namespace "main" gives the file "followers_main_3.db".
            val databaseFileName = "followers_${namespace}_3.db"
            // The application context keeps the database from holding an Activity. After a schema
            // version change, the destructive fallback drops and recreates the tables, so stored
            // followers are lost.
            return Room.databaseBuilder(context.applicationContext,
                    FollowersDatabase::class.java,
                    databaseFileName
                                       )
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
