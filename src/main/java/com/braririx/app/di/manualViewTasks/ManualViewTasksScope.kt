/*
 * Runtime-retained Dagger scope: bindings marked with it live once per scoped component.
 */
package com.braririx.app.di.manualViewTasks

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ManualViewTasksScope()
