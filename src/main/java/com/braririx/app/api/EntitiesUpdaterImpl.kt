/*
 * Routes entity data from a JS method result into value storages. Each known key maps to a
 * recipient that reads the JSON object or array under that key, parses it into a model, and pushes
 * it with pushBlocking into its storage. The JSONObject overload of from first parses a nested
 * "entities" payload, then the top-level object, so a key present in both is pushed twice, nested
 * value first. Errors are swallowed, both for each recipient and for the whole call.
 */
package com.braririx.app.api

import com.braririx.app.api.Api.Entity.ACCOUNT_RATING
import com.braririx.app.api.Api.Entity.BUNDLE_STATE
import com.braririx.app.api.Api.Entity.KARMA_STATE
import com.braririx.app.api.Api.Entity.KARMA_TRANSACTIONS
import com.braririx.app.api.Api.Entity.USER_ACCESS_LEVEL_PROPERTIES
import com.braririx.app.api.Api.Entity.USER_POINTS
import com.braririx.app.model.AccountRating
import com.braririx.app.model.KarmaState
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.energy.KarmaStatistics
import com.braririx.app.repositories.AccountsBundleStateStorage
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import java.io.Serializable
import javax.inject.Provider
import org.json.JSONArray
import org.json.JSONObject

class EntitiesUpdaterImpl(
    ratingStorageProvider: Provider<ValueStorage<AccountRating>>,
    karmaStateStorage: Provider<ValueStorage<KarmaState>>,
    userPointsStorage: Provider<ValueStorage<UserPoints>>,
    karmaStatisticsStorage: Provider<ValueStorage<KarmaStatistics>>,
    accountsBundleStateStorage: AccountsBundleStateStorage,
    userAccessLevelPropertiesStorage: Provider<ValueStorage<UserAccessLevelProperties>>
) : EntitiesUpdater {

    /**
     * Keys missing from this map are skipped by parse. Provider-based recipients resolve their
     * storage on every accept call, while the bundle state storage is held directly.
     */
    private val recipients: Map<String, Recipient> = mapOf(
        ACCOUNT_RATING.key to ProviderObjectRecipient(
            key = ACCOUNT_RATING.key,
            storageProvider = ratingStorageProvider,
            parse = AccountRating.Companion::of
        ),
        BUNDLE_STATE.key to StorageObjectRecipient(
            key = BUNDLE_STATE.key,
            storage = accountsBundleStateStorage,
            parse = AccountsBundleState.Companion::of
        ),
        USER_POINTS.key to ProviderObjectRecipient(
            key = USER_POINTS.key,
            storageProvider = userPointsStorage,
            parse = UserPoints.Companion::of
        ),
        USER_ACCESS_LEVEL_PROPERTIES.key to ProviderObjectRecipient(
            key = USER_ACCESS_LEVEL_PROPERTIES.key,
            storageProvider = userAccessLevelPropertiesStorage,
            parse = UserAccessLevelProperties.Companion::of
        ),
        KARMA_STATE.key to ProviderObjectRecipient(
            key = KARMA_STATE.key,
            storageProvider = karmaStateStorage,
            parse = KarmaState.Companion::of
        ),
        KARMA_TRANSACTIONS.key to ProviderArrayRecipient(
            key = KARMA_TRANSACTIONS.key,
            storageProvider = karmaStatisticsStorage,
            parse = KarmaStatistics.Companion::ofJson
        )
    )

    override fun from(result: JsMethodResult?) {
        // A null result passes null data on, and the JSONObject overload then returns at once.
        from(result?.data)
    }

    override fun from(json: JSONObject?) {
        if(json == null) {
            return
        }

        try {
            if (json.has(ENTITIES_KEY)) {
                // The entities value is read as a string and parsed again as its own object; a
                // blank string or the literal "null" skips this nested pass.
                val entitiesJsonString = json.getString(ENTITIES_KEY)
                if (entitiesJsonString.isNotBlank() && entitiesJsonString != NULL_VALUE) {
                    val entitiesJson = JSONObject(entitiesJsonString)
                    parse(entitiesJson)
                }
            }
            // The top-level pass runs whether or not "entities" was present. If building the
            // nested JSONObject throws, the outer catch skips this pass as well.
            parse(json)
        } catch (e: Throwable) {
        }
    }

    private fun parse(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            // A failing recipient cannot stop the loop because acceptSafely contains its error, so
            // the remaining keys are still delivered.
            recipients[keys.next()]?.acceptSafely(json)
        }
    }

    companion object {
        private const val TAG = "EntitiesParserImpl"
        private const val ENTITIES_KEY = "entities"
        private const val NULL_VALUE = "null"
    }

    /**
     * The key names the field to read from the parent JSON. acceptSafely drops any error from
     * accept, such as a missing key, a wrong JSON type or a parse failure, so the storage keeps
     * its previous value.
     */
    private abstract class Recipient(protected val key: String) {

        fun acceptSafely(parentJSON: JSONObject) {
            try {
                accept(parentJSON)
            } catch (e: Throwable) {
            }
        }

        protected abstract fun accept(parentJSON: JSONObject)
    }

    private class ProviderObjectRecipient<T: Serializable>(
        key: String,
        private val storageProvider: Provider<out ValueStorage<T>>,
        private val parse: JSONObject.() -> T
    ) : Recipient(key) {

        /**
         * getJSONObject throws when the key is absent or its value is not an object; acceptSafely
         * catches that.
         */
        override fun accept(parentJSON: JSONObject) {
            storageProvider.get()
                .pushBlocking(value = parentJSON.getJSONObject(key).parse())
        }
    }

    private class StorageObjectRecipient<T: Serializable>(
        key: String,
        private val storage: ValueStorage<T>,
        private val parse: JSONObject.() -> T
    ) : Recipient(key) {

        override fun accept(parentJSON: JSONObject) {
            storage.pushBlocking(value = parentJSON.getJSONObject(key).parse())
        }
    }

    private class ProviderArrayRecipient<T: Serializable>(
        key: String,
        private val storageProvider: Provider<ValueStorage<T>>,
        private val parse: JSONArray.() -> T
    ) : Recipient(key) {

        /**
         * This recipient expects a JSON array under the key, not an object.
         */
        override fun accept(parentJSON: JSONObject) {
            storageProvider.get()
                .pushBlocking(value = parentJSON.getJSONArray(key).parse())
        }
    }
}
