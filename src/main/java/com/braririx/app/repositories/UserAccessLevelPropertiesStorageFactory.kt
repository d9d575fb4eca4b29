/*
 * Gives NCommonStorageFactory parameterised by the UserAccessLevelProperties model its own type
 * name.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface UserAccessLevelPropertiesStorageFactory: NCommonStorageFactory<UserAccessLevelProperties>
