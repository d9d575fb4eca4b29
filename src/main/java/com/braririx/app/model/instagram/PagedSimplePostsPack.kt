package com.braririx.app.model.instagram

import androidx.paging.PagedList
import com.braririx.app.storages.instagram.InstSimplePostEntity

/**
 * Pairs a paged list of posts with its owner's IID and the relationOwner flag; unlike
 * PagedSimplePostsPackWithHasNext, it has no hasNext.
 */
data class PagedSimplePostsPack(val paged: PagedList<InstSimplePostEntity>, val ownerIID: String, val relationOwner: Boolean)
