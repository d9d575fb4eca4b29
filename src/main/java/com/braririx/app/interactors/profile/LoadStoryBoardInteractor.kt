/*
 * Contract for loading a story board identified by a short link.
 */
package com.braririx.app.interactors.profile

import com.braririx.app.model.StoryBoard

interface LoadStoryBoardInteractor {
    suspend fun execute(shortLink: String): StoryBoard
}
