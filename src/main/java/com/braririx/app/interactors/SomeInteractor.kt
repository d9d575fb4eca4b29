/*
 * Holds one helper that prefixes a name with "Hello ", as in "Hello world".
 */
package com.braririx.app.interactors

open class SomeInteractor {
    fun sayHello(name: String) = "Hello $name"
}
