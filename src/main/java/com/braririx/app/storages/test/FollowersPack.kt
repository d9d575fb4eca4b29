/*
 * Carries one page of followers with next-page data and a cursor.
 */
package com.braririx.app.storages.test

data class FollowersPack(val items: List<FollowerEntity>,
                         val hasNext: String,
                         val nextCursor: String)
