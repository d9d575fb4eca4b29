/*
 * Yields a SelectBookmarkViewModelFactory, which is what the module method
 * provideSelectTOPTargetUserViewModel returns. It is built from a UserMessagesBus plus a
 * GetBookmarksInteractor, a SelectBookmarkInteractor and a DeleteBookmarkedInteractor. The factory
 * holds only providers. On each get it reads them in the order message bus, get, select, delete
 * and lets the module build the result, so the module is called again every time.
 */
package com.braririx.app.di.account;

import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectBookmarkViewModelFactory;
import com.braririx.app.interactors.instagram.DeleteBookmarkedInteractor;
import com.braririx.app.interactors.instagram.GetBookmarksInteractor;
import com.braririx.app.interactors.instagram.SelectBookmarkInteractor;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideSelectTOPTargetUserViewModelFactory implements Factory<SelectBookmarkViewModelFactory> {
  private final AccountModule module;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<GetBookmarksInteractor> getBookmarksInteractorProvider;

  private final Provider<SelectBookmarkInteractor> selectUserBookmarkInteractorProvider;

  private final Provider<DeleteBookmarkedInteractor> deleteBookmarkedUserInteractorProvider;

  // Only assigns the provider references; no provider is called until get.
  public AccountModule_ProvideSelectTOPTargetUserViewModelFactory(AccountModule module,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<GetBookmarksInteractor> getBookmarksInteractorProvider,
      Provider<SelectBookmarkInteractor> selectUserBookmarkInteractorProvider,
      Provider<DeleteBookmarkedInteractor> deleteBookmarkedUserInteractorProvider) {
    this.module = module;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.getBookmarksInteractorProvider = getBookmarksInteractorProvider;
    this.selectUserBookmarkInteractorProvider = selectUserBookmarkInteractorProvider;
    this.deleteBookmarkedUserInteractorProvider = deleteBookmarkedUserInteractorProvider;
  }

  @Override
  public SelectBookmarkViewModelFactory get() {
    // All four providers are read before the module call, so an exception from any one of them
    // prevents construction. A null result is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideSelectTOPTargetUserViewModel(userMessagesBusProvider.get(), getBookmarksInteractorProvider.get(), selectUserBookmarkInteractorProvider.get(), deleteBookmarkedUserInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Static builder taking the same module and four providers as the constructor, in the same
  // order.
  public static Factory<SelectBookmarkViewModelFactory> create(AccountModule module,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<GetBookmarksInteractor> getBookmarksInteractorProvider,
      Provider<SelectBookmarkInteractor> selectUserBookmarkInteractorProvider,
      Provider<DeleteBookmarkedInteractor> deleteBookmarkedUserInteractorProvider) {
    return new AccountModule_ProvideSelectTOPTargetUserViewModelFactory(module, userMessagesBusProvider, getBookmarksInteractorProvider, selectUserBookmarkInteractorProvider, deleteBookmarkedUserInteractorProvider);
  }
}
