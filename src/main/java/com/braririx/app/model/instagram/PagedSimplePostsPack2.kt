package com.braririx.app.model.instagram

import androidx.paging.PagedList
import com.braririx.app.storages.instagram.InstSimplePostEntity

/**
 * Like PagedSimplePostsPack1, but also carries hasNext next to the paged list.
 */
data class PagedSimplePostsPack2(val paged: PagedList<InstSimplePostEntity>, val hasNext: Boolean, val ownerIID: String, val relationOwner: Boolean)
