/*
 * Room entity for a likes order, stored in the likes_orders table with an index on rank and built
 * from a JSON object. The table and column name constants are also used in the LikesOrdersDAO
 * query strings, so the SQL and the entity mapping name the same columns. of() reads rank from the
 * outer object and every other field from its nested likeOrder object, and tags the row with the
 * caller's namespace.
 */
package com.braririx.app.storages.orders

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torbelia.scout.Scout
import org.json.JSONObject

/**
 * The index on rank backs the ORDER BY rank reads; its name joins table and column, which gives
 * likes_orders_rank.
 */
@Entity(
        tableName = LikesOrderEntity.table.NAME,
        primaryKeys = [LikesOrderEntity.column.ID],
        indices = [
            androidx.room.Index(
                    LikesOrderEntity.column.RANK,
                    name = "${LikesOrderEntity.table.NAME}_${LikesOrderEntity.column.RANK}"
            )
        ]
)
data class LikesOrderEntity(@ColumnInfo(name = LikesOrderEntity.column.ID)
                            val id: Long,
                            @ColumnInfo(name = LikesOrderEntity.column.RANK)
                            val rank: Int,
                            @ColumnInfo(name = LikesOrderEntity.column.DISPLAY_URL)
                            val displayURL: String,
                            @ColumnInfo(name = LikesOrderEntity.column.GOT_LIKES)
                            val gotLikes: Int,
                            @ColumnInfo(name = LikesOrderEntity.column.NEED_LIKES)
                            val needLikes: Int,
                            @ColumnInfo(name = LikesOrderEntity.column.INVALID)
                            val invalid: Boolean,
                            @ColumnInfo(name = LikesOrderEntity.column.POST_USER_NAME)
                            val postUserName: String,
                            @ColumnInfo(name = LikesOrderEntity.column.POST_CODE)
                            val postCode: String,
                            @ColumnInfo(name = LikesOrderEntity.column.OWNER_NAMESPACE)
                            val ownerNamespace: String) {

    object table {

        const val NAME = "likes_orders"

    }

    object column {

        const val ID = "_id"
        const val RANK = "rank"
        const val DISPLAY_URL = "display_url"
        const val GOT_LIKES = "got_likes"
        const val NEED_LIKES = "need_likes"
        const val INVALID = "invalid"
        /**
         * The user_name column is filled from the JSON key targetURL in of().
         */
        const val POST_USER_NAME = "user_name"
        const val POST_CODE = "post_code"
        const val OWNER_NAMESPACE = "owner_namespace"

    }

    companion object {

        const val TAG = "LikesOrderEntity"

        /**
         * Expects JSON shaped like {rank, likeOrder: {id, invalid, code, got, need, displayURL,
         * targetURL}}; a missing key or a value of the wrong type throws JSONException.
         */
        @JvmStatic
        fun of(namespace: String, json: JSONObject): LikesOrderEntity {
            return try {
                val likeOrder = json.getJSONObject("likeOrder")
                LikesOrderEntity(
                        id = likeOrder.getLong("id"),
                        rank = json.getInt("rank"),
                        invalid = likeOrder.getBoolean("invalid"),
                        postCode = likeOrder.getString("code"),
                        gotLikes = likeOrder.getInt("got"),
                        needLikes = likeOrder.getInt("need"),
                        displayURL = likeOrder.getString("displayURL"),
                        postUserName = likeOrder.getString("targetURL"),
                        ownerNamespace = namespace
                )
            } catch (err: Throwable) {
                // The failure is logged and then rethrown unchanged, so callers still receive the
                // original parse error.
                Scout.e(TAG, "Не удалось спарсить LOEntity", err)
                throw err
            }
        }

    }

}
