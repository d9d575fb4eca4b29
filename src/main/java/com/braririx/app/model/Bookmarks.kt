/*
 * Pairs a list of bookmarks with the currently selected one.
 */
package com.braririx.app.model

data class Bookmarks (
        val users: List<Bookmark>,
        val selected: Bookmark
)
