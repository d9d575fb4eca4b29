/*
 * Implements the empty ValueStorageFactory interface without adding any members.
 */
package com.braririx.storage

class ValueStorageFactoryImpl : ValueStorageFactory
