/*
 * A serializable wrapper that carries a list of favourite-user rows as one value.
 */
package com.braririx.app.model

import java.io.Serializable

data class FaveUsersPack(val users: List<FaveUserEntity>) : Serializable
