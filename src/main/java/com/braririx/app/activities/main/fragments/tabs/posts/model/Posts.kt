/*
 * Pairs a paged list of simple posts with flags for change and further pages.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.model

import androidx.paging.PagedList

import com.braririx.app.storages.instagram.InstSimplePostEntity

data class Posts(
    val changed: Boolean,
    val hasNext: Boolean,
    val paged: PagedList<InstSimplePostEntity>
)
