/*
 * Specializes the generic NCommonStorageFactory to InviterStats values, adding no members.
 */
package com.braririx.app.repositories

import com.braririx.app.model.InviterStats
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface InviterStatsStorageFactory : NCommonStorageFactory<InviterStats>
