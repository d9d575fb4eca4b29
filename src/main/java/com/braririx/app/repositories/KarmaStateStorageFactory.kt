/*
 * Specializes the generic NCommonStorageFactory to KarmaState values, adding no members.
 */
package com.braririx.app.repositories

import com.braririx.app.model.KarmaState
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface KarmaStateStorageFactory : NCommonStorageFactory<KarmaState>
