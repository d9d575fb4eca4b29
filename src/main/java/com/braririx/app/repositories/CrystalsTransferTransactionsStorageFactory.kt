/*
 * Common storage factory for crystals transfer transactions. buildBookName is overridden only to
 * call the inherited implementation, so book names are built as NCommonStorageFactory builds them.
 */
package com.braririx.app.repositories

import com.braririx.app.model.CrystalsTransferTransactions
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface CrystalsTransferTransactionsStorageFactory :
        NCommonStorageFactory<CrystalsTransferTransactions> {
    override fun buildBookName(namespace: String, fileName: String): String {
        return super.buildBookName(namespace, fileName)
    }
}
