/*
 * Gives NCommonStorageFactory parameterised by the UserPoints model its own type name.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface UserPointsStorageFactory: NCommonStorageFactory<UserPoints>
