/*
 * Supplies a SuspectsDAO for a given namespace string.
 */
package com.braririx.app.model.suspects

interface SuspectsDAOHolder {
    fun get(namespace: String): SuspectsDAO
}
