/*
 * Lets code treat likes, views and stories orders from storage as one sealed type with the same
 * id, owner link, rank, validity and display image. Each variant reads these from its wrapped
 * entity and keeps a selected flag beside it.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.model

import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.StoriesOrderEntity
import com.braririx.app.storages.orders.ViewsOrderEntity

sealed class Order {
    abstract val id: Long
    abstract val ownerShortLink: String
    abstract val rank: Int
    abstract val invalid: Boolean
    abstract val displayURL: String?
    abstract val selected: Boolean

    /**
     * The selected flag defaults to false and is a constructor property, so it counts in
     * data-class equality and can be changed with copy.
     */
    data class LIKES(val data: LikesOrderEntity, override val selected: Boolean = false) : Order() {
        override val id get() = data.id
        override val ownerShortLink get() = data.postUserName
        override val rank get() = data.rank
        override val invalid get() = data.invalid
        override val displayURL get() = data.displayURL
    }

    data class VIEWS(val data: ViewsOrderEntity, override val selected: Boolean = false) : Order() {
        override val id get() = data.id
        override val ownerShortLink get() = data.postUserName
        override val rank get() = data.rank
        override val invalid get() = data.invalid
        override val displayURL get() = data.displayURL
    }

    data class STORIES(val data: StoriesOrderEntity, override val selected: Boolean = false) : Order() {
        override val id get() = data.id
        /**
         * Unlike the other two variants, the owner link here is the entity's target URL and the
         * display image is its target avatar URL.
         */
        override val ownerShortLink get() = data.targetURL
        override val rank get() = data.rank
        override val invalid get() = data.invalid
        override val displayURL get() = data.targetAvatarURL
    }
}
