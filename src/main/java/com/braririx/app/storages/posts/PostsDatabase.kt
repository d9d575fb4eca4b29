/*
 * Room database over PostEntity rows in i_posts.db at schema version 142. It is opened at most
 * once per process through a lazy singleton and reached as INSTANCE.postDao().
 */
package com.braririx.app.storages.posts

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

import com.dorteza.android.AppContextProvider

@Database(entities = [PostEntity::class], version = 142, exportSchema = false)
abstract class PostsDatabase : RoomDatabase() {
    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first reads of INSTANCE build
         * only one database. AppContextProvider.context must already be set by then.
         */
        private val instanceLazy: Lazy<PostsDatabase> = lazy { buildDatabase(AppContextProvider.context) }

        val INSTANCE: PostsDatabase get() = instanceLazy.value

        private fun buildDatabase(context: Context): PostsDatabase =
                Room
                        .databaseBuilder(
                                context.applicationContext,
                                PostsDatabase::class.java,
                                "i_posts.db")
                        .a()
                        .build()
    }

    abstract fun postDao(): PostDao
}
