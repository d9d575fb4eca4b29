/*
 * Marks ValueStorage implementations returned by ValueStorageDelegateCreator; adds no members.
 */
package com.braririx.app.repositories.common.valueStorage

import java.io.Serializable

interface ValueStorageDelegate<T: Serializable> : ValueStorage<T>
