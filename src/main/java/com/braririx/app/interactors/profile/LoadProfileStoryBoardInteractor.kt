/*
 * Contract for loading the profile story board, either by default or for a given short link.
 */
package com.braririx.app.interactors.profile

import com.braririx.app.model.StoryBoard

interface LoadProfileStoryBoardInteractor {
    suspend fun execute(): StoryBoard
    suspend fun execute(shortLink: String): StoryBoard
}
