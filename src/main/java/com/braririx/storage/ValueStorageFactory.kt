/*
 * Declares an empty interface with no members or behaviour of its own.
 */
package com.braririx.storage

interface ValueStorageFactory
