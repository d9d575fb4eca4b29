/*
 * Common repository contract specialised to crystals transfer transactions.
 */
package com.braririx.app.repositories

import com.braririx.app.model.CrystalsTransferTransactions
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

interface CrystalsTransferTransactionsRepository : NCommonRepository<CrystalsTransferTransactions>
