/*
 * Gives NCommonRepositoryFactory parameterised by UserPointsRepository its own type name.
 */
package com.braririx.app.repositories

import com.braririx.app.repositories.common.valueRepository.NCommonRepositoryFactory

interface UserPointsRepositoryFactory: NCommonRepositoryFactory<UserPointsRepository>
