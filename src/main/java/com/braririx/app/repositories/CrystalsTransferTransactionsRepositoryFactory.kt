/*
 * Factory for crystals transfer transactions repositories. ofRx is redeclared, but it only calls
 * the inherited implementation, so behaviour is that of NCommonRepositoryFactory.
 */
package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.repositories.common.valueRepository.NCommonRepositoryFactory

import io.reactivex.Single

interface CrystalsTransferTransactionsRepositoryFactory :
        NCommonRepositoryFactory<CrystalsTransferTransactionsRepository> {
    override fun ofRx(namespace: String, api: Api): Single<out CrystalsTransferTransactionsRepository> {
        return super.ofRx(namespace, api)
    }
}
