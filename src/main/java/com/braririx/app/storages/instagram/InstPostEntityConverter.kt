/*
 * Translates between the Post and PostsPack model classes and the Room row InstPostEntity, in both
 * directions. Writing copies the pack's hasNextPage and nextCursor onto every row, so paging state
 * is kept in the table. Reading back drops those paging fields and the owner id, and rebuilds the
 * PostLink from the stored user name and code.
 */
package com.braririx.app.storages.instagram

import com.braririx.app.model.user.posts.Post
import com.braririx.app.model.user.posts.PostLink
import com.braririx.app.model.user.posts.PostsPack

object InstPostEntityConverter {
    /**
     * Returns one entity per post in pack order; an empty pack yields an empty list, which
     * InstPostsDAO.replace then ignores.
     */
    fun map(
        ownerInstagramID: String,
        pack: PostsPack
    ) = pack.posts.map {
        map(it, pack.hasNextPage, pack.nextCursor, ownerInstagramID)
    }

    /**
     * The owner id comes from the caller, not from the post, so the same post can be filed under
     * whichever account requested it.
     */
    fun map(
        post: Post,
        hasNextPage: Boolean,
        nextPageCursor: String,
        ownerInstagramID: String
    ) = InstPostEntity(
        id = post.id,
        viewsCount = post.viewsCount,
        likesCount = post.likesCount,
        isVideo = post.isVideo,
        displayURL = post.displayURL,
        date = post.date,
        userName = post.link.userName,
        postCode = post.link.code,
        commentsCount = post.commentsCount,
        videoURL = post.videoURL,
        externalPostURL = post.externalPostURL,
        hasNextPage = hasNextPage,
        nextPageCursor = nextPageCursor,
        ownerInstagramID = ownerInstagramID
    )

    fun map(
        entity: InstPostEntity
    ) = Post(
        id = entity.id,
        date = entity.date,
        isVideo = entity.isVideo,
        videoURL = entity.videoURL,
        commentsCount = entity.commentsCount,
        displayURL = entity.displayURL,
        likesCount = entity.likesCount,
        viewsCount = entity.viewsCount,
        link = PostLink(entity.userName, entity.postCode),
        externalPostURL = entity.externalPostURL
    )
}
