/*
 * Builds GetBookmarksInteractor from five providers: the current AccountInfo, schedulers, the
 * repositories.instagram bookmarks repository, the Instagram repository and the use case that
 * reads the selected user IID. Each get() call reads every provider once, in constructor order,
 * and hands the values to a new interactor. Because AccountInfo is read at each get() call rather
 * than when the factory is built, an interactor receives whatever account value that provider
 * yields at request time.
 */
package com.braririx.app.interactors.instagram;

import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.instagram.BookmarksRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBookmarksInteractor_Factory implements Factory<GetBookmarksInteractor> {
  /**
   * The account is injected as a plain value, so changing it later does not affect interactors
   * already built.
   */
  private final Provider<AccountInfo> accountProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  private final Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider;

  public GetBookmarksInteractor_Factory(
      Provider<AccountInfo> accountProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider) {
    this.accountProvider = accountProvider;
    this.schedulersProvider = schedulersProvider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
    this.getSelectedUserIIDUseCaseProvider = getSelectedUserIIDUseCaseProvider;
  }

  @Override
  public GetBookmarksInteractor get() {
    // The argument order must stay in step with the GetBookmarksInteractor constructor. Two of the
    // values are repositories of different types, so a swap would not compile.
    return new GetBookmarksInteractor(
        accountProvider.get(),
        schedulersProvider.get(),
        bookmarksRepositoryProvider.get(),
        instagramRepositoryProvider.get(),
        getSelectedUserIIDUseCaseProvider.get());
  }

  /**
   * Stores the five providers unread; this is how a component obtains the factory.
   */
  public static Factory<GetBookmarksInteractor> create(
      Provider<AccountInfo> accountProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider) {
    return new GetBookmarksInteractor_Factory(
        accountProvider,
        schedulersProvider,
        bookmarksRepositoryProvider,
        instagramRepositoryProvider,
        getSelectedUserIIDUseCaseProvider);
  }
}
