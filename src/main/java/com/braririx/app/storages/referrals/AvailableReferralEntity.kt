/*
 * Defines the Room row for one available referral and builds it from a server JSON item. The
 * caller passes hasNext and nextCursor separately from the JSON, so every row mapped from one page
 * carries the same paging state. The nested table and column constants name the table and columns
 * for the @Entity and @ColumnInfo annotations and for the DAO's SQL.
 */
package com.braririx.app.storages.referrals

import android.util.Log

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import org.json.JSONObject

import java.math.BigDecimal

/**
 * relationID is the primary key, stored in the "_id" column, so a row inserted with an existing
 * relationID replaces the old one under the DAO's REPLACE strategy.
 */
@Entity(tableName = AvailableReferralEntity.table.NAME)
data class AvailableReferralEntity(
    @PrimaryKey
    @ColumnInfo(name = AvailableReferralEntity.table.column.RELATION_ID)
    val relationID: Long,
    @ColumnInfo(name = AvailableReferralEntity.table.column.HAS_NEXT)
    val hasNext: Boolean,
    @ColumnInfo(name = AvailableReferralEntity.table.column.SERVER_ID)
    val serverId: Long,
    @ColumnInfo(name = AvailableReferralEntity.table.column.NEXT_CURSOR)
    val nextCursor: String,
    @ColumnInfo(name = AvailableReferralEntity.table.column.ADDED_AT)
    val addedAt: Long,
    @ColumnInfo(name = AvailableReferralEntity.table.column.EXPIRES_AT)
    val expiresAt: Long,
    @ColumnInfo(name = AvailableReferralEntity.table.column.TOTAL_CRYSTALS_BROUGHT)
    val totalCrystalsBrought: Int,
    @ColumnInfo(name = AvailableReferralEntity.table.column.TOTAL_REWARDS_BROUGHT)
    val totalRewardsBrought: Int,
    @ColumnInfo(name = AvailableReferralEntity.table.column.TOTAL_EARNED_CRYSTALS)
    val totalEarnedCrystals: Int,
    @ColumnInfo(name = AvailableReferralEntity.table.column.PROFILE_AVATAR_URL)
    val profileAvatarURL: String,
    @ColumnInfo(name = AvailableReferralEntity.table.column.PROFILE_USER_NAME)
    val profileUserName: String,
    @ColumnInfo(name = AvailableReferralEntity.table.column.PROFILE_SHORT_LINK)
    val profileShortLink: String,
    @ColumnInfo(name = AvailableReferralEntity.table.column.PROFILE_SITE_ID)
    val profileSiteId: String,
    @ColumnInfo(name = AvailableReferralEntity.table.column.PROFIT_PERCENT)
    val profitPercent: Int,
) {

    companion object {
        /**
         * Each get call throws JSONException when its key is missing or has the wrong type, so one
         * absent field fails the whole item. The four profile fields come from the nested
         * "profile" object: profileSiteId from "userId" and profileShortLink from "userURL".
         * serverId comes from "referralId".
         */
        fun of(json: JSONObject, hasNext: Boolean, nextCursor: String): AvailableReferralEntity = try {
            // profitPercent turns a fraction into a whole percent. BigDecimal.valueOf works from
            // the double's decimal string, so 0.15 becomes exactly 15, where 0.15 * 100 in double
            // arithmetic gives 15.000000000000002. toInt truncates, so 0.125 becomes 12.5 and then
            // 12.
            AvailableReferralEntity(
                relationID = json.getLong("relationId"),
                hasNext =  hasNext,
                nextCursor = nextCursor,
                addedAt = json.getLong("addedAt"),
                expiresAt = json.getLong("expiresAt"),
                totalCrystalsBrought = json.getInt("totalCrystalsBrought"),
                totalRewardsBrought = json.getInt("totalRewardsBrought"),
                profileAvatarURL = json.getJSONObject("profile").getString("avatarURL"),
                profileSiteId = json.getJSONObject("profile").getString("userId"),
                profileShortLink = json.getJSONObject("profile").getString("userURL"),
                profileUserName = json.getJSONObject("profile").getString("userName"),
                serverId = json.getLong("referralId"),
                profitPercent = BigDecimal.valueOf(json.getDouble("profitPercent")).movePointRight(2).toInt(),
                totalEarnedCrystals = json.getInt("totalEarnedCrystals"),
            )
        } catch (throwable: Throwable) {
            // Logs the raw JSON with the error. The message reads "Failed to parse JSON".
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
            // Rethrows, so callers still see the parse failure, and a partly built entity is never
            // returned.
            throw throwable
        }
    }

        // Compile-time constants, so they can be used inside annotation arguments and query
        // strings.
        object table {

            const val NAME = "referrals"

            object column {
                /**
                 * Uses the name "_id" for the primary key rather than the field name.
                 */
                const val RELATION_ID = "_id"
                const val SERVER_ID = "server_id"
                const val NEXT_CURSOR = "next_cursor"
                const val HAS_NEXT = "has_next"
                const val ADDED_AT = "added_at"
                const val EXPIRES_AT = "expires_at"
                const val TOTAL_CRYSTALS_BROUGHT = "total_crystals_brought"
                const val TOTAL_REWARDS_BROUGHT = "total_rewards_brought"
                const val TOTAL_EARNED_CRYSTALS = "total_earned_crystals"
                const val PROFILE_AVATAR_URL = "profile_avatar_url"
                const val PROFILE_USER_NAME = "profile_user_name"
                const val PROFILE_SHORT_LINK = "profile_short_link"
                const val PROFILE_SITE_ID = "profile_site_id"
                const val PROFIT_PERCENT = "profit_percent"
            }

        }

}
