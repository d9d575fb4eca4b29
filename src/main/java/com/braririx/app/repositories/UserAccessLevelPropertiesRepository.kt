/*
 * Gives NCommonRepository over UserAccessLevelProperties values its own type name.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

interface UserAccessLevelPropertiesRepository: NCommonRepository<UserAccessLevelProperties>
