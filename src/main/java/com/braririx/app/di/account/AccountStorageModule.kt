/*
 * Provides three account-scoped DAOs. Each is taken from the database that its class's factory
 * returns for the Context and for the string bound as @Named("namespace"). The including component
 * must bind that named String, or Dagger rejects the graph.
 */
package com.braririx.app.di.account

import android.content.Context

import com.braririx.app.model.suspects.SuspectsDAO
import com.braririx.app.model.suspects.SuspectsDatabase
import com.braririx.app.storages.referrals.AvailableReferralsDAO
import com.braririx.app.storages.referrals.AvailableReferralsDatabase
import com.braririx.app.storages.test.FollowerEntityDao
import com.braririx.app.storages.test.FollowersDatabase

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class AccountStorageModule {
    /**
     * The followers, available referrals and suspects factories all receive the same namespace
     * string from the graph, alongside the Context.
     */
    @Provides
    @AccountScope
    fun provideFollowersEntityDAO(context: Context, @Named("namespace") namespace: String): FollowerEntityDao = FollowersDatabase.factory.get(context, namespace).followersDAO()

    @Provides
    @AccountScope
    fun provideAvailableReferralsEntityDAO(context: Context, @Named("namespace") namespace: String): AvailableReferralsDAO = AvailableReferralsDatabase.factory.get(context, namespace).availableReferralsDAO()

    @Provides
    @AccountScope
    fun provideSuspectsEntitiesDAO(context: Context, @Named("namespace") namespace: String): SuspectsDAO = SuspectsDatabase.factory.get(context, namespace).suspectsDAO()
}
