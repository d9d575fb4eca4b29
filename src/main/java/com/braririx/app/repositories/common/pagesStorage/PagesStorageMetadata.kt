/*
 * Serializable holder for a single integer data model version.
 */
package com.braririx.app.repositories.common.pagesStorage

import java.io.Serializable

data class PagesStorageMetadata(
    val dataModelVersion: Int
): Serializable
