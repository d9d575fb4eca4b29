/*
 * Carries the transaction from a successful crystals transfer back to the caller.
 */
package com.braririx.app.interactors.transfer

import com.braririx.app.model.transferCrystals.CrystalsTransferTransaction

data class TransferCrystalsResult(
        val transfer: CrystalsTransferTransaction
)
