/*
 * Room database with only the follow-relations table, built by a factory that opens top.db.
 */
package com.braririx.app.storages.top

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
        entities = [
            FollowRelationEntity::class
        ],
        version = 4,
        exportSchema = false
)
abstract class TOPDatabase : RoomDatabase() {

    abstract fun followRelationsDAO(): FollowRelationsDAO

    companion object {
        private const val DATABASE_NAME = "top.db"

        /**
         * The application context keeps the database from holding an Activity. If the stored
         * version differs from 4 and no migration exists, the tables are dropped and recreated,
         * and saved relations are lost. Each call builds a new instance.
         */
        @JvmStatic
        fun buildDatabase(context: Context): TOPDatabase = Room
                .databaseBuilder(context.applicationContext, TOPDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}
