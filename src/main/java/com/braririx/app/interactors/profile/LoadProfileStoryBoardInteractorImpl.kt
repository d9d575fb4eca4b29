package com.braririx.app.interactors.profile

import com.braririx.AppLogs
import com.braririx.app.api.Api
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase
import com.braririx.app.model.DataScope
import com.braririx.app.model.StoryBoard
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.withIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the story board of the user selected in the profile scope, or of the account itself when
 * nothing is selected.
 */
class LoadProfileStoryBoardInteractorImpl(
    private val api: Api,
    private val account: AccountInfo,
    private val instagramRepository: InstagramRepository,
    private val getSelectedUserIIDUseCase: GetSelectedUserIIDUseCase
) : LoadProfileStoryBoardInteractor {

    override suspend fun execute(): StoryBoard = withContext(Dispatchers.IO) {
        val targetUserIID = withIO {
            // With no selection in the "profile" scope, this falls back to the account's own
            // siteId.
            getSelectedUserIIDUseCase.get(DataScope("profile")).value ?: account.siteId
        }
        val user = withIO {
            instagramRepository.getUserByIID(targetUserIID)
        } ?: throw IllegalStateException()
        val result = withIO {
            api.callFunction("loadStoryBoard", arrayOf(user.iid, user.shortLink))
        }
        // A non-ok result is logged and rethrown, so callers never get a partial StoryBoard.
        if (!result.isOk) {
            AppLogs.e(TAG, { "Результат загрузки Story Board: $result" })
            throw OtherJsMethodResultException(result)
        }
        AppLogs.d(TAG, { "Результат загрузки Story Board: $result" })
        StoryBoard.of(result.data)
    }

    override suspend fun execute(shortLink: String): StoryBoard = withContext(Dispatchers.IO) {
        val result = api.callFunction("loadUserStoryBoard", arrayOf(shortLink))
        if (!result.isOk) {
            throw OtherJsMethodResultException(result)
        }
        StoryBoard.of(result.data)
    }

    companion object {
        private const val TAG = "LoadStoryBoardInteractor"
    }
}
