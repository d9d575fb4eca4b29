/*
 * Room database that stores FaveUserEntity rows in fave_users.db at schema version 3, and hands
 * out FaveUserDao for access to them.
 */
package com.braririx.app.storages.faveUsers

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

import com.braririx.app.model.FaveUserEntity

@Database(entities = [FaveUserEntity::class], version = 3, exportSchema = false)
abstract class FaveUsersDatabase : RoomDatabase() {
    abstract fun faveUserDao(): FaveUserDao

    companion object {
        /**
         * Each call builds a new database object. It uses the application context, so the database
         * holds no shorter-lived context such as an Activity.
         */
        fun create(context: Context): FaveUsersDatabase =
                Room.databaseBuilder(
                        context.applicationContext,
                        FaveUsersDatabase::class.java,
                        "fave_users.db")
                        .a()
                        .build()
    }
}
