package com.braririx.app.model.instagram

import androidx.paging.PagedList
import com.braririx.app.storages.instagram.InstSimplePostEntity

/**
 * Like PagedSimplePostsPack, but also carries hasNext next to the paged list.
 */
data class PagedSimplePostsPackWithHasNext(val paged: PagedList<InstSimplePostEntity>, val hasNext: Boolean, val ownerIID: String, val relationOwner: Boolean)
