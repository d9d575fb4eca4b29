/*
 * Supplies SpecifyInviterInteractorImpl instances for Dagger from providers of schedulers, an
 * IComponentsManager and the error handler. The providers are only stored when the factory is
 * built and are read in get(), which creates a new interactor each time. No provider is
 * null-checked, so a null one surfaces only on the first get().
 */
package com.braririx.app.interactors;

import com.braririx.app.di.IComponentsManager;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecifyInviterInteractorImpl_Factory implements Factory<SpecifyInviterInteractorImpl> {
  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * The interactor receives whatever IComponentsManager this provider yields when get() runs, not
   * when the factory is created.
   */
  private final Provider<IComponentsManager> componentManagerProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public SpecifyInviterInteractorImpl_Factory(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<IComponentsManager> componentManagerProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.componentManagerProvider = componentManagerProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public SpecifyInviterInteractorImpl get() {
    return new SpecifyInviterInteractorImpl(schedulersProvider.get(), componentManagerProvider.get(), errorsHandlerProvider.get());
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<SpecifyInviterInteractorImpl> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<IComponentsManager> componentManagerProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new SpecifyInviterInteractorImpl_Factory(schedulersProvider, componentManagerProvider, errorsHandlerProvider);
  }
}
