/*
 * A serializable wrapper for one string, exposed to Java as a plain field.
 */
package com.braririx.app.model

import java.io.Serializable

data class Namespace(@JvmField val value: String) : Serializable
