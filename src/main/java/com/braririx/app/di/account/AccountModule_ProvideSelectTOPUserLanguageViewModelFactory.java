/*
 * Supplies a SelectTOPUserLanguageViewModel by resolving three dependencies and passing them to
 * AccountModule.provideSelectTOPUserLanguageViewModel. The constructor, or the static create
 * method, only stores the module and one Provider per argument. Nothing is resolved until get() is
 * called, and each call resolves all three providers again before invoking the module.
 */
package com.braririx.app.di.account;

import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel;
import com.braririx.app.interactors.top.GetAvailableTOPLanguagesInteractor;
import com.braririx.app.interactors.top.SelectTOPUserLanguageInteractor;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideSelectTOPUserLanguageViewModelFactory implements Factory<SelectTOPUserLanguageViewModel> {
  private final AccountModule module;

  /**
   * Providers are held instead of instances so that resolution waits for each get() call and
   * follows whatever scoping the graph gives each dependency.
   */
  private final Provider<SelectTOPUserLanguageInteractor> selectTOPUserLanguageInteractorProvider;

  private final Provider<GetAvailableTOPLanguagesInteractor> getAvailableTOPLanguagesInteractorProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  public AccountModule_ProvideSelectTOPUserLanguageViewModelFactory(AccountModule module, Provider<SelectTOPUserLanguageInteractor> selectTOPUserLanguageInteractorProvider, Provider<GetAvailableTOPLanguagesInteractor> getAvailableTOPLanguagesInteractorProvider, Provider<UserMessagesBus> userMessagesBusProvider) {  
    this.module = module;
    this.selectTOPUserLanguageInteractorProvider = selectTOPUserLanguageInteractorProvider;
    this.getAvailableTOPLanguagesInteractorProvider = getAvailableTOPLanguagesInteractorProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
  }

  @Override
  public SelectTOPUserLanguageViewModel get() {  
    // Arguments are resolved left to right in the module method's parameter order. A null result
    // from the module throws NullPointerException with the message below, so null never reaches
    // the injection site.
    return Preconditions.checkNotNull(module.provideSelectTOPUserLanguageViewModel(selectTOPUserLanguageInteractorProvider.get(), getAvailableTOPLanguagesInteractorProvider.get(), userMessagesBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectTOPUserLanguageViewModel> create(AccountModule module, Provider<SelectTOPUserLanguageInteractor> selectTOPUserLanguageInteractorProvider, Provider<GetAvailableTOPLanguagesInteractor> getAvailableTOPLanguagesInteractorProvider, Provider<UserMessagesBus> userMessagesBusProvider) {  
    return new AccountModule_ProvideSelectTOPUserLanguageViewModelFactory(module, selectTOPUserLanguageInteractorProvider, getAvailableTOPLanguagesInteractorProvider, userMessagesBusProvider);
  }
}
