/*
 * Declares an empty Dagger module that contributes no bindings.
 */
package com.braririx.app.di.modules;

import dagger.Module;

@Module
public class MainActivityModule {
}
