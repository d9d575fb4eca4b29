/*
 * Reports the user's inviter to the backend and turns the reply into a SpecifyInviterResult. The
 * work runs on the io scheduler through the account component's API. The reply's user points are
 * pushed to the repository first, and then the reward and the inviter profile are read from the
 * same JSON. Without an account component a stub result is returned instead. Errors pass through
 * the errors handler before the result reaches the ui scheduler.
 */
package com.braririx.app.interactors

import com.braririx.app.di.IComponentsManager
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.Inviter
import com.braririx.app.model.user.UserPoints
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import io.reactivex.Single
import javax.inject.Inject

class SpecifyInviterInteractorImpl @Inject constructor(
    private val schedulersProvider: SchedulersProvider,
    private val componentManager: IComponentsManager,
    private val errorsHandler: ErrorsHandler
) : SpecifyInviterInteractor {
    override fun execute(request: SpecifyInviterRequest): Single<SpecifyInviterResult> {
        return emmitItem {
            // This is null when no account component is available. That case yields
            // SpecifyInviterResult.stub, with success false and -1 for both rewards, rather than
            // an error.
            val component = componentManager.accountComponent()
            return@emmitItem if(component != null) {
                val api = component.api()
                val result = api.callFunction(
                    "specifyInviterWithSource",
                    request.id, request.source.type)
                // any non-zero result code is an error
                if(result.resultCode != 0) {
                    throw OtherJsMethodResultException(result)
                }
                val resultData = result.data
                val userPoints = UserPoints.ofRaw(resultData)
                // Points are stored before the reward is parsed. If a key below is missing, the
                // JSONException is raised after the repository has already been updated.
                component.userPointsRepository().pushBlocking(userPoints)
                val gottenCrystals = resultData.getJSONObject("specifyInviterReward").getInt("crystals")
                val gottenKarma = resultData.getJSONObject("specifyInviterReward").getInt("energy")
                val inviterSiteProfileObj = resultData.getJSONObject("inviterSiteProfile")
                val userUrl = inviterSiteProfileObj.getString("userURL")
                val avatarUrl = inviterSiteProfileObj.getString("avatarURL")
                val userName = inviterSiteProfileObj.getString("userName")
                val inviter = Inviter(userUrl, avatarUrl, userName)
                SpecifyInviterResult(request, true, inviter, gottenCrystals, gottenKarma)
            } else {
                SpecifyInviterResult.stub(request)
            }
        }
        .doOnError(errorsHandler.rxHandler)
        .subscribeOn(schedulersProvider.io)
        .observeOn(schedulersProvider.ui)
    }
}
