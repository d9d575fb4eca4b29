/*
 * Account-scoped implementation that takes all its storage behaviour from the base in-memory
 * repository, passing it the schedulers provider and a lambda returning Reward.STUB.
 */
package com.braririx.app.repositories

import com.braririx.app.di.account.AccountScope
import com.braririx.app.repositories.common.AbsInMemoryNonNullableValueRepository
import com.braririx.app.utils.rx.SchedulersProvider

import javax.inject.Inject

@AccountScope
class PunishDeceiversRewardRepositoryImpl @Inject constructor(
    schedulersProvider: SchedulersProvider
) : AbsInMemoryNonNullableValueRepository<PunishDeceiversRewardRepository.Reward>(
    schedulersProvider, { PunishDeceiversRewardRepository.Reward.STUB }
), PunishDeceiversRewardRepository
