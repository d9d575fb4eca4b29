/*
 * Qualifier that separates the attach-account flow's local CustomRouter from other CustomRouter
 * bindings.
 */
package com.braririx.app.di.attachAccount

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Qualifier
@Retention(RUNTIME)
annotation class AttachAccountRouter
