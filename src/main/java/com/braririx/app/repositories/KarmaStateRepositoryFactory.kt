/*
 * Factory contract producing KarmaStateRepository through the generic NCommonRepositoryFactory.
 */
package com.braririx.app.repositories

import com.braririx.app.repositories.common.valueRepository.NCommonRepositoryFactory

interface KarmaStateRepositoryFactory : NCommonRepositoryFactory<KarmaStateRepository>
