/*
 * Wraps the domain exchange settings in a serializable UI object that says how many crystals are
 * received for how much karma.
 */
package com.braririx.app.fragments.karma.model

import com.braririx.app.model.ExchangeKarmaProperties

import java.io.Serializable

/**
 * UI модель бизнес-модели ExchangeKarmaProperties.
 */
data class PresentationExchangeKarmaProperties(
    val crystalsToReceive: Int,
    val karmaToExchange: Int
): Serializable {
    companion object {
        @JvmStatic
        fun of(properties: ExchangeKarmaProperties): PresentationExchangeKarmaProperties {
            // The domain field energyToExchange is copied into karmaToExchange.
            return PresentationExchangeKarmaProperties(properties.crystalsToReceive, properties.energyToExchange)
        }
    }
}
