/*
 * Adds no members; names the ClientPersistentManager contract that SDKStringsRepositoryImpl
 * fulfils.
 */
package com.braririx.data.sdk.contract.repository

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager

interface SDKStringsRepository : ClientPersistentManager
