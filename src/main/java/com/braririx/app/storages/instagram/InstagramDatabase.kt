/*
 * Declares the single Room database file holding posts, users, user-to-user links, bookmarks and
 * string properties. It exposes one DAO per table group. All access goes through the lazily built
 * shared INSTANCE.
 */
package com.braririx.app.storages.instagram

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorteza.android.ContextProvider
import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO
import com.braririx.app.storages.instagram.properties.PropertiesDAO
import com.braririx.app.storages.instagram.properties.StringProperty

@Database(
        entities = [
            InstPostEntity::class,
            InstUserEntity::class, UserToUserRelation::class,
            BookmarkedUserEntity::class,
            StringProperty::class
        ],
        version = 1,
        exportSchema = true
)
abstract class InstagramDatabase : RoomDatabase() {

    abstract fun getPostsDAO(): InstPostsDAO
    abstract fun getUsersDAO(): InstUsersDAO
    abstract fun getUsersToUsersDAO(): InstUsersToUsersDAO
    abstract fun getBookmarksDAO(): BookmarksDAO
    abstract fun getPropertiesDAO(): PropertiesDAO

    companion object {
        /**
         * Built on first access from the application context and then reused. The lazy delegate is
         * synchronized, so only one instance is created across threads.
         */
        val INSTANCE: InstagramDatabase by lazy { buildDatabase(ContextProvider.applicationContext) }

        private fun buildDatabase(context: Context): InstagramDatabase {
            // No migrations are supplied, so any version change falls to
            // fallbackToDestructiveMigration, which recreates the tables and discards stored rows.
            return Room.databaseBuilder(
                    context.applicationContext,
                    InstagramDatabase::class.java,
                    "instagram_v1.db"
            )
                    .addMigrations()
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }

}
