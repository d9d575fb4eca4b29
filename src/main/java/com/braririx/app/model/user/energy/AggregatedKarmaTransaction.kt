/*
 * Groups the per-domain karma transactions recorded under one date value.
 */
package com.braririx.app.model.user.energy

import java.io.Serializable

data class AggregatedKarmaTransaction(
        val date: Long,
        val transactions: List<KarmaDomainTransaction>
) : Serializable
