/*
 * Dagger module with no provider methods, so including it adds no bindings.
 */
package com.braririx.app.di.punishDeceivers;

import dagger.Module;

@Module
public class PunishDeceiversMapperModule {
}
