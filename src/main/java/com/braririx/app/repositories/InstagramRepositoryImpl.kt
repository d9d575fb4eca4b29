/*
 * Keeps the locally stored users, their posts, user-to-user relations and string properties in
 * step with data fetched through Api. A relation maps a scope and owner to a target user; when
 * none is stored, the "OrStub" variants fall back to a relation from the owner to itself, so
 * callers then see the owner's own data. Network methods fetch a user or a posts pack, turn it
 * into entities with InstPostEntityConverter and write them through the DAOs. The observe methods
 * return Flowables built on DAO streams, and the paged ones wrap the posts DAO source in
 * RxPagedListBuilder.
 */
package com.braririx.app.repositories

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import com.braririx.AppLogs
import com.braririx.app.api.Api
import com.braririx.app.model.instagram.PagedSimplePostsPack
import com.braririx.app.model.user.InstagramUserData
import com.braririx.app.model.user.posts.PostsPack
import com.braririx.app.storages.instagram.InstPostEntityConverter
import com.braririx.app.storages.instagram.InstPostsDAO
import com.braririx.app.storages.instagram.InstSimplePostEntity
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.app.storages.instagram.InstUsersDAO
import com.braririx.app.storages.instagram.InstUsersToUsersDAO
import com.braririx.app.storages.instagram.InstagramDatabase
import com.braririx.app.storages.instagram.UserToUserRelation
import com.braririx.app.storages.instagram.properties.PropertiesDAO
import com.braririx.app.storages.instagram.properties.StringProperty
import com.braririx.app.storages.instagram.toEntity
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.util.KOptional
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import org.json.JSONException
import java.io.IOException

/**
 * instagramDatabase is used only to run reloadUser's writes in one transaction; every other read
 * and write goes straight to a DAO.
 */
internal class InstagramRepositoryImpl(private val instagramDatabase: InstagramDatabase,
                                       private val postsDAO: InstPostsDAO,
                                       private val usersDAO: InstUsersDAO,
                                       private val props: PropertiesDAO,
                                       private val usersToUsersDAO: InstUsersToUsersDAO) : InstagramRepository {

  companion object {
    private const val TAG = "InstagramRepository"
  }

  override fun observeHasNextPosts(ownerIID: String): Flowable<Boolean> =
      postsDAO.observeHasNext(ownerIID)

  /**
   * switchMap drops the previous target's hasNext stream whenever the relation changes, so only
   * the current target's flag is emitted; with no relation the stub makes this the owner's own
   * flag.
   */
  override fun observeHasNextPostsByRelation(scope: String, relationOwnerIID: String): Flowable<Boolean> =
      this
          .observeRelationOrStub(scope, relationOwnerIID)
          .map { relation -> relation.targetInstagramID }
          .switchMap { postsDAO.observeHasNext(it) }

  /**
   * LATEST keeps only the newest list when the consumer lags, and distinctUntilChanged suppresses
   * repeats of an equal list.
   */
  override fun observeSimplePostsPaged(ownerIID: String, pageSize: Int, prefetchDistance: Int):
      Flowable<PagedList<InstSimplePostEntity>> =
      RxPagedListBuilder(postsDAO.observeSimplePostsByOwnerIID(ownerIID),
          PagedList.Config.Builder()
              .setPageSize(pageSize)
              .setPrefetchDistance(prefetchDistance)
              .build())
          .buildFlowable(BackpressureStrategy.LATEST)
          .distinctUntilChanged()

  /**
   * Each change of related user rebuilds the paged list for that user's posts, and switchMap drops
   * the old one. The last flag of PagedSimplePostsPack is true when the owner's own posts are
   * shown, either because no relation exists or because the relation points back at the owner.
   */
  override fun observeSimplePostsByRelation(scope: String,
                                            pageSize: Int,
                                            prefetchDistance: Int,
                                            relationOwnerIID: String): Flowable<PagedSimplePostsPack> =
      this
          .observeRelatedUserOrStub(scope, relationOwnerIID)
          .distinctUntilChanged()
          .doOnEach { AppLogs.d(TAG, "related user: " + it?.value?.shortLink) }
          .map { it.iid }
          .switchMap { ownerIID ->
            RxPagedListBuilder(postsDAO.observeSimplePostsByOwnerIID(ownerIID),
                PagedList.Config.Builder()
                    .setPageSize(pageSize)
                    .setPrefetchDistance(prefetchDistance)
                    .build())
                .buildFlowable(BackpressureStrategy.BUFFER)
                .map { PagedSimplePostsPack(it, ownerIID, (ownerIID == relationOwnerIID)) }
                .distinctUntilChanged()
          }

  override fun observeUserByIID(iid: String): Flowable<KOptional<InstUserEntity>> =
      usersDAO
          .observeByIID(iid)
          .map {
            // Only the first row of the DAO result is used; an empty list gives an empty optional.
            KOptional.ofNullable(it.getOrNull(0))
          }

  override fun observeRelationOrStub(scope: String, ownerIID: String): Flowable<UserToUserRelation> =
      observeRelation(scope, ownerIID)
          .map {
            // The stub targets the owner itself, so code that follows targetInstagramID ends up on
            // the owner's own data.
            it.orElseGet {
              UserToUserRelation(scope, ownerIID, ownerIID)
            }
          }

  override fun observeRelation(scope: String, ownerIID: String) =
      usersToUsersDAO
          .observeByOwner(scope, ownerIID)
          .map {
            KOptional.ofNullable(it.getOrNull(0))
          }

  override fun insert(user: InstUserEntity) =
      usersDAO.upsert(user)

  override fun setRelation(scope: String, ownerIID: String, targetIID: String) =
      usersToUsersDAO.insert(UserToUserRelation(scope, ownerIID, targetIID))

  override fun setRelation(relation: UserToUserRelation) =
      usersToUsersDAO.insert(relation)

  override fun getRelation(scope: String, ownerIID: String) =
      usersToUsersDAO.getByOwner(scope, ownerIID)

  /**
   * Same self-targeting stub as observeRelationOrStub, for a single synchronous read.
   */
  override fun getRelationOrStub(scope: String, ownerIID: String) =
      usersToUsersDAO.getByOwner(scope, ownerIID) ?: UserToUserRelation(scope, ownerIID, ownerIID)

  override fun deleteRelation(scope: String, ownerIID: String) =
      usersToUsersDAO.deleteByOwner(scope, ownerIID)

  /**
   * concatMap keeps emissions in DAO order, and the fallback read adds a blocking database read on
   * the emitting thread.
   */
  override fun observeRelatedUserOrStub(scope: String, ownerID: String): Flowable<InstUserEntity> =
      usersToUsersDAO
          .observeRelatedUser(scope, ownerID)
          .concatMap {
            // With no related user the owner's own row is read synchronously on each emission.
            // An emission with neither row is skipped.
            val user = it.getOrElse(0) { usersDAO.getByIID(ownerID) }
            if (user != null) Flowable.just(user) else Flowable.empty<InstUserEntity>()
          }

  override fun observeRelatedUser(scope: String, ownerIID: String) =
      usersToUsersDAO
          .observeRelatedUser(scope, ownerIID)
          .map { list ->
            list.getOrNull(0)?.let { KOptional.of(it) } ?: KOptional.empty<InstUserEntity>()
          }

  override fun getUserByIID(iid: String) =
      usersDAO.getByIID(iid)

  override fun getUserByShortLink(shortLink: String) =
      usersDAO.getByShortLink(shortLink)

  /**
   * Uses insertOrReplace, whereas replaceAll goes through the DAO's replace.
   */
  override fun insert(ownerIID: String, pack: PostsPack) =
      postsDAO.insertOrReplace(InstPostEntityConverter.map(ownerIID, pack))

  override fun replaceAll(ownerIID: String, pack: PostsPack) =
      postsDAO.replace(InstPostEntityConverter.map(ownerIID, pack))

  /**
   * A target already stored locally only gets a new relation row; otherwise the user and its first
   * posts pack are fetched, stored, and then linked.
   */
  @Throws(IOException::class, JSONException::class)
  override fun switchRelationByShortLink(api: Api, scope: String, ownerIID: String, targetShortLink: String) {
    // The run block ends with return, so the insert at the end of the method is reached only when
    // the target was found by short link.
    val targetUser = getUserByShortLink(targetShortLink) ?: run {
      val result = api.getUserData(targetShortLink)
      if (!result.isOk) {
        throw OtherJsMethodResultException(result)
      }
      val targetJSON = result.data
      val userData = InstagramUserData.of(targetJSON)
      val packData = userData.postsPack
      val userEntity = userData.toEntity()
      val postsEntity = InstPostEntityConverter.map(userEntity.iid, packData)
      usersDAO.insertOrReplace(userEntity)
      postsDAO.insertOrReplace(postsEntity)
      // Switching to the owner itself removes the relation so the stub fallback applies; the
      // cached-user path below inserts the relation without this check.
      if (userEntity.iid == ownerIID) {
        usersToUsersDAO.deleteByOwner(scope, ownerIID)
      } else {
        usersToUsersDAO.insert(UserToUserRelation(scope, ownerIID, userEntity.iid))
      }
      return
    }
    usersToUsersDAO.insert(UserToUserRelation(scope, ownerIID, targetUser.iid))
  }

  override fun deleteUserByIID(iid: String) =
      usersDAO.deleteByInstagramID(iid)

  override fun getPostByID(iid: String) =
      postsDAO.getPostByID(iid)

  override fun getPostsOffset(ownerIID: String, date: Long, limit: Int) =
      postsDAO.getPostsOffset(ownerIID, date, limit)

  override fun getSimplePostsOffset(ownerIID: String, limit: Int) =
      postsDAO.getSimplePostsOffset(ownerIID, limit)

  @Throws(IOException::class, JSONException::class)
  override fun reloadUserByRelation(api: Api, scope: String, ownerIID: String, resetPosts: Boolean) {
    // With no stored relation the stub makes this reload the owner.
    val relatedUserIID = getRelationOrStub(scope, ownerIID).targetInstagramID
    reloadUser(api, relatedUserIID, resetPosts)
  }

  @Throws(IOException::class, JSONException::class)
  private fun reloadUser(api: Api, iid: String, resetPosts: Boolean) {
    // An iid with no stored user is only logged, with no network call.
    val user = getUserByIID(iid)
    if (user != null) {
      val userResult = api.getUserData(user.shortLink)
      if (!userResult.isOk) {
        throw OtherJsMethodResultException(userResult)
      }
      val reloadedUserJSON = userResult.data
      val reloadedUserData = InstagramUserData.of(reloadedUserJSON)
      val reloadedUserEntity = reloadedUserData.toEntity()
      // Collects the first pack's posts and grows as extra packs are appended with +=.
      var reloadedPostEntities = InstPostEntityConverter.map(reloadedUserEntity.iid, reloadedUserData.postsPack)
      // Any failure while fetching extra packs, not only IO or JSON errors, is logged and
      // swallowed, and the posts gathered so far are still saved.
      try {
        var i = 0
        var pack = reloadedUserData.postsPack
        // At most two extra packs are fetched: if every pack has a next page, the loop runs for i
        // = 0 and 1, giving three packs in total, and stops earlier once a pack has no next page.
        while (i < 2 && pack.hasNextPage) {
          val packResult = api.loadPhotosPack(reloadedUserData.core.shortLink, pack.nextCursor)
          if (!packResult.isOk) {
            throw OtherJsMethodResultException(packResult)
          }
          val packJSON = packResult.data.getJSONObject("postsPack")
          pack = PostsPack.of(packJSON)
          reloadedPostEntities += InstPostEntityConverter.map(reloadedUserEntity.iid, pack)
          i++
        }
      } catch (ignored: Throwable) {
        AppLogs.e(TAG, "Догрузка еще нескольких паков постов", ignored)
      }
      // Updating the user, optionally clearing its posts and inserting the fresh ones happen
      // together; with resetPosts, posts absent from the fetched packs disappear instead of
      // lingering.
      instagramDatabase.runInTransaction {
        // update rather than insertOrReplace, so the user row is expected to exist, as the lookup
        // above established.
        usersDAO.update(reloadedUserEntity)
        if (resetPosts) {
          postsDAO.deleteByOwnerInstagramID(reloadedUserEntity.iid)
        }
        postsDAO.insertOrReplace(reloadedPostEntities)
      }
      return
    }
    AppLogs.e(TAG, "reloadUser: " + "Нет пользователя с таким userID=" + iid)
  }

  @Throws(IOException::class, JSONException::class)
  override fun loadMorePostsByRelation(api: Api, scope: String, ownerIID: String) {
    // Loads more posts for the relation target, or for the owner when there is no relation.
    var actualUser = getUserByIID(getRelationOrStub(scope, ownerIID).targetInstagramID)
    AppLogs.d(TAG, "load more for: " + actualUser?.shortLink)
    if (actualUser != null) {
      loadMorePosts(api, actualUser.iid, actualUser.shortLink)
    } else {
      AppLogs.e(TAG, "loadMorePostsByRelation: " + "Нет пользователя с userID=" + ownerIID)
    }
  }

  @Throws(IOException::class, JSONException::class)
  override fun loadMorePosts(api: Api, ownerIID: String, shortLink: String) {
    // The stored last post carries the cursor for the next page. With no stored posts, or when
    // hasNextPage is false, the method returns without a network call.
    val lastPost = postsDAO.getLastPostByIID(ownerIID)
    if (lastPost != null) {
      if (!lastPost.hasNextPage) {
        return
      }
      val result = api.loadPhotosPack(shortLink, lastPost.nextPageCursor)
      if (!result.isOk) {
        throw OtherJsMethodResultException(result)
      }
      val newPacketData = result.data
          .getJSONObject("postsPack")
      val newPack = PostsPack.of(newPacketData)
      // The new pack is added to the owner's existing posts rather than replacing them.
      postsDAO.insertOrReplace(InstPostEntityConverter.map(ownerIID, newPack))
      return
    } else {
      return
    }
  }

  @Throws(IOException::class, JSONException::class)
  override fun loadMorePostsByIID(api: Api, ownerIID: String) {
    val user = getUserByIID(ownerIID)
    if (user != null) {
      loadMorePosts(api, user.iid, user.shortLink)
    } else {
      AppLogs.e(TAG, "Нет пользователя с userIID=" + ownerIID)
    }
  }

  @Throws(IOException::class, JSONException::class)
  override fun loadMorePostsByShortLink(api: Api, shortLink: String) {
    val user = getUserByShortLink(shortLink)
    if (user != null) {
      loadMorePosts(api, user.iid, user.shortLink)
    } else {
      val result = api.getUserData(shortLink)
      if (!result.isOk) {
        throw OtherJsMethodResultException(result)
      }
      val reloadedUserJSON = result.data
      val reloadedUserData = InstagramUserData.of(reloadedUserJSON)
      val reloadedUserEntity = reloadedUserData.toEntity()
      usersDAO.insertOrReplace(reloadedUserEntity)
      postsDAO.insertOrReplace(InstPostEntityConverter.map(reloadedUserEntity.iid, reloadedUserData.postsPack))
      loadMorePosts(api, reloadedUserEntity.iid, reloadedUserEntity.shortLink)
    }
  }

  override fun getStringProperty(scope: String, ownerID: String, name: String): StringProperty? =
      props.getString(scope, ownerID, name)

  override fun putStringProperty(prop: StringProperty) = props.putString(prop)

  /**
   * Emits an empty optional while the property row is absent.
   */
  override fun observeStringProperty(scope: String, ownerID: String, name: String): Flowable<KOptional<StringProperty>> =
      props.observeString(scope, ownerID, name)
          .map {
            it
                .getOrNull(0)
                .let { KOptional.ofNullable(it) }
          }
}
