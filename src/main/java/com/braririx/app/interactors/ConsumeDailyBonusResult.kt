/*
 * Consumed daily bonus amounts: crystals come from points, karma from energy.
 */
package com.braririx.app.interactors

data class ConsumeDailyBonusResult(val consumedCrystals: Int,
                                   val consumedKarma: Int)
