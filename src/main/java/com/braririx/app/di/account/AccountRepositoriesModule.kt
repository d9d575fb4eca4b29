/*
 * Binds per-account repositories into the account-scoped Dagger graph. Most providers hand back an
 * instance passed into the module's constructor, so the graph reuses objects that existed before
 * the component was built. Only the referral code and accounts-bundle providers construct new
 * objects, and they build them from bindings the graph already holds. Every provider here is
 * annotated AccountScope, so within one component each of these types resolves to a single
 * instance. Because the module has constructor parameters, Dagger cannot create it itself; a ready
 * instance must be given to whichever component includes it.
 */
package com.braririx.app.di.account

import com.braririx.app.api.Api
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.repositories.AccountsBundleStateRepositoryImpl
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository
import com.braririx.app.repositories.FeedRepository
import com.braririx.app.repositories.InviterStatsRepository
import com.braririx.app.repositories.KarmaStateRepository
import com.braririx.app.repositories.KarmaStatisticsRepository
import com.braririx.app.repositories.OrdersRepository
import com.braririx.app.repositories.ReferralCodeRepository
import com.braririx.app.repositories.ReferralCodeRepositoryImpl
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.repositories.UserPointsRepository

import dagger.Module
import dagger.Provides

@Module
class AccountRepositoriesModule(
        private val userPointsRepository: UserPointsRepository,
        private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
        private val feedRepository: FeedRepository,
        private val ordersRepository: OrdersRepository,
        private val energyStatisticsRepository: KarmaStatisticsRepository,
        private val inviterStatsRepository: InviterStatsRepository,
        private val crystalsTransferTransactionsRepository: CrystalsTransferTransactionsRepository,
        private val karmaStateRepository: KarmaStateRepository,
        private val referralSystemScreenStringsRepository: ReferralSystemScreenStringsRepository
) {
    @Provides
    @AccountScope
    fun userPointsRepository(): UserPointsRepository {
        return userPointsRepository
    }

    @Provides
    @AccountScope
    fun userAccessLevelPropertiesRepository(): UserAccessLevelPropertiesRepository {
        return userAccessLevelPropertiesRepository
    }

    @Provides
    @AccountScope
    fun feedRepository(): FeedRepository {
        return feedRepository
    }

    @Provides
    @AccountScope
    fun ordersRepository(): OrdersRepository {
        return ordersRepository
    }

    /**
     * Dagger binds by return type, so this supplies every KarmaStatisticsRepository request;
     * neither the method name nor the field name plays any part in that.
     */
    @Provides
    @AccountScope
    fun energyStatisticsRepository(): KarmaStatisticsRepository {
        return energyStatisticsRepository
    }

    @Provides
    @AccountScope
    fun inviterStatsRepository(): InviterStatsRepository {
        return inviterStatsRepository
    }

    @Provides
    @AccountScope
    fun crystalsTransferTransactionsRepository(): CrystalsTransferTransactionsRepository {
        return crystalsTransferTransactionsRepository
    }

    @Provides
    @AccountScope
    fun karmaStateRepository(): KarmaStateRepository {
        return karmaStateRepository
    }

    /**
     * Unlike the pass-through providers, this constructs a ReferralCodeRepositoryImpl from the
     * AccountInfo binding. The component must therefore be able to supply AccountInfo, or the
     * graph does not compile. The scope keeps one instance per component.
     */
    @Provides
    @AccountScope
    fun referralCodeRepository(
            account: AccountInfo
    ): ReferralCodeRepository {
        return ReferralCodeRepositoryImpl(
                account
        )
    }

    @Provides
    @AccountScope
    fun provideReferralSystemScreenStringsRepository(): ReferralSystemScreenStringsRepository {
        return referralSystemScreenStringsRepository
    }

    /**
     * Wraps the app-wide AppAccountsBundleStateRepository that AppComponent exposes, together with
     * Api, into an account-scoped AccountsBundleStateRepository. Both inputs must be resolvable
     * from the account graph.
     */
    @Provides
    @AccountScope
    fun provideAccountsBundleRepository(
            api: Api,
            delegate: AppAccountsBundleStateRepository
    ): AccountsBundleStateRepository {
        return AccountsBundleStateRepositoryImpl(
                api = api,
                delegate = delegate
        )
    }
}
