/*
 * Calls "loadUserStoryBoard" with a short link on the IO dispatcher and throws
 * OtherJsMethodResultException when the result is not OK. Otherwise it builds a StoryBoard from
 * the object nested under "storyBoard" in the result data.
 */
package com.braririx.app.interactors.profile

import com.braririx.app.api.Api
import com.braririx.app.model.StoryBoard
import com.braririx.app.throwables.OtherJsMethodResultException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadStoryBoardInteractorImpl(
    private val api: Api
) : LoadStoryBoardInteractor {

    override suspend fun execute(shortLink: String): StoryBoard = withContext(Dispatchers.IO) {
        val result = api.callFunction("loadUserStoryBoard", *arrayOf(shortLink))
        if (!result.isOk) {
            throw OtherJsMethodResultException(result)
        }
        // The story board sits one level down, under "storyBoard", not at the top of result.data.
        val jsonObject = result.data.getJSONObject("storyBoard")
        StoryBoard.of(jsonObject)
    }

    companion object {
        private const val TAG = "LoadStoryBoardInteractor"
    }
}
