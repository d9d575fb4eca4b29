/*
 * Gives NCommonRepository over UserPoints values its own type name.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

interface UserPointsRepository: NCommonRepository<UserPoints>
