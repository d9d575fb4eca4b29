/*
 * Models a request to open one post, taken either from a stored entity (Local) or from a link
 * (Remote); being sealed, a when over a request covers exactly these two cases, and Serializable
 * lets it be passed as a whole.
 */
package com.braririx.app.dialogs.post

import com.braririx.app.model.user.posts.PostLink
import com.braririx.app.storages.instagram.InstSimplePostEntity

import java.io.Serializable

sealed class OpenPostsRequest : Serializable {
    abstract val forSelf: Boolean
    /**
     * Both variants default this to LIKES when not given.
     */
    abstract val priorityType: OrderType
    abstract val shouldNavigateToOrders: Boolean

    data class Local(
        val post: InstSimplePostEntity,
        override val forSelf: Boolean,
        override val shouldNavigateToOrders: Boolean = false,
        override val priorityType: OrderType = OrderType.LIKES
    ) : OpenPostsRequest()

    data class Remote(
        val link: PostLink,
        override val forSelf: Boolean,
        override val shouldNavigateToOrders: Boolean = false,
        override val priorityType: OrderType = OrderType.LIKES
    ) : OpenPostsRequest()

    enum class OrderType {
        LIKES, VIEWS
    }
}
