/*
 * Room database file orders.db holding the likes, views and stories order tables, each reached
 * through its own DAO getter.
 */
package com.braririx.app.storages.orders

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
        entities = [
            LikesOrderEntity::class,
            ViewsOrderEntity::class,
            StoriesOrderEntity::class
        ],
        version = 6,
        exportSchema = false
)
abstract class OrdersDatabase : RoomDatabase() {

    abstract fun getLikesOrdersDAO(): LikesOrdersDAO

    abstract fun getViewsOrdersDAO(): ViewsOrdersDAO

    abstract fun getStoriesOrdersDAO(): StoriesOrdersDAO

    companion object {

        private const val DATABASE_NAME = "orders.db"

        @JvmStatic
        fun buildDatabase(context: Context): OrdersDatabase {
            // Passing applicationContext keeps the database from holding on to an Activity; with
            // destructive fallback, a version change that has no migration, such as moving past 6,
            // drops and recreates every table and loses all stored orders.
            return Room.databaseBuilder(
                    context.applicationContext,
                    OrdersDatabase::class.java,
                    DATABASE_NAME
            )
                    .fallbackToDestructiveMigration()
                    .build()
        }

    }

}
