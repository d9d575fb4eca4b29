package com.braririx.app.userMessages

import com.braririx.app.R
import com.braririx.app.android.ResourcesManager
import com.braririx.app.model.RichUserMessage

/**
 * The app's own messages on top of the bus: each one is a toast posted to the given scope.
 */
class UserMessagesManagerImpl(
        private val bus: UserMessagesBus,
        private val resourcesManager: ResourcesManager
) : UserMessagesManager, UserMessagesBus by bus {

    override fun fromResources(id: Int, scope: String) {
        post(scope, RichUserMessage.toast(resourcesManager.string(id)))
    }

    override fun onNeedInstagramOfficialApp(scope: String) {
        post(scope, RichUserMessage.toast(
                resourcesManager.string(R.string.msg_need_instagram_official_app),
                emotion = RichUserMessage.Emotion.NEGATIVE
        ))
    }

    override fun onGotten(scope: String, crystals: Int, karma: Int) {
        positive(scope, resourcesManager.string(R.string.msg_gotten_crystals_and_karma, crystals, karma))
    }

    override fun onGottenCrystals(scope: String, crystals: Int) {
        positive(scope, resourcesManager.string(R.string.msg_gotten_crystals, crystals))
    }

    override fun onGottenKarma(scope: String, karma: Int) {
        positive(scope, resourcesManager.string(R.string.msg_gotten_karma, karma))
    }

    override fun success(scope: String) {
        positive(scope, resourcesManager.string(R.string.msg_success))
    }

    private fun positive(scope: String, message: String) {
        post(scope, RichUserMessage.toast(message, emotion = RichUserMessage.Emotion.POSITIVE))
    }
}
