/*
 * Creates MvpMessagesPresenter objects whose only dependency, a ConsumePrivateMessageInteractor,
 * is taken from the stored provider each time get() runs; create() builds the factory from that
 * one provider.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard;

import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpMessagesPresenter_Factory implements Factory<MvpMessagesPresenter> {
  private final Provider<ConsumePrivateMessageInteractor> consumePrivateMessageInteractorProvider;

  public MvpMessagesPresenter_Factory(Provider<ConsumePrivateMessageInteractor> consumePrivateMessageInteractorProvider) {
    this.consumePrivateMessageInteractorProvider = consumePrivateMessageInteractorProvider;
  }

  /**
   * Makes a new presenter per call. Whether presenters share one interactor is decided by the
   * provider's binding, not here.
   */
  @Override
  public MvpMessagesPresenter get() {
    return new MvpMessagesPresenter(consumePrivateMessageInteractorProvider.get());
  }

  public static Factory<MvpMessagesPresenter> create(Provider<ConsumePrivateMessageInteractor> consumePrivateMessageInteractorProvider) {
    return new MvpMessagesPresenter_Factory(consumePrivateMessageInteractorProvider);
  }
}
