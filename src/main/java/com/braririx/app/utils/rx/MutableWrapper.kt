/*
 * Holds one reference that can be reassigned, and it may be null when T is nullable.
 */
package com.braririx.app.utils.rx

class MutableWrapper<T : Any?>(var obj: T)
