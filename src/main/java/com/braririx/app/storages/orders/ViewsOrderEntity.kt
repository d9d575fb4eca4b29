/*
 * Holds one view-order row, together with the table and column names used to store it. The factory
 * reads rank from the outer item and all other fields from the nested "viewOrder" object, while
 * the namespace comes from the caller. Because the nested object is fetched inside the try, a
 * missing viewOrder is also logged before the exception is rethrown.
 */
package com.braririx.app.storages.orders

import com.torbelia.scout.Scout
import kotlin.jvm.JvmStatic
import org.json.JSONObject

data class ViewsOrderEntity(
    val id: Long,
    val rank: Int,
    val displayURL: String,
    val gotViews: Int,
    val needViews: Int,
    val invalid: Boolean,
    val postUserName: String,
    val postCode: String,
    val ownerNamespace: String
) {
    object table {
        const val NAME = "views_orders"
    }

    object column {
        const val ID = "_id"
        const val RANK = "rank"
        const val DISPLAY_URL = "display_url"
        const val GOT_VIEWS = "got_views"
        const val NEED_VIEWS = "need_views"
        const val INVALID = "invalid"
        const val POST_USER_NAME = "user_name"
        const val POST_CODE = "post_code"
        const val OWNER_NAMESPACE = "owner_namespace"
    }

    companion object {
        const val TAG = "LikesOrderEntity"

        /**
         * JvmStatic lets Java callers write ViewsOrderEntity.of(...) directly instead of going
         * through Companion.
         */
        @JvmStatic
        fun of(namespace: String, json: JSONObject): ViewsOrderEntity = try {
            val orderJson = json.getJSONObject("viewOrder")
            val id = orderJson.getLong("id")
            val rank = json.getInt("rank")
            val invalid = orderJson.getBoolean("invalid")
            val code = orderJson.getString("code")
            val got = orderJson.getInt("got")
            val need = orderJson.getInt("need")
            val displayURL = orderJson.getString("displayURL")
            val targetURL = orderJson.getString("targetURL")
            ViewsOrderEntity(
                id,
                rank,
                displayURL,
                got,
                need,
                invalid,
                targetURL,
                code,
                namespace
            )
        } catch (t: Throwable) {
            Scout.e(TAG, "Не удалось спарсить VOEntity", t)
            throw t
        }
    }
}
