/*
 * Declares the contract for stored Instagram users, posts, string properties and user-to-user
 * relations keyed by a scope string and owner IID. Every method that takes an Api is declared to
 * throw IOException and JSONException, and the rest read, write or observe stored data. Observing
 * methods return RxJava Flowables.
 */
package com.braririx.app.repositories

import androidx.paging.PagedList
import com.braririx.app.api.Api
import com.braririx.app.model.instagram.PagedSimplePostsPack
import com.braririx.app.model.user.posts.PostsPack
import com.braririx.app.storages.instagram.InstPostEntity
import com.braririx.app.storages.instagram.InstSimplePostEntity
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.app.storages.instagram.UserToUserRelation
import com.braririx.app.storages.instagram.properties.StringProperty
import com.braririx.util.KOptional
import io.reactivex.Flowable
import org.json.JSONException
import java.io.IOException

interface InstagramRepository {
    /**
     * Overloaded with setRelation(UserToUserRelation); this form takes the scope, owner and target
     * IIDs as separate strings.
     */
    fun setRelation(scope: String, ownerIID: String, targetIID: String)
    fun setRelation(relation: UserToUserRelation)
    fun deleteRelation(scope: String, ownerIID: String)
    fun deleteUserByIID(iid: String)
    /**
     * Nullable result, unlike getRelationOrStub, which always yields a UserToUserRelation.
     */
    fun getRelation(scope: String, ownerIID: String): UserToUserRelation?
    fun insert(user: InstUserEntity)
    fun getUserByIID(iid: String): InstUserEntity?
    fun getUserByShortLink(shortLink: String): InstUserEntity?
    fun insert(ownerIID: String, pack: PostsPack)
    fun replaceAll(ownerIID: String, pack: PostsPack)
    fun observeUserByIID(iid: String): Flowable<KOptional<InstUserEntity>>
    fun observeHasNextPosts(ownerIID: String): Flowable<Boolean>
    @Throws(IOException::class, JSONException::class)
    fun loadMorePosts(api: Api, ownerIID: String, shortLink: String)
    @Throws(IOException::class, JSONException::class)
    fun loadMorePostsByIID(api: Api, ownerIID: String)
    @Throws(IOException::class, JSONException::class)
    fun loadMorePostsByShortLink(api: Api, shortLink: String)
    @Throws(IOException::class, JSONException::class)
    fun loadMorePostsByRelation(api: Api, scope: String, ownerIID: String)
    /**
     * Relation lookups come in a KOptional form and an OrStub form whose elements are non-null, as
     * RxJava 2 forbids null emissions.
     */
    fun observeRelation(scope: String, ownerIID: String): Flowable<KOptional<UserToUserRelation>>
    fun observeRelationOrStub(scope: String, ownerIID: String): Flowable<UserToUserRelation>
    fun getRelationOrStub(scope: String, ownerIID: String): UserToUserRelation
    fun observeHasNextPostsByRelation(scope: String, relationOwnerIID: String): Flowable<Boolean>
    fun observeRelatedUser(
            scope: String,
            ownerIID: String
    ): Flowable<KOptional<InstUserEntity>>
    fun observeRelatedUserOrStub(
            scope: String,
            ownerID: String
    ): Flowable<InstUserEntity>
    @Throws(IOException::class, JSONException::class)
    fun switchRelationByShortLink(
            api: Api,
            scope: String,
            ownerIID: String,
            targetShortLink: String
    )
    @Throws(IOException::class, JSONException::class)
    fun reloadUserByRelation(api: Api, scope: String, ownerIID: String, resetPosts: Boolean)
    /**
     * Scope is a raw String here, whereas InstPropertiesRepository takes a DataScope and passes
     * its name.
     */
    fun getStringProperty(scope: String, ownerID: String, name: String): StringProperty?
    fun observeStringProperty(scope: String, ownerID: String, name: String): Flowable<KOptional<StringProperty>>
    fun putStringProperty(prop: StringProperty)
    fun getSimplePostsOffset(ownerIID: String, limit: Int): List<InstSimplePostEntity>
    fun getPostsOffset(ownerIID: String, date: Long, limit: Int): List<InstPostEntity>
    fun getPostByID(iid: String): InstPostEntity?
    fun observeSimplePostsPaged(
            ownerIID: String,
            pageSize: Int,
            prefetchDistance: Int
    ): Flowable<PagedList<InstSimplePostEntity>>
    /**
     * Returns a PagedSimplePostsPack rather than a bare PagedList; pageSize and prefetchDistance
     * match observeSimplePostsPaged.
     */
    fun observeSimplePostsByRelation(
            scope: String,
            pageSize: Int,
            prefetchDistance: Int,
            relationOwnerIID: String
    ): Flowable<PagedSimplePostsPack>
}
