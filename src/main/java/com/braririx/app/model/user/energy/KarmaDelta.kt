/*
 * Holds a karma change amount together with a flag for its direction.
 */
package com.braririx.app.model.user.energy

import java.io.Serializable

data class KarmaDelta(val value: Double, val isIncreased: Boolean) : Serializable
