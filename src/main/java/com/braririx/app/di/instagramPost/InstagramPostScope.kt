/*
 * Dagger scope binding one instance per InstagramPostComponent instance.
 */
package com.braririx.app.di.instagramPost

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class InstagramPostScope
