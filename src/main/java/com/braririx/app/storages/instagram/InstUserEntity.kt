/*
 * Defines the Room row for the "users" table, keyed by iid, holding a profile's counts and its
 * relation flags toward the viewer. The class is Serializable and can also be written out as a
 * JSON object.
 */
package com.braririx.app.storages.instagram

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

@Entity(tableName = "users")
  data class InstUserEntity(
    @PrimaryKey
    @ColumnInfo(name = "iid")
    val iid: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "shortLink")
    val shortLink: String,
    @ColumnInfo(name = "avatarURL")
    val avatarURL: String,
    @ColumnInfo(name = "followersCount")
    val followersCount: Int,
    @ColumnInfo(name = "followingCount")
    val followingCount: Int,
    @ColumnInfo(name = "postsCount")
    val postsCount: Int,
    @ColumnInfo(name = "isPrivate")
    val isPrivate: Boolean,
    @ColumnInfo(name = "hasRequestedViewer")
    val hasRequestedViewer: Boolean,
    @ColumnInfo(name = "isFollowedByViewer")
    val isFollowedByViewer: Boolean,
    @ColumnInfo(name = "followsViewer")
    val followsViewer: Boolean,
    @ColumnInfo(name = "hasBlockedViewer")
    val hasBlockedViewer: Boolean,
    @ColumnInfo(name = "isVerified")
    val isVerified: Boolean,
    @ColumnInfo(name = "blockedByViewer")
    val blockedByViewer: Boolean
  ) : Serializable {

    /**
     * Has no backing field, so it is rebuilt from shortLink on each read and never stored as a
     * column.
     */
    val instagramLink get() = "https://www.instagram.com/${shortLink}"

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
      // The JSON keys repeat the column names one to one, so an exported object carries exactly
      // the fields of one table row.
      return JSONObject().apply {
        put("iid", this@InstUserEntity.iid)
        put("name", this@InstUserEntity.name)
        put("shortLink", this@InstUserEntity.shortLink)
        put("avatarURL", avatarURL)
        put("followersCount", followersCount)
        put("followingCount", followingCount)
        put("postsCount", postsCount)
        put("isPrivate", isPrivate)
        put("hasRequestedViewer", hasRequestedViewer)
        put("isFollowedByViewer", isFollowedByViewer)
        put("followsViewer", followsViewer)
        put("hasBlockedViewer", hasBlockedViewer)
        put("isVerified", isVerified)
        put("blockedByViewer", blockedByViewer)
      }
    }
  }
